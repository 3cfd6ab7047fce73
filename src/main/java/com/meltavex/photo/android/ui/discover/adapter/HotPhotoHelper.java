/*
 * Holds the view type count that HotPhotoListAdapter reports to its list.
 */
package com.meltavex.photo.android.ui.discover.adapter;

public class HotPhotoHelper {
    public static int viewTypeCount = 2;
}
