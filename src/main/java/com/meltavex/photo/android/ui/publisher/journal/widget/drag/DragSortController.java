/*
 * Turns touches on a DragSortListView into drag starts. onTouch passes each event to a
 * GestureDetector, but only while dragging is enabled and no drag is running. onDown finds the
 * touched item through findTouchedPosition and asks the list to start dragging it. Up or cancel
 * clears the drag flags. findTouchedPosition rejects header, footer and off-item touches, and
 * records the item's left and top so onDown can work out the offset inside the item.
 */
package com.meltavex.photo.android.ui.publisher.journal.widget.drag;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class DragSortController extends SimpleFloatViewManager implements GestureDetector.OnGestureListener, View.OnTouchListener{
	private boolean mCanDrag;
	/**
	 * Set to 0 on each down; it is package-visible so the fling listener can compare it against a
	 * fifth of the list width.
	 */
	int mSwipeOffset;
	boolean mDragging;//是否进入drag模式
	private int mDownPosition;//down时的position
	private int mMovePosition;
	private int mDownX;	
	private int mDownY;
	private int mItemLeft;
	private int mItemTop;
	private boolean mSwipeAllowed;
	private DragSortListView mDslv;
	private GestureDetector mDetector;

	public DragSortController(DragSortListView dslv) {
		mDslv = dslv;
		// The controller is its own gesture listener, so onDown, onScroll and the other callbacks
		// below run on events handed over by onTouch.
		mDetector = new GestureDetector(dslv.getContext(), this);
	}

	// 以下方法供手势监听器访问
	static boolean isFlingRemoveEnabled(DragSortController controller) {
		return false;
	}

	/**
	 * Clears mDragging whatever the second argument is, and returns false.
	 */
	static boolean stopDragging(DragSortController controller, boolean dragging) {
		controller.mDragging = false;
		return false;
	}

	static DragSortListView getListView(DragSortController controller) {
		return null;
	}

	static float getFlingVelocityThreshold(DragSortController controller) {
		return 0.0F;
	}

	/**
	 * 返回触摸点所在的item位置；触摸点须落在floatViewId指定的view内（0表示整个item），否则返回INVALID_POSITION。
	 */
	private int findTouchedPosition(MotionEvent ev, int floatViewId) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		int position = mDslv.pointToPosition(x, y);// 这个点所在的position(listview的posistion，不是在all adapter的positions)。
		// 似乎包括header和footer的position
		
		int numHeaders = mDslv.getHeaderViewsCount();
		int numFooters = mDslv.getFooterViewsCount();
		int count = mDslv.getCount();
		
		if (position == AdapterView.INVALID_POSITION) {
			return position;
		}
		// Example: with 1 header, 2 footers and a count of 10, only positions 1 through 7 pass
		// this check.
		if (position < numHeaders || (position >= count - numFooters)) {
			return AdapterView.INVALID_POSITION;
		}
		// getChildAt takes an index among the visible children, so the adapter position is shifted
		// by the first visible position.
		View item = mDslv.getChildAt(position - mDslv.getFirstVisiblePosition());
		// Raw coordinates are relative to the screen, which matches getLocationOnScreen below;
		// getX and getY are relative to the list.
		int r_x = (int) ev.getRawX(); 
		int r_y = (int) ev.getRawY(); 

		View dragBox = floatViewId == 0 ? item : (View) item. findViewById(floatViewId);
		if (dragBox != null) {
			int[] location = new int[2];
			dragBox.getLocationOnScreen(location);				
			int x1 = location[0];//相对屏幕左上角的x坐标
			int y1 = location[1];
			// The comparisons are strict, so a touch exactly on the box's edge counts as outside
			// it.
			if (r_x > x1 && r_y > y1 && r_x < x1 + dragBox.getWidth() && r_y < y1 + dragBox.getHeight()) {//判断点击点是否在dragbox范围内
				// Saved for onDown, which subtracts them to get the touch offset inside the item.
				this.mItemLeft = item.getLeft();
				this.mItemTop = item.getTop();
				return position;
			}
		}
		return AdapterView.INVALID_POSITION;
	}	

	@Override
	public boolean onDown(MotionEvent ev) {
		mDownPosition = findTouchedPosition(ev, 0);// 获取0表示检出整个item view为Drag Handle。
		if (mDownPosition != AdapterView.INVALID_POSITION) {
			final int index = mDownPosition;
			// Example: a touch at list y 250 on an item whose top is 200 gives an offset y of 50.
			final int x = (int) ev.getX() - mItemLeft;
			final int y = (int) ev.getY() - mItemTop;
			// startDrag takes a position that does not count headers, so the header count is
			// subtracted; its result becomes mCanDrag.
			mCanDrag = mDslv.startDrag(
					index - mDslv.getHeaderViewsCount(), 0, x, y);
		}
		// These resets run whether or not an item was hit, so each gesture starts with no drag,
		// swipes allowed and an offset of 0.
		mDragging = false;
		mSwipeAllowed = true;
		this.mSwipeOffset = 0;
		mMovePosition = AdapterView.INVALID_POSITION;
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		final int index = mDownPosition;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		final int x1 = (int) e1.getX();
		final int y1 = (int) e1.getY();
		final int x2 = (int) e2.getX();
		final int y2 = (int) e2.getY();

		int width;
		final int x = mItemLeft;
		final int y = mItemTop;
		if (mSwipeAllowed && !mCanDrag && ((mDownPosition != AdapterView.INVALID_POSITION) || (mMovePosition != AdapterView.INVALID_POSITION))
				&& mDownPosition == AdapterView.INVALID_POSITION && mMovePosition != AdapterView.INVALID_POSITION) {
			width = Math.abs(x2 - x1);
			if (Math.abs(y2 - y1) > 0) {
				mSwipeAllowed = false;
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Gestures are detected only while dragging is enabled and the list is not already
		// dragging, so an active drag is not detected a second time.
		if (mDslv.isDragEnabled() && !mDslv.isDragging()) {
			mDetector.onTouchEvent(ev);
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mDownX = (int) ev.getX();//触摸点相对于控件的坐标
				mDownY = (int) ev.getY();
				break;
			// Both end states clear the flags, so the next down starts fresh.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				mCanDrag = false;  
				break;
			default:
				break;
			}
		}
		// Always false, so the listener never consumes the touch and the list's own touch handling
		// still runs.
		return false;
	}

}
