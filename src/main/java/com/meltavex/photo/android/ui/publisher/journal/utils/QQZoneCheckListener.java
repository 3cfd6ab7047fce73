/*
 * Ties a QQ Zone check box to checkQQZone: checking starts the account check with the stored box,
 * activity, callback and type, while unchecking reports false straight to the callback.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class QQZoneCheckListener implements CompoundButton.OnCheckedChangeListener {
    private CheckBox checkBox;
    private Activity activity;
    private PublishSynchToThirdHelper$ISetSynchToQQZone listener;
    private int type;

    QQZoneCheckListener(CheckBox checkBox, Activity activity, PublishSynchToThirdHelper$ISetSynchToQQZone iSetSynchToQQZone, int type) {
        this.checkBox = checkBox;
        this.activity = activity;
        this.listener = iSetSynchToQQZone;
        this.type = type;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PublishSynchToThirdHelper.checkQQZone(this.checkBox, this.activity, this.listener, this.type);
        } else if (this.listener != null) {
            // Every uncheck lands here, including those the failure paths queue, so the callback
            // can hear false twice.
            this.listener.onQQZoneSynced(false);
        }
    }
}
