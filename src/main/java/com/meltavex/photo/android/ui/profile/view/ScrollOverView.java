/*
 * Lays out a pull-to-refresh container whose header is moved by changing its top padding. The
 * touch listener ScrollOverView$1 writes headerPadding, arrowFlipped and refreshState and calls
 * updateViewByState. Releasing past the threshold calls startRefreshTask, whose task ends in
 * onRefreshComplete. The package-visible static accessors are how the listener and the task reach
 * this view's parts.
 */
package com.meltavex.photo.android.ui.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Date;

public class ScrollOverView extends LinearLayout {

    /**
     * Header top padding. The negated header height is the hidden position; above 0 means the
     * pull passed the threshold.
     */
    int headerPadding;

    /**
     * Set by the touch listener when the pull first passes the threshold. It is cleared on release
     * or when the pull falls back below the threshold, so the arrow flips once per crossing.
     */
    boolean arrowFlipped;

    /**
     * 0 past the threshold, 1 pulling below it, 2 refreshing, 3 idle with the header hidden; it
     * starts at 0 until the first touch sets it.
     */
    int refreshState;

    // accessors used by ScrollOverView$1 and ScrollOverView$RefreshAsyncTask
    static ScrollView getScrollView(ScrollOverView view) {
        return null;
    }

    static int getHeaderHeight(ScrollOverView view) {
        return 0;
    }

    static LinearLayout getHeaderView(ScrollOverView view) {
        return null;
    }

    /**
     * Each call creates a new task. The listener calls this only on the move from state 0 to 2,
     * and state 2 blocks further releases.
     */
    static void startRefreshTask(ScrollOverView view) {
        new ScrollOverView$RefreshAsyncTask(view, (byte) 0).execute(new Void[0]);
    }

    static ScrollOverView$RefreshCallBack getRefreshCallBack(ScrollOverView view) {
        return null;
    }

    /**
     * Updates the header views for refreshState; other values change nothing. State 2 also resets
     * headerPadding to 0 and state 3 to the hidden position, and both apply it.
     */
    final void updateViewByState() {
        switch (refreshState) {
            case 0:
                ((ImageView) null).setVisibility(View.VISIBLE);
                ((ProgressBar) null).setVisibility(View.GONE);
                ((TextView) null).setVisibility(View.VISIBLE);
                ((TextView) null).setVisibility(View.VISIBLE);
                ((ImageView) null).clearAnimation();
                ((ImageView) null).startAnimation(null);
                ((TextView) null).setText("\u677e\u5f00\u5237\u65b0");
                break;
            case 1:
                // Dropping back below the threshold clears arrowFlipped, so the next crossing runs
                // the state-0 update again.
                if (arrowFlipped) {
                    arrowFlipped = false;
                    ((ImageView) null).startAnimation(null);
                    ((TextView) null).setText("\u4e0b\u62c9\u5237\u65b0");
                }
                ((TextView) null).setText("\u4e0b\u62c9\u5237\u65b0");
                break;
            case 2:
                headerPadding = 0;
                ((LinearLayout) null).setPadding(0, headerPadding, 0, 0);
                ((LinearLayout) null).invalidate();
                ((ProgressBar) null).setVisibility(View.VISIBLE);
                ((ImageView) null).clearAnimation();
                ((ImageView) null).setVisibility(View.INVISIBLE);
                ((TextView) null).setText("\u6b63\u5728\u5237\u65b0...");
                ((TextView) null).setVisibility(View.VISIBLE);
                break;

            case 3:
                headerPadding = -getHeaderHeight(this);
                ((LinearLayout) null).setPadding(0, headerPadding, 0, 0);
                ((LinearLayout) null).invalidate();
                ((ProgressBar) null).setVisibility(View.GONE);
                ((ImageView) null).clearAnimation();
                ((ImageView) null).setVisibility(View.VISIBLE);
                ((TextView) null).setText("\u4e0b\u62c9\u5237\u65b0");
                ((TextView) null).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Called from the task's onPostExecute on the main thread. It writes a fixed label followed by
     * the current local date and time, then applies state 3, which hides the header and lets
     * touches pull again.
     */
    public final void onRefreshComplete() {
        refreshState = 3;
        ((TextView) null).setText("\u6700\u8fd1\u66f4\u65b0:" + new Date().toLocaleString());
        updateViewByState();
    }

    public ScrollOverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
        // Index -1, which the overloads without an index pass, is routed apart from explicit
        // indices; those go straight to LinearLayout.
        if (index == -1) {
            ((LinearLayout) null).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }
}
