/*
 * Reacts to a check box toggle: checking calls PublishSynchToThirdHelper.checkWeixinFriends with
 * the stored box, activity and listener, which logs an event and unchecks the box when WeChat is
 * not installed; unchecking only null-tests the listener.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class FriendsCheckListener implements CompoundButton.OnCheckedChangeListener {
    private Activity activity;
    private CheckBox checkBox;
    private PublishSynchToThirdHelper$ISetSynchToFriends listener;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PublishSynchToThirdHelper.checkWeixinFriends(this.checkBox, this.activity, this.listener);
        } else if (this.listener != null) {
            Boolean.valueOf(false);
        }
    }
}
