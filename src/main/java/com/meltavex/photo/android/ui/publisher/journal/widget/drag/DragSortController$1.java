/*
 * Gesture listener tied to a DragSortController. During a drag, a horizontal fling faster than the
 * controller's threshold stops the list's drag, unless the swipe offset is already more than a
 * fifth of the list width in the other direction. After any such fling, the controller's dragging
 * flag is cleared.
 */
package com.meltavex.photo.android.ui.publisher.journal.widget.drag;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DragSortController$1 extends GestureDetector.SimpleOnGestureListener {

	private DragSortController mController;

	@Override  
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {  
		if (DragSortController.isFlingRemoveEnabled(mController) && mController.mDragging) {
			int viewWidth = DragSortController.getListView(mController).getWidth();

			if (velocityX > DragSortController.getFlingVelocityThreshold(mController)) {
				// Example: a list width of 500 gives a bound of 100, so a rightward fling stops
				// the drag unless mSwipeOffset is at or below -100.
				if (mController.mSwipeOffset > -viewWidth / 5) {
					DragSortController.getListView(mController).stopDrag(true, velocityX);
				}
			} else if (velocityX < -DragSortController.getFlingVelocityThreshold(mController)) {
				if (mController.mSwipeOffset < viewWidth / 5) {
					DragSortController.getListView(mController).stopDrag(true, velocityX);
				}
			}
			DragSortController.stopDragging(mController, false);
		}
		return false;
	}  
};
