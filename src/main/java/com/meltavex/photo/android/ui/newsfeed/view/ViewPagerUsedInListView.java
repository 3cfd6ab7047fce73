package com.meltavex.photo.android.ui.newsfeed.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * A ViewPager which work with ListView or GridView in Android
 * Allow you scroll horizontally in ListView or GridView
 * Just change android.support.v4.view.ViewPager to this widget
 */
public class ViewPagerUsedInListView extends ViewPager {

  private float mLastMotionX;
  private float mLastMotionY;
  private boolean mIsBeingDragged;
  private int mActivePointerId;

  public ViewPagerUsedInListView(Context context) {
    super(context);
  }

  public ViewPagerUsedInListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * A detached view has no parent, so the call then does nothing.
   */
  private void requestParentDisallowIntercept(boolean disallowIntercept) {
    ViewParent p = getParent();
    if (p != null) {
      p.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {

    // getAction is not masked, so pointer events that carry index bits reach the default branch.
    final int action = event.getAction();

    switch (action) {
      case MotionEvent.ACTION_DOWN: {

        mLastMotionX = event.getX();
        mLastMotionY = event.getY();
        mActivePointerId = MotionEventCompat.getPointerId(event, 0);
        /*
         * Remember location of down touch. ACTION_DOWN always refers to pointer index 0.
         */
        requestParentDisallowIntercept(true);
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        mIsBeingDragged = false;
        requestParentDisallowIntercept(false);
        /* Release the drag. */
        break;
      case MotionEvent.ACTION_MOVE:
        if (!mIsBeingDragged) {
          final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
          if (pointerIndex == -1) {
            break;
          }
          final float x = MotionEventCompat.getX(event, pointerIndex);
          final float xDiff = Math.abs(x - mLastMotionX);
          final float y = MotionEventCompat.getY(event, pointerIndex);
          final float yDiff = Math.abs(y - mLastMotionY);
          // Keep the gesture only when the horizontal movement exceeds the vertical one.
          if (xDiff > 0 && xDiff > yDiff) {
            mIsBeingDragged = true;
            requestParentDisallowIntercept(true);
            break;
          } else {
            requestParentDisallowIntercept(false);
          }
        }
        break;
      default:
        break;
    }

    // The event always reaches ViewPager; this override only changes whether the parent may
    // intercept.
    return super.dispatchTouchEvent(event);
  }

}
