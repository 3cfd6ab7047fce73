/*
 * Ties a Weibo check box to checkWeibo: checking passes the stored box, activity, callback and
 * type, while unchecking reports false directly to the callback.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class WeiboCheckListener implements CompoundButton.OnCheckedChangeListener {
    private CheckBox checkBox;
    private Activity activity;
    private PublishSynchToThirdHelper$ISetSynchToWeibo listener;
    private int type;

    WeiboCheckListener(CheckBox checkBox, Activity activity, PublishSynchToThirdHelper$ISetSynchToWeibo iSetSynchToWeibo, int type) {
        this.checkBox = checkBox;
        this.activity = activity;
        this.listener = iSetSynchToWeibo;
        this.type = type;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PublishSynchToThirdHelper.checkWeibo(this.checkBox, this.activity, this.listener, this.type);
        } else {
            // Also runs when a failure path unchecks the box, so the callback may hear false here
            // and again from that path.
            Boolean synced = false;
            if (this.listener != null) {
                this.listener.onWeiboSynced(synced);
            }
        }
    }
}
