/*
 * Infers keyboard show and hide from this layout's own height changes and reports them to
 * registered listeners. When the height drops by more than 80dp, each listener gets 100. When it
 * rises by more than 80dp, each gets 101. Smaller height changes and width-only changes report
 * nothing.
 */
package com.meltavex.photo.android.ui.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meltavex.photo.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;

public class InputPublisherLayout extends LinearLayout
{
     /**
      * Listeners are kept in registration order, and one added twice is notified twice.
      */
     private ArrayList mListeners = new ArrayList();



    public InputPublisherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addKeyboardChangeListener(InputPublisherLayout$KeyboardChangeListener listener)
    {
        mListeners.add(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(mListeners==null||mListeners.size()==0){
            return;
        }

        // The threshold is in pixels, e.g. 240 px at 3x density. A drop from 1800 to 1000 px (800
        // px) reports 100, while a 200 px change in either direction reports nothing.
        int distance = Methods.dpToPixels(80);
        if ((oldh - h) > distance) {
            // keyboard pop up
            Iterator iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                InputPublisherLayout$KeyboardChangeListener listener = (InputPublisherLayout$KeyboardChangeListener) iterator.next();
                listener.onKeyboardStateChanged(100);
            }
        } else if ((h - oldh) > distance) {
            Iterator iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                InputPublisherLayout$KeyboardChangeListener listener = (InputPublisherLayout$KeyboardChangeListener) iterator.next();
                listener.onKeyboardStateChanged(101);
            }
        }
    }


}
