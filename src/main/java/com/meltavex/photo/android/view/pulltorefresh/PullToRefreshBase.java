package com.meltavex.photo.android.view.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.meltavex.photo.android.R;

/**
 * A vertical layout holding a header LoadingLayout above a refreshable view. Pulling the view
 * down while it is scrolled to its top reveals the header; releasing beyond the header's height
 * starts a refresh and calls the refresh listener, onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The header moves one pixel for every two the finger travels.
     */
    static final float FRICTION = 2.0f;

    protected T refreshableView;
    protected OnRefreshListener onRefreshListener;
    protected OnRefreshListener2 onRefreshListener2;
    private OnPullEventListener onPullEventListener;

    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private final AnimationStyle animationStyle;
    private LoadingLayout headerLayout;
    private int headerSize;

    private boolean beingDragged;
    private float initialY, lastY;
    private final int touchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode, animStyle);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle animStyle) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.mode = mode;
        this.animationStyle = animStyle;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The TypedArray is only for the loading layout's setup and is recycled right after, so it
        // must not be kept.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        headerLayout = animationStyle.createLoadingLayout(context, mode, Orientation.VERTICAL, a);
        a.recycle();
        // 60 dp is 120 px at density 2. This is also the pull distance beyond which a release
        // starts a refresh.
        headerSize = Math.round(60 * getResources().getDisplayMetrics().density);
        // Added first so it lies above the refreshable view in the vertical layout.
        addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerSize));

        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the view all the space left after the header.
        addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // The header sits above the top edge until a pull scrolls it in.
        setPadding(0, -headerSize, 0, 0);
        // Starts hidden with the pull label. setState is bypassed, so no pull event listener hears
        // of it.
        headerLayout.reset();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view is scrolled to its top, so a pull may begin. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final LoadingLayout getLoadingLayout() {
        return headerLayout;
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * The header is not rebuilt. DISABLED only stops touches from starting pulls.
     */
    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        // Only one listener kind is kept; setting one clears the other.
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2 listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setOnPullEventListener(OnPullEventListener listener) {
        onPullEventListener = listener;
    }

    /** Shows the header in its refreshing state and calls the refresh listener. */
    public final void setRefreshing() {
        // Calls the refresh listener synchronously. A second call while refreshing does nothing.
        if (!isRefreshing()) {
            setState(State.REFRESHING);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, all touches pass to the refreshable view unchanged.
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down while at the top records a start point.
                if (isReadyForPull()) {
                    initialY = lastY = event.getY();
                    beingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken over only for a downward move beyond the touch slop; upward
                // moves stay with the child.
                if (!beingDragged && isReadyForPull() && event.getY() - lastY > touchSlop) {
                    lastY = event.getY();
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent.
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down, such as on an empty list. Returning true
                // keeps the move events coming.
                if (!isReadyForPull()) {
                    return false;
                }
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down point, so a slow pull still crosses the slop.
                if (beingDragged || (isReadyForPull() && event.getY() - initialY > touchSlop)) {
                    beingDragged = true;
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A release past the header height refreshes; any shorter pull springs back.
                    setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        // The value is never positive, so upward movement leaves the header hidden. A finger 150
        // px below the down point gives -75.
        int value = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        scrollTo(0, value);
        if (value != 0) {
            headerLayout.onPull(Math.abs(value) / (float) headerSize);
            // With headerSize 120, -75 stays PULL_TO_REFRESH and -150 becomes RELEASE_TO_REFRESH.
            // Exactly -120 still counts as a pull.
            State pulled = headerSize >= Math.abs(value) ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH;
            // The header hooks run only on a change, not on every move.
            if (state != pulled) {
                setState(pulled);
            }
        }
    }

    private void setState(State newState) {
        state = newState;
        switch (newState) {
            case RESET:
                headerLayout.reset();
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                headerLayout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                headerLayout.releaseToRefresh();
                break;
            case REFRESHING:
                headerLayout.refreshing();
                // Holds the header fully in view while refreshing, until onRefreshComplete resets
                // it.
                scrollTo(0, -headerSize);
                // The plain listener takes precedence, though setting either one clears the other.
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                } else if (onRefreshListener2 != null) {
                    onRefreshListener2.onPullDownToRefresh();
                }
                break;
        }
        // This listener hears every state, RESET and REFRESHING included.
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(newState);
        }
    }

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public enum Orientation {
        VERTICAL
    }

    public enum AnimationStyle {
        ROTATE;

        LoadingLayout createLoadingLayout(Context context, Mode mode, Orientation orientation, TypedArray attrs) {
            return new RotateLoadingLayout(context, mode, orientation, attrs);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnRefreshListener2 {
        void onPullDownToRefresh();
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnPullEventListener {
        void onPullEvent(State state);
    }
}
