/*
 * Keeps one shared list of open activities so they can be finished together. getInstance lazily
 * creates the single ActivityStack, and callers push activities and remove them as they come and
 * go. getActivities returns a new Stack that holds the same activity references, so callers can
 * iterate it while the tracked list changes. finishAll and finishAllExceptHomepage copy the list
 * into an array, call finish on the entries, then reset the list.
 */
package com.meltavex.photo.android.utils;

import android.app.Activity;

import com.meltavex.photo.android.ui.homepage.HomepageActivity;

import java.util.Stack;

/**
 * @Note 单例模式
 */

public class ActivityStack {
  private static ActivityStack instance;
  /**
   * Raw Stack of Activity objects; push and remove ignore null, so nulls are never stored, but
   * pushing the same activity twice stores it twice and remove drops only the first copy.
   */
  private final Stack activities = new Stack();

  ActivityStack() {
  }

  public synchronized static ActivityStack getInstance() {
    if (instance == null) {
      instance = new ActivityStack();
    }
    return instance;
  }

  public final int getSize() {
    return this.activities.size();
  }

  public final void push(Activity activity) {
    if (activity != null) {
      this.activities.add(activity);
    }
  }

  public final void remove(Activity activity) {
    if (activity != null) {
      this.activities.remove(activity);
    }

  }

  public final Stack getActivities() {
    Stack copy = new Stack();
    if (this.activities != null) {
      copy.addAll(this.activities);
    }

    return copy;
  }

  public final void finishAll() {
    // Finishing works from an array snapshot, so the loop is unaffected by any change to the list
    // made while activities finish.
    Activity[] array = new Activity[this.activities.size()];
    this.activities.copyInto(array);
    Activity[] items = array;
    int length = array.length;

    for (int i = 0; i < length; ++i) {
      Activity activity = items[i];
      activity.finish();
    }

    this.activities.clear();
  }

  /**
   * 除了主页面都finish掉
   */
  public final void finishAllExceptHomepage() {
      // Same snapshot approach as finishAll, but HomepageActivity instances are skipped rather
      // than finished.
      Activity[] array = new Activity[this.activities.size()];
      this.activities.copyInto(array);
      Activity[] items = array;
      int length = array.length;

      for (int i = 0; i < length; ++i) {
        Activity activ = items[i];

        if(!(activ instanceof HomepageActivity)){
          activ.finish();
        }

      }
      // The list is cleared, then the homepage that was kept alive is tracked again.
      this.activities.clear();
      // Example: list [Home, A, B] becomes [Home] after A and B are finished; several homepage
      // instances would all be kept, in their original order.
      for (int i = 0; i < length; ++i) {
        if (items[i] instanceof HomepageActivity) {
          this.activities.add(items[i]);
        }
      }

  }
}
