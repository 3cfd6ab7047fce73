/*
 * PagerAdapter base whose subclasses must provide a RenrenPhotoBaseView accessor.
 */
package com.meltavex.photo.android.ui.gallery;

import android.support.v4.view.PagerAdapter;

public abstract class RenrenPhotoBasePagerAdapter extends PagerAdapter {

	public abstract RenrenPhotoBaseView getPhotoView();
}
