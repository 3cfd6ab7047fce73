/*
 * Shows text on the Toast returned by AppInfo.getToast(), updating its text and duration before
 * showing it. showToastOnUiThread posts it through AppInfo's handler.
 */
package com.meltavex.photo.android.utils;

import android.widget.Toast;

final class Methods$2
    implements Runnable
{

    private boolean longDuration;
    private CharSequence text;

    @Override
	public final void run()
    {
        AppInfo.getToast().setText(text);
        // The boolean maps to the two Toast constants: true gives LENGTH_LONG and false gives
        // LENGTH_SHORT.
        AppInfo.getToast().setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        AppInfo.getToast().show();
    }

    Methods$2(CharSequence text, boolean longDuration)
    {
        this.text = text;
        this.longDuration = longDuration;
    }
}
