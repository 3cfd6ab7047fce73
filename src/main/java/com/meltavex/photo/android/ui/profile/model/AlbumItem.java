/*
 * Empty type with no fields or methods, so it holds no data.
 */
package com.meltavex.photo.android.ui.profile.model;

public class AlbumItem {
}
