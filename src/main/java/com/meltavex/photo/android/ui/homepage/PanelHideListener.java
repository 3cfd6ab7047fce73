/*
 * Attached to fadeOutOverlay's fade alongside OverlayAnimationListener; on end or cancel it hides
 * the bottom panel and clears menuAnimating, so a later collapseMenu is not blocked.
 */
package com.meltavex.photo.android.ui.homepage;

import android.animation.Animator;
import android.view.View;

class PanelHideListener implements Animator.AnimatorListener {
  private HomepageActivity activity;

  PanelHideListener(HomepageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    this.activity.bottomPanel.setVisibility(View.GONE);
    this.activity.menuAnimating = false;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.activity.bottomPanel.setVisibility(View.GONE);
    this.activity.menuAnimating = false;
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }
}
