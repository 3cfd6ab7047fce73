/*
 * ViewPager subclass that never intercepts touch events, so child views such as lists receive
 * every gesture first and can scroll without the pager taking it over.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PersonHomepageViewpager extends ViewPager{

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return false;
  }

  protected PersonHomepageViewpager() {
    super(null);
  }

  public PersonHomepageViewpager(Context context) {
    super(context);
  }

  public PersonHomepageViewpager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

}
