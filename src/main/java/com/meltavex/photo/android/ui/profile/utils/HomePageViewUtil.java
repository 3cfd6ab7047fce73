/*
 * Declares a class with no fields or methods and no behavior of its own.
 */
package com.meltavex.photo.android.ui.profile.utils;

public class HomePageViewUtil {
}
