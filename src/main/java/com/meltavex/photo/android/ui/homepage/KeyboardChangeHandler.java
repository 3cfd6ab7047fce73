/*
 * Keeps the activity's keyboardVisible flag in step with the layout's reports; when the keyboard
 * goes away it saves the comment draft and, 10 ms later, shows the tab bar again through
 * KeyboardHideRunnable.
 */
package com.meltavex.photo.android.ui.homepage;

import android.os.Handler;

import com.meltavex.photo.android.view.DetectKeyboardLayout;

class KeyboardChangeHandler implements DetectKeyboardLayout.KeyboardChangeListener {
  final HomepageActivity activity;

  KeyboardChangeHandler(HomepageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onKeyboardStateChanged(int keyboardHeight) {
    // 100 means the soft keyboard is shown
    if (keyboardHeight == 100) {
      this.activity.keyboardVisible = true;
    } else {
      this.activity.keyboardVisible = false;
      this.activity.saveCommentDraft();
      Handler handler = new Handler();
      handler.postDelayed(new KeyboardHideRunnable(this), 10);

    }
  }
}
