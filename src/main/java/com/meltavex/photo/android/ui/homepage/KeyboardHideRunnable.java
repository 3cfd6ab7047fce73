/*
 * Run 10 ms after the keyboard hides; reaches the activity through its KeyboardChangeHandler to
 * show the tab bar.
 */
package com.meltavex.photo.android.ui.homepage;

class KeyboardHideRunnable implements Runnable {
  private KeyboardChangeHandler handler;

  KeyboardHideRunnable(KeyboardChangeHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    this.handler.activity.showTabbar();
  }
}
