/*
 * Callback interface that receives the index of the newly selected page.
 */
package com.meltavex.photo.android.ui.newsfeed.view;

public abstract interface CommentLikeTabPageIndicator$OnPageSelectedListener {
  public abstract void onPageSelected(int position);
}
