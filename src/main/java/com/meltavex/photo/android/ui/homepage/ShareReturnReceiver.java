/*
 * On the broadcast for returning from a third-party share, waits one second on the main thread and
 * then saves the comment draft through ShareReturnRunnable.
 */
package com.meltavex.photo.android.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class ShareReturnReceiver extends BroadcastReceiver {
  final HomepageActivity activity;

  ShareReturnReceiver(HomepageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Handler handler = new Handler();
    handler.postDelayed(new ShareReturnRunnable(this),1000);
  }
}
