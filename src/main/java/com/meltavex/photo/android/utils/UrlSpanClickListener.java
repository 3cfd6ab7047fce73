/*
 * A click listener that opens a URLSpan's address through an ACTION_VIEW intent. The URL is read
 * from the span at click time, not copied when the listener is built.
 */
package com.meltavex.photo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

// Opens the span's URL with an external viewer
class UrlSpanClickListener
implements View.OnClickListener {
    private Context context;
    private URLSpan urlSpan;

    UrlSpanClickListener(Context context, URLSpan urlSpan) {
        this.context = context;
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.urlSpan.getURL()));
        this.context.startActivity(intent);
    }

}
