/*
 * Does the same as Methods$2, but resolves the text from a string resource id on the Toast
 * returned by AppInfo.getToast(). showToastResource posts it with a short duration.
 */
package com.meltavex.photo.android.utils;

import android.widget.Toast;

final class Methods$3
    implements Runnable
{

    private boolean longDuration;
    private int resId;

    @Override
	public final void run()
    {
        // Sets text from a resource id on the shared Toast.
        AppInfo.getToast().setText(resId);
        AppInfo.getToast().setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        AppInfo.getToast().show();
    }

    Methods$3(int id, boolean longDuration)
    {
        resId = id;
        this.longDuration = longDuration;
    }
}
