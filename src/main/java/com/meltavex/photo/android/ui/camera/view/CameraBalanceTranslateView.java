/*
 * Draws two horizontal segments at mid-height, each growing inward from one side edge by the same
 * offset. With an offset of half the width they meet in the middle. Styling works like the cross
 * view: XML attributes or updateStyle set the width and colour of one reused Paint.
 */
package com.meltavex.photo.android.ui.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.photo.android.R;

public class CameraBalanceTranslateView extends View {

    private int strokeWidth; // 线的粗细
    private int lineColor; // 线的颜色
    private Paint mPaint;
    /**
     * Starts at 0, so the left segment runs from 0 to -1 until setOffset is called.
     */
    private int offset ;  //偏差

    /**
     * This constructor starts with zero width and colour, so nothing visible is drawn until
     * updateStyle is called.
     */
    public CameraBalanceTranslateView(Context context) {
        super(context);
        initPaint();
    }

    public CameraBalanceTranslateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the cross view's styleable, so both views accept the same stroke width and colour
        // attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CameraBalanceCrossView);
        strokeWidth = a.getDimensionPixelSize(R.styleable.CameraBalanceCrossView_balanceCrossStrokeWidth, 12); // 默认12
        lineColor = a.getColor(R.styleable.CameraBalanceCrossView_balanceCrossStrokeColor, 0xffffff);
        initPaint();
    }

    private void initPaint() {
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
    
    public final void setOffset(int offset){
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //y=getHeight()/2，x值左右移动，左边从：0到offset偏差线,右边从：getWidth()到offset偏差线
        canvas.drawLine(0, getHeight() / 2, offset-1, getHeight() / 2, mPaint);
        // Example: width 100 and offset 30 draw 0 to 29 on the left and 70 to 99 on the right.
        canvas.drawLine(getWidth()-offset, getHeight() / 2, getWidth()-1, getHeight() / 2, mPaint);
    }

}
