/*
 * Pauses image loading in RecyclingLoadImageEngine while a list is being touched or flung, as each
 * flag allows, and resumes it whenever scrolling goes idle. Every scroll callback is also passed
 * on to an optional delegate. The only public constructor sets no delegate, so forwarding takes
 * place only through the private constructor.
 */
package com.meltavex.photo.android.view;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.meltavex.photo.android.utils.img.recycling.RecyclingLoadImageEngine;

public class PauseOnScrollListener implements OnScrollListener {

    private final boolean pauseOnTouch;
    private final boolean pauseOnFling;
    private OnScrollListener delegate;

    public PauseOnScrollListener(boolean pauseOnTouch, boolean pauseOnFling) {
        this(pauseOnTouch, pauseOnFling, null);
    }

    private PauseOnScrollListener(boolean pauseOnTouch, boolean pauseOnFling, OnScrollListener customListener) {
        this.pauseOnTouch = pauseOnTouch;
        this.pauseOnFling = pauseOnFling;
        this.delegate = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
            	// Resuming on idle happens whatever the flags are, so a pause from either state
            	// always ends once the list stops.
            	RecyclingLoadImageEngine.resume();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnTouch) {
                	RecyclingLoadImageEngine.pause();
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                	RecyclingLoadImageEngine.pause();
                }
                break;
        }
        // The delegate is called after the engine state changes, so it sees loading already paused
        // or resumed.
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll positions are passed straight through. This class only acts on state changes.
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
