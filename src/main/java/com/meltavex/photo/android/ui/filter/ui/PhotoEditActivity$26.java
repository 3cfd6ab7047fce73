/*
 * Click listener whose handler does nothing, so a click on its view has no effect here.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.View;

class PhotoEditActivity$26 implements View.OnClickListener
{
    PhotoEditActivity$26(final PhotoEditActivity photoEditActivity) {
    }

    @Override
    public void onClick(final View view) {
    }
}
