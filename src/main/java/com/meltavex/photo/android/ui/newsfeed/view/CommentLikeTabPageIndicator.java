/*
 * Two-tab header, with a comment tab and a like tab, over a LinePageIndicator. Clicking a tab
 * moves the indicator to page 0 or 1, and page selections reported through the indicator are
 * forwarded to an optional listener. onFinishInflate must run before bindViewPager, since
 * pageIndicator is only looked up there.
 */
package com.meltavex.photo.android.ui.newsfeed.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.view.page_indicator.LinePageIndicator;
import com.meltavex.photo.android.R;

public class CommentLikeTabPageIndicator extends RelativeLayout implements
    ViewPager.OnPageChangeListener {

  private TextView commentTab;
  private TextView likeTab;
  LinePageIndicator pageIndicator;
  private CommentLikeTabPageIndicator$OnPageSelectedListener listener;

  public CommentLikeTabPageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final void bindViewPager(ViewPager viewPager) {
    pageIndicator.setViewPager(viewPager);
    // The indicator, not the pager, gets this object as its page-change listener, so selections
    // reach onPageSelected through it.
    pageIndicator.setOnPageChangeListener(this);
  }

  public final void setOnPageSelectedListener(
      CommentLikeTabPageIndicator$OnPageSelectedListener l) {
    this.listener = l;
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
    this.commentTab = (TextView) findViewById(R.id.comment_tab);
    this.likeTab = (TextView) findViewById(R.id.like_tab);
    this.pageIndicator = ((LinePageIndicator) findViewById(R.id.tab_line_layout));
    this.commentTab.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Index 0 belongs to the comment tab and index 1 to the like tab.
        CommentLikeTabPageIndicator.this.pageIndicator.setCurrentItem(0);
      }
    });
    this.likeTab.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        CommentLikeTabPageIndicator.this.pageIndicator.setCurrentItem(1);
      }
    });
  }

  public void onPageScrollStateChanged(int i) {
  }

  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  /**
   * Selections are forwarded only when a listener has been set; otherwise they are dropped.
   */
  public void onPageSelected(int position) {
    if (this.listener != null)
      this.listener.onPageSelected(position);
  }
}
