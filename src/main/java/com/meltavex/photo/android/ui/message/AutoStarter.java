/*
 * Listens for a broadcast and, when a user is logged in with a non-empty stored token, registers
 * the push token through ServiceProvider, with RegisterTalkResponse handling the reply.
 */
package com.meltavex.photo.android.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.SettingManager;

public class AutoStarter extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean flag = SettingManager.getInstance().isHasLogin();
        if (flag && !SettingManager.getInstance().getToken().equals("")) {
            ServiceProvider.addPushToken(new RegisterTalkResponse());
        }
    }

}
