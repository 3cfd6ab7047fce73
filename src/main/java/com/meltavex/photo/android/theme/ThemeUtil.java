/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltavex.photo.android.theme;

public class ThemeUtil {

}
