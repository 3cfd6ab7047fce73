/*
 * ViewPager with a rubber-band effect at its edges. On the first or last page, a drag toward the
 * outside moves the whole pager by half the finger movement instead of paging, and lifting the
 * finger animates it back. pageRect remembers the pager's bounds before the drag, and isSettled
 * tracks whether the pager is displaced. The owner must keep setPageCount and setCurrentPage
 * current so the edge checks match the real pages.
 */
package com.meltavex.photo.android.ui.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

public class RenrenPhotoBaseViewPager extends ViewPager {
	/**
	 * Original bounds, captured on the first edge drag; an empty rect means the pager is at rest.
	 */
	private Rect pageRect;// 第一张/最后一张 页面区域
	/**
	 * Defaults to 3 until setPageCount is called; it decides which page counts as the last one.
	 */
	private int pageCount = 3;
	private int currentPage = 0;
	private boolean isSettled = true;
	/**
	 * X of the previous touch point; set on ACTION_DOWN and on each move at an edge.
	 */
	private float lastX = 0;

	public RenrenPhotoBaseViewPager(Context context) {
		super(context);
		init();
	}

	public RenrenPhotoBaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		pageRect = new Rect();
	}

	/**
	 * Example: a 30 px move shifts the pager 15 px; the cast truncates, so a 3 px move shifts it 1
	 * px.
	 */
	private void dragByOffset(float offset) {
		if (pageRect.isEmpty()) {
			pageRect.set(getLeft(), getTop(), getRight(), getBottom());
		}

		isSettled = false;
		this.layout(getLeft() + (int) (offset * 0.5f), getTop(), getRight() + (int) (offset * 0.5f), getBottom());
		return;
	}

	/**
	 * 设置页数
	 * 
	 * @param pageCount
	 */
	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public final void setCurrentPage(int position) {
		currentPage = position;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// ACTION_DOWN reaches onInterceptTouchEvent, so the drag origin is recorded here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		/*
		 *  当页面为首页或者尾页时,处理滑动:计算出手势滑动距离,然后滑动页面,抬起时复位
		 */

		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Page 0 stretches on rightward drags and the last page on leftward ones; with a
			// single page, only the first-page branch runs.
			if (currentPage == 0 || (currentPage == pageCount - 1)) {
				float x = ev.getX();
				float offset = x - lastX;
				lastX = x;
				if (currentPage == 0) {
					if (offset > 0) {
						dragByOffset(offset);
					} else if(!isSettled){
						// Dragging back while displaced moves the pager only while its new left
						// edge stays at or to the right of the saved left, so it cannot overshoot
						// its rest position.
						if((this.getLeft()+ (int) (offset * 0.5f)) >= pageRect.left){
							this.layout(this.getLeft()+ (int) (offset * 0.5f), this.getTop(), (int) (offset * 0.5f)+this.getRight(), this.getBottom());
						}
					}
				} else {
					if (offset < -0) {
						dragByOffset(offset);
					} else  if(!isSettled){
						// The mirror rule for the last page: the right edge may not pass the saved
						// right edge.
						if((this.getRight()+ (int) (offset * 0.5f)) <= pageRect.right){
							
							this.layout(this.getLeft()+ (int) (offset * 0.5f), this.getTop(), (int) (offset * 0.5f)+this.getRight(), this.getBottom());
						}
					}
				}
			}
			else{
				isSettled = true;
			}
			// While the pager is displaced, move events are consumed here so ViewPager does not
			// page.
			if(!isSettled){
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Plays a 200 ms slide, snaps the layout back to the saved bounds and clears them;
			// with no displacement, nothing happens.
			if (!pageRect.isEmpty()) {
				TranslateAnimation animation = new TranslateAnimation(getLeft(), pageRect.left, 0, 0);
				animation.setDuration(200);
				startAnimation(animation);
				layout(pageRect.left, pageRect.top, pageRect.right, pageRect.bottom);

				pageRect.setEmpty();
				isSettled = true;
			}
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * 首页或尾页被拖动时的监听接口
	 */
	public interface IOnFirstOrLastPageDragedListener {
	}
}
