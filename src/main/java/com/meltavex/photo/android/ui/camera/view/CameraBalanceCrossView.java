/*
 * Draws a cross: a horizontal line of settable length centred at mid-height, and a vertical line
 * through the horizontal centre spanning the full height. Stroke width and colour come from XML
 * attributes or updateStyle. Both rebuild one reused Paint, and updateStyle redraws only when a
 * value actually changes.
 */
package com.meltavex.photo.android.ui.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.photo.android.R;

public class CameraBalanceCrossView extends View {

    private int strokeWidth; // 横向和竖向横线的粗细
    /**
     * Starts at 0, so the horizontal line has no length until setLineLength is called.
     */
    private int lineLength; // 横线的长度
    private int lineColor ;  //横线色

    private Paint mPaint;

    /**
     * This constructor builds the paint from default values, so the lines stay invisible until
     * updateStyle is called.
     */
    public CameraBalanceCrossView(Context context) {
        super(context);
        initPaint();
    }

    public CameraBalanceCrossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CameraBalanceCrossView);
        strokeWidth = a.getDimensionPixelSize(R.styleable.CameraBalanceCrossView_balanceCrossStrokeWidth, 12); // 默认12
        // The default 0xffffff has a zero alpha byte, so the lines are transparent unless the
        // attribute is set.
        lineColor = a.getColor(R.styleable.CameraBalanceCrossView_balanceCrossStrokeColor, 0xffffff);
        initPaint();
    }

    private void initPaint() {
        // The Paint is created only once; later calls from updateStyle just reapply colour and
        // width to it.
        if (mPaint == null) {
            mPaint = new Paint();
        }
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setAntiAlias(true);
    }

    public final void updateStyle(int width, int color) {
        if (lineColor != color || strokeWidth != width) {
            lineColor = color;
            strokeWidth = width;
            initPaint();
            this.invalidate();
        }
    }

    public final void setLineLength(int length) {
        lineLength = length;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 100 and length 40 draw from x 30 to 69; the -1 keeps the end on the last
        // covered pixel.
        canvas.drawLine((getWidth() - lineLength) / 2, getHeight() / 2, (getWidth() + lineLength) / 2 - 1, getHeight() / 2, mPaint);
        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight() - 1, mPaint);
    }

}
