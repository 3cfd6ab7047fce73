/*
 * Clears the activity's menuAnimating flag when an animation ends or is cancelled, without
 * changing any view's visibility.
 */
package com.meltavex.photo.android.ui.homepage;

import android.animation.Animator;

class MenuResetListener implements Animator.AnimatorListener {
  private HomepageActivity activity;

  MenuResetListener(HomepageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    this.activity.menuAnimating = false;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.activity.menuAnimating = false;
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }
}
