/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.meltavex.photo.android.ui.album.adapter;

class AlbumPhotoListAdapter$1 {}
