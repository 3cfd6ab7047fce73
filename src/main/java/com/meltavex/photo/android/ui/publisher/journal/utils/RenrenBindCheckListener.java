/*
 * Ties a Renren check box to checkRenren: checking starts the account check with the stored box,
 * activity and callback, while unchecking reports false directly.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class RenrenBindCheckListener implements CompoundButton.OnCheckedChangeListener {
    private CheckBox checkBox;
    private Activity activity;
    private PublishSynchToThirdHelper$ISetSynchToRenren listener;

    RenrenBindCheckListener(CheckBox checkBox, Activity activity, PublishSynchToThirdHelper$ISetSynchToRenren iSetSynchToRenren) {
        this.checkBox = checkBox;
        this.activity = activity;
        this.listener = iSetSynchToRenren;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PublishSynchToThirdHelper.checkRenren(this.checkBox, this.activity, this.listener);
        } else {
            // Also reached when the failure runnables uncheck the box, so those paths report false
            // both here and in the runnable.
            Boolean synced = false;
            if (this.listener != null) {
                this.listener.onRenrenSynced(synced);
            }
        }
    }
}
