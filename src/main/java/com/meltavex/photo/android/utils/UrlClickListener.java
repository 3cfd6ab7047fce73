/*
 * A click listener that sends an ACTION_VIEW intent for a fixed URL string given at construction.
 * Whichever installed app handles that URI opens it.
 */
package com.meltavex.photo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Opens the URL with an external viewer
class UrlClickListener
implements View.OnClickListener {
    private Context context;
    private String url;

    UrlClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.url));
        this.context.startActivity(intent);
    }

}
