/*
 * Shows the given text as a short Toast built from the application context each time run executes.
 */
package com.meltavex.photo.android.utils;

import android.widget.Toast;

final class Methods$1
    implements Runnable
{

    private CharSequence text;

    @Override
	public final void run()
    {
        Toast.makeText(AppInfo.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    Methods$1(CharSequence text)
    {
        this.text = text;
    }
}
