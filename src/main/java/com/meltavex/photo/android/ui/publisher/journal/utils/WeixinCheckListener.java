/*
 * Ties a check box to checkWeixin: checking runs the WeChat install gate with the stored box,
 * activity and callback, which unchecks the box when WeChat is missing; unchecking only null-tests
 * the callback.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class WeixinCheckListener implements CompoundButton.OnCheckedChangeListener {
    private Activity activity;
    private CheckBox checkBox;
    private PublishSynchToThirdHelper$ISetSynchToWeiXin listener;

    /**
     * Takes the activity before the box, the reverse of the other check listeners' constructors.
     */
    WeixinCheckListener(Activity activity, CheckBox checkBox, PublishSynchToThirdHelper$ISetSynchToWeiXin listener) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.listener = listener;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PublishSynchToThirdHelper.checkWeixin(this.checkBox, this.activity, this.listener);
        } else if (this.listener != null) {
            Boolean.valueOf(false);
        }
    }
}
