/*
 * Finishes collapseMenu's animation: whether it ends or is cancelled, it hides the overlay and tip
 * image and clears menuAnimating so the menu can be collapsed again.
 */
package com.meltavex.photo.android.ui.homepage;

import android.animation.Animator;
import android.view.View;

class MenuCloseListener implements Animator.AnimatorListener {
  private HomepageActivity activity;

  MenuCloseListener(HomepageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    this.activity.overlayView.setVisibility(View.GONE);
    this.activity.tipImage.setVisibility(View.GONE);
    this.activity.menuAnimating = false;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.activity.overlayView.setVisibility(View.GONE);
    this.activity.tipImage.setVisibility(View.GONE);
    this.activity.menuAnimating = false;
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }
}
