/*
 * Delayed task posted by ThirdLoginManager.navigateAfterLogin. It starts the held intent from the
 * held activity, then calls TerminalActivity.clearActivityStackTop.
 */
package com.meltavex.photo.android.ui.thirdpart;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.photo.android.activity.TerminalActivity;

class ThirdLoginManager$1 implements Runnable {
    private Activity mActivity;
    private Intent mIntent;

    ThirdLoginManager$1(ThirdLoginManager manager, Activity activity, Intent intent) {
        mActivity = activity;
        mIntent = intent;
    }

    @Override
    public void run() {
        mActivity.startActivity(mIntent);
        TerminalActivity.clearActivityStackTop();
    }
}
