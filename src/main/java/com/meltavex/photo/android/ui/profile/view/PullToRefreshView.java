/*
 * Lets a list or scroll view be dragged past its first or last item to reveal a refresh header
 * with an arrow, tip text and progress bar. onFinishInflate builds and appends the header, then
 * finds the scrolling child. onInterceptTouchEvent takes over a vertical drag only when that child
 * is already at its top or bottom edge, and records the direction in pullFromTop. onTouchEvent
 * then moves the header through moveTopMargin on each move and, on release, either enters a
 * refreshing state or snaps the margin back. While headerState or footerState is refreshing, no
 * drag is intercepted.
 */
package com.meltavex.photo.android.ui.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.photo.android.R;

public class PullToRefreshView extends LinearLayout {
    /**
     * Refresh phases held in headerState and footerState; both fields start at 0, which matches
     * none of these.
     */
    private final static int STATE_PULL_TO_REFRESH = 2;
    private final static int STATE_RELEASE_TO_REFRESH = 3;
    private final static int STATE_REFRESHING = 4;
    /**
     * A drag that starts at the bottom (pullFromTop 0) drives headerState; one that starts at the
     * top (pullFromTop 1) drives footerState.
     */
    private int headerState;
    private int footerState;
    /**
     * 1 when the intercepted drag is downward from the top edge, 0 when it is upward from the
     * bottom edge; set in onInterceptTouchEvent and read by onTouchEvent and moveTopMargin.
     */
    private int pullFromTop;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView statusText;
     
    /**
     * Measured once in onFinishInflate; a bottom pull must push the header margin at least this
     * far negative to count as a refresh.
     */
    private int headerHeight;
    /**
     * Raw screen Y of the last handled event. onInterceptTouchEvent sets it on DOWN and
     * onTouchEvent on each MOVE, so the first intercepted move measures from the press and later
     * moves measure per event.
     */
    private int lastTouchY;
    /**
     * Whichever scrolling child initChildViews found; at least one of these two is non-null after
     * inflation.
     */
    private ScrollView scrollView;
    private AdapterView adapterView;
    private View headerView;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;

    /**
     * Moves the header's top margin by 30% of the finger delta and returns the new margin, so the
     * header trails the finger. Example: margin -60 and delta +7 give -60 + 2.1 = -57.9, stored as
     * -57 because the cast truncates toward zero.
     */
    private int moveTopMargin(int nowScrollHeight) {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        float materialNum = 0.3F;
        float finalTopMargin = params.topMargin + nowScrollHeight * materialNum;
        // A downward move during a bottom pull is ignored once the margin is back at exactly 0, so
        // the margin does not pass 0 on the way back.
        boolean cancelTopMargin = nowScrollHeight > 0 && pullFromTop == 0 && Math.abs(params.topMargin) <= 0;
        // The absolute value is never negative, so every upward move during a top pull leaves the
        // margin unchanged.
        boolean cancelBottomMargin = nowScrollHeight < 0 && pullFromTop == 1 && Math.abs(params.topMargin) >= 0;
        if (cancelTopMargin || cancelBottomMargin) {
            return params.topMargin;
        }
        params.topMargin = (int) finalTopMargin;
        headerView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    /**
     * Sets the margin outright; used on release to settle the header at 0 or at the refreshing
     * position.
     */
    private void setTopMargin(int topMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    /**
     * Scans every child except the last, which onFinishInflate has just appended as the header, so
     * this must run after that addView. The count of 3 therefore means at least two children from
     * the layout. If several AdapterViews or ScrollViews are present, the last of each kind wins.
     */
    private void initChildViews() {
        int childCount = getChildCount();
        if (childCount < 3) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        for (int i = 0; i < childCount - 1; i++) {
            View childView = getChildAt(i);
            if (childView instanceof AdapterView<?>)
                adapterView = (AdapterView<?>) childView;
            if (childView instanceof ScrollView)
                scrollView = (ScrollView) childView;
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching, so it can be measured before being added with an explicit
        // height.
        headerView = inflater.inflate(R.layout.refresh_footer, this, false);
        arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        statusText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        // measure the header up front so its height is known before layout
        {
            View child = headerView;
            android.view.ViewGroup.LayoutParams p = child.getLayoutParams();
            if (p == null) {
                p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A zero size with mode 0 is an unbounded parent spec, so the header's width is
            // measured unconstrained rather than against this layout.
            int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
            int lpHeight = p.height;
            int childHeightSpec;
            // A fixed positive height is measured exactly; match or wrap values get an unbounded
            // spec, so the header reports its content height.
            if (lpHeight > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
        }
        headerHeight = headerView.getMeasuredHeight();
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, headerHeight);
        // Adding with no index appends the header after the children from the layout, at the
        // bottom.
        addView(headerView, params);
        initChildViews();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Raw screen coordinates keep the delta independent of views that move under the finger.
        int yPosition = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = yPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean isScrollToTop = false;
                // Measured from the DOWN position, since this method updates lastTouchY only on
                // DOWN.
                int nextMoveDeltaY = yPosition - lastTouchY;
                if (footerState != STATE_REFRESHING && headerState != STATE_REFRESHING) {
                    if (adapterView != null) {
                        // Dragging down starts a top pull only when the first item is visible and
                        // its top is at 0, or within 8 px of the list's top padding. An empty list
                        // has no child at index 0 and never intercepts.
                        if (nextMoveDeltaY > 0) {
                            View childView = adapterView.getChildAt(0);
                            if (childView == null) {
                                return false;
                            } else if (adapterView.getFirstVisiblePosition() == 0
                                    && childView.getTop() == 0) {
                                pullFromTop = 1;
                                return true;
                            } else {
                                int top = childView.getTop();  
                                int padding = adapterView.getPaddingTop();
                                if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
                                    pullFromTop = 1;
                                    return true;
                                }
                            }
                        } else if (nextMoveDeltaY < 0) {
                            // Dragging up starts a bottom pull when the last item is visible and
                            // its bottom lies within this layout's height.
                            View childView = adapterView.getChildAt(adapterView.getChildCount() - 1);
                            if (childView == null) {
                                return false;
                            } else if (childView.getBottom() <= getHeight()
                                    && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                                pullFromTop = 0;
                                return true;
                            }
                        }
                    }
                    // Reached when the AdapterView branch did not return. A top pull needs scrollY
                    // 0. A bottom pull needs the content height covered by height plus scrollY:
                    // content 1500 with height 800 needs scrollY of at least 700.
                    if (scrollView != null) {
                        View child = scrollView.getChildAt(0);
                        if (nextMoveDeltaY > 0 && scrollView.getScrollY() == 0) {
                            pullFromTop = 1;
                            isScrollToTop = true;
                        } else if (nextMoveDeltaY < 0
                                && child.getMeasuredHeight() <= getHeight()
                                + scrollView.getScrollY()) {
                            pullFromTop = 0;
                            isScrollToTop = true;
                        } else {
                            isScrollToTop = false;
                        }
                    }
                }
                if (isScrollToTop) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nowPosition = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The header's margin at the moment of release decides the outcome.
                int topMargin = ((LayoutParams) headerView.getLayoutParams()).topMargin;
                // A top pull enters the refreshing state whenever the margin is at least 0, hiding
                // the arrow and showing the refreshing label; otherwise the header snaps to 0.
                if (pullFromTop == 1) {
                    if (topMargin >= 0) {
                        footerState = STATE_REFRESHING;
                        setTopMargin(0);
                        arrowImage.setVisibility(View.GONE);
                        arrowImage.clearAnimation();
                        arrowImage.setImageDrawable(null);
                        statusText.setText(R.string.pull_to_refresh_refreshing_label);
                    } else {
                        setTopMargin(0);
                    }
                } else if (pullFromTop == 0) {
                    // A bottom pull refreshes only when the margin went at least one header height
                    // negative. With a 60 px header, a total upward drag of 250 px gives about
                    // -75, so the margin settles at -60 and the progress bar shows.
                    if (Math.abs(topMargin) >= 0 + headerHeight) {
                        headerState = STATE_REFRESHING;
                        setTopMargin(-(0 + headerHeight));
                        arrowImage.setVisibility(View.GONE);
                        arrowImage.clearAnimation();
                        arrowImage.setImageDrawable(null);
                        progressBar.setVisibility(View.VISIBLE);
                        statusText.setText(R.string.person_pull_to_refresh_footer_refreshing_label);
                    } else {
                        setTopMargin(0);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Per-event delta: lastTouchY is updated at the end of each move, so moveTopMargin
                // accumulates the margin in small steps.
                int nextMoveDeltaY = nowPosition - lastTouchY;
                if (pullFromTop == 1) {
                    int moveTopMargin = moveTopMargin(nextMoveDeltaY);
                    // The state check makes the flip animation and the release label start once
                    // per crossing rather than on every move.
                    if (moveTopMargin >= 0 && footerState != STATE_RELEASE_TO_REFRESH) {
                        statusText.setText(R.string.pull_to_refresh_release_label);
                        statusText.setVisibility(View.VISIBLE);
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(flipAnimation);
                        footerState = STATE_RELEASE_TO_REFRESH;
                    } else if (moveTopMargin < 0 && moveTopMargin > 0) {
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(reverseFlipAnimation);
                        statusText.setText(R.string.pull_to_refresh_pull_label);
                        footerState = STATE_PULL_TO_REFRESH;
                    }
                } else if (pullFromTop == 0) {
                    int moveTopMargin = moveTopMargin(nextMoveDeltaY);
                    // Crossing one header height flips the arrow and sets the release state once.
                    // While the margin stays below that, each move restarts the reverse flip and
                    // resets the pull label.
                    if (Math.abs(moveTopMargin) >= 0 + headerHeight &&
                            headerState != STATE_RELEASE_TO_REFRESH) {
                        statusText.setText(R.string.person_pull_to_refresh_footer_release_label);
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(flipAnimation);
                        headerState = STATE_RELEASE_TO_REFRESH;
                    } else if (Math.abs(moveTopMargin) < 0 + headerHeight) {
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(reverseFlipAnimation);
                        statusText.setText(R.string.person_pull_to_refresh_footer_pull_label);
                        headerState = STATE_PULL_TO_REFRESH;
                    }
                }
                lastTouchY = nowPosition;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The arrow turns over on reaching the release threshold and back below it; both hold their
     * end position.
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rotates about the arrow's centre, since both pivots are RELATIVE_TO_SELF 0.5.
        flipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);
        reverseFlipAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);
    }
}
