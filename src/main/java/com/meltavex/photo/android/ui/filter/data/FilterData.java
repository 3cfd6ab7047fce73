/*
 * Declares an empty class with no fields or methods.
 */
package com.meltavex.photo.android.ui.filter.data;

public class FilterData {
}
