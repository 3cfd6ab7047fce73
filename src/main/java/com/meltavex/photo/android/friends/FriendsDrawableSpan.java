/*
 * Turns an Android view into an inline image inside text. getDrawable measures the view at its
 * natural size, lays it out at the origin, and wraps the view's drawing-cache bitmap in a
 * drawable, which DynamicDrawableSpan then draws in place of the span's text range.
 */
package com.meltavex.photo.android.friends;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

public class FriendsDrawableSpan extends DynamicDrawableSpan {
    /**
     * Size 0 with mode UNSPECIFIED lets the view take whatever size its content wants.
     */
    private static final int UNSPECIFIED_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    private final Context mContext;
    private final Resources resources;
	private final View view;

    public FriendsDrawableSpan(Context context, View view) {
        mContext = context;
        resources = mContext.getResources();
        this.view = view;
        // Needed before getDrawingCache, which builds the bitmap on demand only while caching is
        // enabled.
        this.view.setDrawingCacheEnabled(true);
	}

	@Override
    public void draw(Canvas canvas, CharSequence text, int start,
            int end, float x, int top, int y, int bottom, Paint paint) {
        // A failure while drawing is printed and drawing of this span stops, so the rest of the
        // text still draws.
        try {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Drawable getDrawable() {
        view.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
        int iw = view.getMeasuredWidth();
        int ih = view.getMeasuredHeight();
        view.layout(0, 0, iw, ih);
        Bitmap bmp = view.getDrawingCache();
        BitmapDrawable drawable = new BitmapDrawable(resources, bmp);
        // Bounds follow the bitmap's intrinsic size, which DynamicDrawableSpan uses for the span's
        // width and its effect on line height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
