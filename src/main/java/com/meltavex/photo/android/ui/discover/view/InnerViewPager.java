package com.meltavex.photo.android.ui.discover.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pager inside a scrolling list: while it is touched the list does not take the gesture, and a tap (a touch
 * that did not move) is reported as a single touch.
 */
public class InnerViewPager extends ViewPager {
    private InnerViewPager$OnSingleTouchListener singleTouchListener;
    private float downX, downY;
    private final int touchSlop;

    public InnerViewPager(Context context) {
        this(context, null);
    }

    public InnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled touch slop, in pixels. A touch that ends closer than this to where it began, on
        // both axes, counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setOnSingleTouchListener(InnerViewPager$OnSingleTouchListener listener) {
        singleTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Keeps the enclosing list from taking the gesture until up or cancel releases it
                // below.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                        && singleTouchListener != null) {
                    singleTouchListener.onBannerTouched();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The event always goes on to the pager, so paging still works when a tap is reported.
        return super.onTouchEvent(ev);
    }
}
