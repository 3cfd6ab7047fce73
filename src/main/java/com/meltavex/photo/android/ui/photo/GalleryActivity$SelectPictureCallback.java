/*
 * Reports the selected-photo count after each tap on a checkable grid cell.
 */
package com.meltavex.photo.android.ui.photo;

public interface GalleryActivity$SelectPictureCallback {
    public abstract void onPhotoCountChanged(int currentSelectedCount);
}
