package com.meltavex.photo.android.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable, not underlined span that hands the click to a View.OnClickListener. A color of -1
 * keeps the text's link color.
 */
public class TextViewClickableSpan extends ClickableSpan {
    private final int color;
    private final View.OnClickListener listener;

    public TextViewClickableSpan(View.OnClickListener listener) {
        this(-1, listener);
    }

    public TextViewClickableSpan(int color, View.OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    /**
     * text is the span's own text, as shown; the span is placed by the caller.
     */
    public TextViewClickableSpan(String text, int color, View.OnClickListener listener) {
        // text is not kept, so this span is the same as the two-argument one.
        this(color, listener);
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the click do nothing.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link colour and underline; both are overridden after it.
        super.updateDrawState(ds);
        // -1 is also opaque white as an ARGB int, so white cannot be chosen through color.
        if (color != -1) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }
}
