/*
 * Logs each broadcast it receives, then tests for a positive user id with neither the
 * isSendSuccess nor the isShowVideoList extra set; a missing extra counts as false.
 */
package com.meltavex.photo.android.ui.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;

public class QueueBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Methods.logMessage("QueueBroadcastReceiver", "@onReceive");
        if (UserInfo.getInstance().getUid() > 0 && !intent.getBooleanExtra("isSendSuccess", false) && !intent.getBooleanExtra("isShowVideoList", false)) {
        }
    }

}
