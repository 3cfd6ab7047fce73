package com.meltavex.photo.android.ui.profile.ui;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class PersonHomepageViewpager extends ViewPager{

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Never intercepts, so child views always receive touch events.
    return false;
  }

  protected PersonHomepageViewpager() {
    // Built with a null context, so inflation from XML cannot use this constructor.
    super(null);
  }

}
