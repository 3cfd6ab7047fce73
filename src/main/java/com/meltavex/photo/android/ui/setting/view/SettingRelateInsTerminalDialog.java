package com.meltavex.photo.android.ui.setting.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.meltavex.photo.android.R;

/**
 * The dialog of the settings' "relate Instagram" item: 1 asks to relate the account, 3 tells it
 * is related, 4 that relating failed.
 */
public class SettingRelateInsTerminalDialog {
    private final AlertDialog dialog;

    public SettingRelateInsTerminalDialog(Activity activity, int type) {
        int message = type == 3 ? R.string.relate_ins_success
                : type == 4 ? R.string.relate_ins_failed : R.string.relate_ins_prompt;
        dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.ok, null).create();
    }

    public void show() {
        dialog.show();
    }
}
