/*
 * Declares an empty class with no fields or methods.
 */
package com.meltavex.photo.android.utils;

public class ErrorCode {
}
