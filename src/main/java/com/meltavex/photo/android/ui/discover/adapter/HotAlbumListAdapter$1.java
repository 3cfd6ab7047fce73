/*
 * Declares an empty package-level class with no fields or methods.
 */
package com.meltavex.photo.android.ui.discover.adapter;

class HotAlbumListAdapter$1 {
}
