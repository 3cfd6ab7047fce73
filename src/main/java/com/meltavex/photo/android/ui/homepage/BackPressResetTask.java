/*
 * Posted by HomepageActivity.onBackPressed with a 3000 ms delay; it clears backPressedOnce so the
 * exit toast is needed again.
 */
package com.meltavex.photo.android.ui.homepage;

class BackPressResetTask implements Runnable {
  private HomepageActivity activity;

  BackPressResetTask(HomepageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.backPressedOnce = false;
  }
}
