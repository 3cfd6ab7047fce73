/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltavex.photo.android.ui.filter.utils;

public class FilterDataUtils {
}
