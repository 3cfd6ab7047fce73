/*
 * Lets the current photo use a horizontal drag before the pager does. For each move, up or cancel
 * event, it takes the x change since the last event and asks the adapter's current photo view for
 * two values with scaleByFactor and scaleToFactor. From these it either flags a left or right edge
 * or shifts the event by the returned amount. While a flag matches the drag direction, the event
 * goes only to the photo view; otherwise it continues to the pager's normal dispatch. Argument and
 * index exceptions from the pager's touch handling are printed, and the call returns false.
 */
package com.meltavex.photo.android.ui.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that checks the edges of the current photo before letting the
 * pager swipe to another photo
 * 
 */
public class RenrenPhotoViewPager extends RenrenPhotoBaseViewPager {

    /**
     * Holds the last adapter of this type passed to setAdapter; other adapter types leave it as it
     * was. While it is null, no edge checks run.
     */
    private RenrenPhotoBasePagerAdapter pagerAdapter;

    private float lastTouchX;
    /**
     * Both flags are cleared on ACTION_DOWN, and again whenever a drag step runs in a direction
     * whose flag is not set.
     */
    private boolean leftEdgeHit = false, rightEdgeHit = false;

    public RenrenPhotoViewPager(Context context) {
        super(context);
    }

    public RenrenPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        try {
            // getAction is compared unmasked, so secondary-pointer actions match no case and go
            // straight to the pager.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // save the x position for later
                    this.lastTouchX = event.getX();
                    this.leftEdgeHit = false;
                    this.rightEdgeHit = false;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL: {
                    // getting current x position
                    final float currentX = event.getX();
                    final float diffX = currentX - this.lastTouchX;
                    final Object currentView = pagerAdapter != null ? pagerAdapter
                            .getPhotoView() : null;
                    final RenrenPhotoBaseView photoView = (currentView instanceof RenrenPhotoBaseView) ? (RenrenPhotoBaseView) currentView
                            : null;
                    if (photoView != null) {
                        final float leftDiffX = photoView.scaleByFactor(diffX);
                        final float rightDiffX = photoView.scaleToFactor(diffX);
                        // Edge checks come before the offsets, so an event is shifted only when
                        // neither edge applies. For diffX = -8 with leftDiffX = 0, the left flag
                        // is set and the event keeps its x.
                        if (leftDiffX == 0 && diffX <= 0) {
                            this.leftEdgeHit = true;
                        } else if (rightDiffX == 0 && diffX > 0) {
                            this.rightEdgeHit = true;
                        }
                        // shift the event by the distance the photo can still
                        // move
                        else if (leftDiffX > 0) {
                            event.offsetLocation(leftDiffX, 0);
                        } else if (rightDiffX > 0) {
                            // Negated so the shift runs opposite to the left case: rightDiffX = 3
                            // moves the event 3 pixels to the left.
                            event.offsetLocation(-rightDiffX, 0);
                        }
                        // save the current x position for the next move
                        this.lastTouchX = currentX;
                        // checking if the action was for swiping in the photo
                        // view or actually want to change the photo

                        if (diffX <= 0) {
                            if (leftEdgeHit) {
                                // left edge is hit, pass the touch event to
                                // the photo view only
                                photoView.dispatchTouchEvent(event);
                                // Returning before super means the pager never receives this
                                // event, and false reports it as unconsumed.
                                return false;
                            } else {
                                leftEdgeHit = false;
                                rightEdgeHit = false;
                            }
                        }
                        // moving right
                        else if (diffX > 0) {
                            if (rightEdgeHit) {
                                // right edge is hit, pass the touch event to
                                // the photo view only
                                photoView.dispatchTouchEvent(event);
                                return false;
                            } else {
                                rightEdgeHit = false;
                                leftEdgeHit = false;
                            }
                        }
                    }
                    break;
                }
            }
            // Reached for ACTION_DOWN, for any action when there is no photo view, and for drag
            // steps with no matching edge flag.
            returnValue = super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean returnValue = false;
        try {
            returnValue = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Unlike the other two overrides, this one swallows IllegalStateException without printing. An
     * IllegalArgumentException is not caught here and still propagates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean returnValue = false;
        try {
            returnValue = super.onTouchEvent(ev);
        } catch (IllegalStateException e) {
            // ignored
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter instanceof RenrenPhotoBasePagerAdapter) {
            this.pagerAdapter = (RenrenPhotoBasePagerAdapter) adapter;
        }
        super.setAdapter(adapter);
    }

}
