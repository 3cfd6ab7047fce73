/*
 * Public-field pair of an index and an int color value.
 */
package com.meltavex.photo.android.ui.filter.data;

public class ParamsColorItem {

    public int index;

    public int color;
}
