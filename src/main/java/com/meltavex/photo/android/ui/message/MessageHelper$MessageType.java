/*
 * Declares an empty public type with no fields or methods.
 */
package com.meltavex.photo.android.ui.message;

public class MessageHelper$MessageType {
}
