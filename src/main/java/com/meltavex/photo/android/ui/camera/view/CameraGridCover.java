/*
 * Overlays a rule-of-thirds grid: two horizontal and two vertical lines split the view into nine
 * equal cells.
 */
package com.meltavex.photo.android.ui.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.photo.android.R;

public class CameraGridCover extends View {
    private Paint primaryPaint = new Paint();
    private Paint secondaryPaint = new Paint();

    public CameraGridCover(final Context context) {
        // Both shorter constructors delegate here, so paint setup happens in one place whether the
        // view comes from code or XML.
        this(context, null, 0);
    }

    public CameraGridCover(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraGridCover(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Colours come from resources; the 3-pixel width sets the grid line thickness.
        primaryPaint.setColor(context.getResources().getColor(R.color.color58_8F90));
        primaryPaint.setStrokeWidth(3);
        primaryPaint.setStyle(Paint.Style.FILL);

        secondaryPaint.setColor(context.getResources().getColor(R.color.color58_8F8E));
        secondaryPaint.setStrokeWidth(3);
        secondaryPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Float division keeps the thirds exact. For example, height 1000 puts the rows at 333.33 and
     * 666.67 instead of truncated integers. Only primaryPaint is used here.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // row 0
        canvas.drawLine(0, 1.0F * getHeight() / 3, getWidth(), 1.0F * getHeight() / 3, primaryPaint);
        // row 1
        canvas.drawLine(0, 2.0F * getHeight() / 3, getWidth(), 2.0F * getHeight() / 3, primaryPaint);
        // col 0
        canvas.drawLine(1.0F * getWidth() / 3, 0, 1.0F * getWidth() / 3, getHeight() + 0, primaryPaint);
        // col 1
        canvas.drawLine(2.0F * getWidth() / 3, 0, 2.0F * getWidth() / 3, getHeight() + 0, primaryPaint);
    }
}
