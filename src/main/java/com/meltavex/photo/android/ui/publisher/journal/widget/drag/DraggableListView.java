/*
 * ListView that can show a floating ImageView, mDragView, placed in the window and drawn from
 * mDragBitmap. removeFloatView takes the view out of the window and releases the bitmap. Touch
 * events go to an optional GestureDetector before the normal list handling. collapseChildren sets
 * every laid-out row to zero height, rebuilding the layout once when it runs out of children.
 */
package com.meltavex.photo.android.ui.publisher.journal.widget.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

public class DraggableListView extends ListView {

	private Bitmap mDragBitmap;
	ImageView mDragView;
	int mDragPosition;
	private GestureDetector mGestureDetector;//手势检测器

	// 将所有子项高度置为0；取不到子项时重设adapter并重新布局后再取
	static void collapseChildren(DraggableListView view, boolean fromFling) {
		int i = 0;
		while (true) {
			View childAt = view.getChildAt(i);
			// When index i passes the last child, the adapter is set again, the scroll position is
			// restored and the list is laid out again; the loop ends only if index i is still
			// missing after that.
			if (childAt == null) {
				int firstVisiblePosition = view.getFirstVisiblePosition();
				// The top offset is read before setAdapter so that setSelectionFromTop can put the
				// same row back at the same pixel offset.
				int top = view.getChildAt(0).getTop();
				view.setAdapter(view.getAdapter());
				view.setSelectionFromTop(firstVisiblePosition, top);
				view.layoutChildren();
				childAt = view.getChildAt(i);
				if (childAt == null) {
					return;
				}
			}
			ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
			layoutParams.height = 0;
			childAt.setLayoutParams(layoutParams);
			childAt.setVisibility(View.VISIBLE);
			i++;
		}
	}

	static Rect getTempRect(DraggableListView view) {
		return null;
	}

	static DraggableListView$RemoveListener getRemoveListener(DraggableListView view) {
		return null;
	}

	final void removeFloatView() {
		if (mDragView != null) {
			WindowManager windowManager = (WindowManager) getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(mDragView);
			mDragView.setImageDrawable(null);
			mDragView = null;
		}
		if (mDragBitmap != null) {
			// The view's drawable is cleared first, so once the bitmap is recycled the view no
			// longer refers to it.
			mDragBitmap.recycle();
			mDragBitmap = null;
		}
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mGestureDetector != null) {
			// The detector's result is ignored; the list's own handling always runs and decides
			// the return value.
			mGestureDetector.onTouchEvent(ev);
		} 
		return super.onTouchEvent(ev);
	}

    protected DraggableListView() {
        super(null);
    }

    public DraggableListView(Context context) {
        super(context);
    }

    public DraggableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
