/*
 * Clears the activity's overlayAnimating flag when fadeOutOverlay's fade ends or is cancelled, so
 * the next fade is not blocked by its guard.
 */
package com.meltavex.photo.android.ui.homepage;

import android.animation.Animator;

class OverlayAnimationListener implements Animator.AnimatorListener
{
  private HomepageActivity activity;

  OverlayAnimationListener(HomepageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationCancel(Animator animation)
  {
    this.activity.overlayAnimating = false;
  }

  @Override
  public void onAnimationEnd(Animator animation)
  {
    this.activity.overlayAnimating = false;
  }

  @Override
  public void onAnimationRepeat(Animator animation)
  {
  }

  @Override
  public void onAnimationStart(Animator animation)
  {
  }
}
