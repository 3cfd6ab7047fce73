package com.meltavex.photo.android.view.page_indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the tabs of a ViewPager that follows its pages: it sits under the current page's
 * share of the width and slides with the scroll. With fading on, it hides while the pager is idle.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int FADE_DELAY = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float positionOffset;
    private float lineWidth;
    private boolean fading;

    private final Runnable fadeOut = new Runnable() {
        public void run() {
            paint.setAlpha(0);
            invalidate();
        }
    };

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF33B5E5);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This takes the pager's page-change listener slot. Other code registers through
        // setOnPageChangeListener here instead, and every event is forwarded to it.
        pager.setOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentPage;
    }

    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // Also set directly so the line moves even without a pager.
        currentPage = item;
        invalidate();
    }

    /** Width of the line in dp; 0 fills the page's share of the width. */
    public void setLineWidth(float widthDp) {
        // Stored in pixels; 0 or less fills the page's share.
        lineWidth = widthDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setFading(boolean fading) {
        this.fading = fading;
        // Any pending fade is dropped first so a stale one never fires. Turning fading off shows
        // the line at full alpha.
        removeCallbacks(fadeOut);
        if (fading) {
            postDelayed(fadeOut, FADE_DELAY);
        } else {
            paint.setAlpha(0xFF);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // With no pager, no adapter or no pages, there is nothing to draw.
        if (count == 0) {
            return;
        }
        // For example, 300 px wide with no padding and 3 pages gives pageWidth 100. A lineWidth of
        // 40 on page 1 at offset 0.5 puts left at 100 × 1.5 + 30 = 180.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // The line is never wider than one page's share.
        float width = lineWidth > 0 ? Math.min(lineWidth, pageWidth) : pageWidth;
        float left = getPaddingLeft() + (currentPage + positionOffset) * pageWidth + (pageWidth - width) / 2;
        canvas.drawRect(left, getPaddingTop(), left + width, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        if (fading) {
            // Scrolling cancels a pending fade and shows the line again; it fades once the pager
            // settles to idle.
            removeCallbacks(fadeOut);
            paint.setAlpha(0xFF);
        }
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // The offset is zeroed so the line snaps under the selected page.
        positionOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (fading && state == ViewPager.SCROLL_STATE_IDLE) {
            postDelayed(fadeOut, FADE_DELAY);
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
