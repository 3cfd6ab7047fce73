/*
 * Marker interface with no methods, implemented by RenrenPhotoBaseView.
 */
package com.meltavex.photo.android.ui.gallery;

public interface IPhotoView {
}
