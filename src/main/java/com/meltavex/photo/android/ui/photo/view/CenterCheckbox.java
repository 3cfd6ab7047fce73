/*
 * Draws a check box with its left drawable and text centered together across the view's width,
 * instead of at the left edge.
 */
package com.meltavex.photo.android.ui.photo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

// 这里继承了CheckBox，要进行居中
// CheckBox默认在left
public class CenterCheckbox extends CheckBox {
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 0 is the left slot of the left, top, right, bottom array; with no left
            // drawable nothing shifts and drawing stays left-aligned.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The shift is half the free width: in a 200 px view with 60 px text, a 32 px
                // drawable and 8 px padding, bodyWidth is 100 and the content moves right by 50.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    protected CenterCheckbox() {
        super(null);
    }

    public CenterCheckbox(Context context) {
        super(context);
    }

    public CenterCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
