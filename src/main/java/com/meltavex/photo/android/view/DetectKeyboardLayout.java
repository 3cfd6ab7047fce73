/*
 * LinearLayout that infers the soft keyboard opening or closing from changes in its own height. It
 * tells registered listeners, passing 100 when it shrinks past the threshold and 101 when it grows
 * past it.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meltavex.photo.android.utils.Methods;

import java.util.ArrayList;

/**
 * 监听键盘变化
 */
public class DetectKeyboardLayout extends LinearLayout {

    /**
     * Listeners are never removed, and a listener added twice is notified twice.
     */
    private ArrayList mListeners = new ArrayList();

    public DetectKeyboardLayout(Context context) {
        super(context);
    }

    public DetectKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addKeyboardChangeListener(KeyboardChangeListener listener) {
        mListeners.add(listener);
    }

    /**
     * 高度变化超过阈值时认为键盘打开或关闭
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        if (mListeners != null && mListeners.size() > 0) {
            // Smaller height changes in either direction notify no one. The first layout arrives
            // with oldh 0, so any starting height above the threshold reports 101.
            int threshold = Methods.dpToPx(80);
            if (oldh - h > threshold) {
                for (KeyboardChangeListener listener : (ArrayList<KeyboardChangeListener>) mListeners) {
                    listener.onKeyboardStateChanged(100);
                    // keyboard shown
                }
            } else if (h - oldh > threshold) {
                for (KeyboardChangeListener listener : (ArrayList<KeyboardChangeListener>) mListeners) {
                    listener.onKeyboardStateChanged(101);
                    // keyboard hidden
                }
            }
        }
    }

    /**
     * 当键盘打开消失的时候会有所通知。
     */
    public interface KeyboardChangeListener {

        void onKeyboardStateChanged(int state);
    }
}
