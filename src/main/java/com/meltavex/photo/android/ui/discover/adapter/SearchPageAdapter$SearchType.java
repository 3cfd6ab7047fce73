/*
 * Public class with no members; it defines no search type values.
 */
package com.meltavex.photo.android.ui.discover.adapter;

public class SearchPageAdapter$SearchType {
}
