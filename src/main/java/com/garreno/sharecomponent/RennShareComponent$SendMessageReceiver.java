/*
 * Receives the result broadcast for a message sent through RennShareComponent, saves any non-empty
 * appname and appicon extras in the component's storage, then uses the messageKey extra to find
 * and remove the matching entry in RennSendMessage.pendingSends. The code extra picks the listener
 * callback: success, cancel or failed. Any other code still removes the pending entry but calls
 * nothing.
 */
package com.garreno.sharecomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 消息发送结束后的广播接收器，所有对发送后数据的状态返回都通过本接收器获得
 */
class RennShareComponent$SendMessageReceiver extends BroadcastReceiver
{

    /**
     * Owner whose storage receives the app name and icon; the constructor sets it once.
     */
    private RennShareComponent component;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        RennShareComponent.receiveCount++;
        String appname = intent.getStringExtra("appname");
        if(!TextUtils.isEmpty(appname))
            component.storage.putValue("appname", appname);
        String appicon = intent.getStringExtra("appicon");
        if(!TextUtils.isEmpty(appicon))
            component.storage.putValue("appicon", appicon);
        String responseCode = intent.getStringExtra("code");
        String messageKey = intent.getStringExtra("messageKey");
        intent.getBundleExtra("args");
        if(!TextUtils.isEmpty(messageKey) && RennSendMessage.pendingSends.containsKey(messageKey))
        {
            RennSendMessage pendingMessage = RennSendMessage.pendingSends.get(messageKey);
            // The entry is removed before the callback runs, so a repeated broadcast with the same
            // key finds nothing and cannot fire the listener twice.
            RennSendMessage.pendingSends.remove(messageKey);
            if("success".equals(responseCode))
                pendingMessage.getListener().onSuccess();
            else
            if("cancel".equals(responseCode))
                pendingMessage.getListener().onCancel();
            else
            if("failed".equals(responseCode))
            {
                ShareMessageError error = new ShareMessageError(1002, (new StringBuilder()).append("\u4EBA\u4EBA\u5BA2\u6237\u7AEF\u5904\u53D1\u9001\u6D88\u606F\u5931\u8D25").append(pendingMessage.getMessage().getMessageId()).toString());
                pendingMessage.getListener().onError(error);
            }
        }
    }

    public RennShareComponent$SendMessageReceiver(RennShareComponent component)
    {
        this.component = component;
    }
}
