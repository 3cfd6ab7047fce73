/*
 * Handles touches on a ScrollOverView's scroll view, turning a downward drag at the top into
 * header padding and refresh states. It reads and writes the view's headerPadding, arrowFlipped
 * and refreshState fields and calls updateViewByState after each state change. The listener and
 * the view therefore share one state machine: 1 while pulling below the threshold, 0 past it, 2
 * while refreshing and 3 after a cancelled pull.
 */
package com.meltavex.photo.android.ui.profile.view;

import android.view.MotionEvent;
import android.view.View;

class ScrollOverView$1 implements View.OnTouchListener {
    private int downY;
    private ScrollOverView scrollOverView;

    ScrollOverView$1(ScrollOverView scrollOverView) {
        this.scrollOverView = scrollOverView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is pushed down by 1.5 times the current scroll, so a drag that
                // begins while scrolled must first cover that extra distance; y 100 with scrollY
                // 40 gives 160.
                this.downY = (int) ((int) event.getY() + (ScrollOverView.getScrollView(this.scrollOverView).getScrollY() * 1.5));
                break;
            case MotionEvent.ACTION_MOVE:
            {
                // Moves are ignored while refreshing, or while the content is scrolled and the
                // header is fully hidden.
                if ((ScrollOverView.getScrollView(this.scrollOverView).getScrollY() != 0
                        && this.scrollOverView.headerPadding <= ScrollOverView.getHeaderHeight(this.scrollOverView) * -1) || this.scrollOverView.refreshState == 2) {
                    break;
                }
                int space = (int) (event.getY() - this.downY);
                if (space > 0) {
                    // Half the drag distance is added to the hidden position, so the header
                    // reveals at half finger speed. A 200 px drag gives 100 minus the header
                    // height, and a 7 px drag adds 3 because integer division truncates.
                    this.scrollOverView.headerPadding = space / 2 + ScrollOverView.getHeaderHeight(this.scrollOverView) * -1;
                    ScrollOverView.getHeaderView(this.scrollOverView).setPadding(0, this.scrollOverView.headerPadding, 0, 0);
                    if (this.scrollOverView.headerPadding > 0) {
                        this.scrollOverView.refreshState = 0;
                        // Set only on the first move past 0, so the state-0 update runs once per
                        // crossing.
                        if (!this.scrollOverView.arrowFlipped) {
                            this.scrollOverView.arrowFlipped = true;
                            this.scrollOverView.updateViewByState();
                        }
                    } else {
                        this.scrollOverView.refreshState = 1;
                        this.scrollOverView.updateViewByState();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // Releasing past the threshold starts the refresh task and releasing short of it
                // hides the header; state 2 ignores the release.
                if (this.scrollOverView.refreshState != 2) {
                    switch (this.scrollOverView.refreshState) {
                        case 0:
                            this.scrollOverView.arrowFlipped = false;
                            this.scrollOverView.refreshState = 2;
                            this.scrollOverView.updateViewByState();
                            ScrollOverView.startRefreshTask(this.scrollOverView);
                            break;
                        case 1:
                            this.scrollOverView.refreshState = 3;
                            this.scrollOverView.headerPadding = ScrollOverView.getHeaderHeight(this.scrollOverView) * -1;
                            ScrollOverView.getHeaderView(this.scrollOverView).setPadding(0, this.scrollOverView.headerPadding, 0, 0);
                            this.scrollOverView.updateViewByState();
                            break;
                    }
                }
                break;
        }
        // Consumes the event while the header shows beyond its hidden position and no refresh
        // runs, so the scroll view does not scroll during a pull; otherwise the event passes
        // through.
        if ((this.scrollOverView.headerPadding > ScrollOverView.getHeaderHeight(this.scrollOverView) * -1) && this.scrollOverView.refreshState != 2) {
            return true;
        } else {
            return false;
        }
    }
}
