package com.meltavex.photo.android.ui.setting.croputil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shades what lies outside the square crop window (as wide as the view's shorter side, centred)
 * and outlines the window. centerX/centerY are the window's centre, read by the crop screen as
 * the rotation pivot; the last view laid out sets them.
 */
public class NewClipRectView extends View {

    /**
     * Static, so all instances share one value and the view laid out last decides it.
     */
    public static float centerX;
    public static float centerY;

    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint();

    public NewClipRectView(Context context) {
        this(context, null);
    }

    public NewClipRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 0xAA, so the photo stays faintly visible outside the window.
        shadePaint.setColor(Color.argb(0xAA, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Must match the window of NewClipImageView: the shorter side, centred.
        float side = Math.min(getWidth(), getHeight());
        float l = (getWidth() - side) / 2, t = (getHeight() - side) / 2;
        // Four bands (above, below, left, right) leave only the window unshaded.
        canvas.drawRect(0, 0, getWidth(), t, shadePaint);
        canvas.drawRect(0, t + side, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, t, l, t + side, shadePaint);
        canvas.drawRect(l + side, t, getWidth(), t + side, shadePaint);
        canvas.drawRect(l, t, l + side, t + side, borderPaint);
    }
}
