/*
 * Runs one second after ShareReturnReceiver fires and closes the comment input, saving its draft.
 */
package com.meltavex.photo.android.ui.homepage;

class ShareReturnRunnable implements Runnable {
  private ShareReturnReceiver receiver;

  ShareReturnRunnable(ShareReturnReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    receiver.activity.saveCommentDraft();
  }
}
