package com.meltavex.photo.android.ui.discover.adapter;

/**
 * An empty class with no members.
 */
public class HotPhotoListAdapter$HotPhotoItem {
}
