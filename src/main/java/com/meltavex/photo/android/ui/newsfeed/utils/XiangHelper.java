/*
 * Declares an empty class with no fields or methods.
 */
package com.meltavex.photo.android.ui.newsfeed.utils;

public class XiangHelper {
}
