/*
 * Fling listener for a DraggableListView. While a drag view is shown, a rightward fling faster
 * than 1000 that is released in the right third of the drag view removes the floating view and
 * collapses the list's rows. Any fling during a drag is consumed.
 */
package com.meltavex.photo.android.ui.publisher.journal.widget.drag;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

class DraggableListView$1 extends GestureDetector.SimpleOnGestureListener {
		private DraggableListView mList;

		DraggableListView$1(DraggableListView list) {
			this.mList = list;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (mList.mDragView != null) {
				if (velocityX > 1000) {
					Rect r = DraggableListView.getTempRect(mList);
					mList.mDragView.getDrawingRect(r);
					if (e2.getX() > r.right * 2 / 3) {
						// fast fling right with release in the right third
						// of the drag view
						mList.removeFloatView();
						DraggableListView.getRemoveListener(mList);
						int position = mList.mDragPosition;
						DraggableListView.collapseChildren(mList, true);
					}
				}
				return true;
			}
			return false;
		}
	};
