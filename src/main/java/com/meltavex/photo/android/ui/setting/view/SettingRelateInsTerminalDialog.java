package com.meltavex.photo.android.ui.setting.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.webview.InnerWebviewFragment;

/**
 * The dialog of the settings' "relate Instagram" item: 1 asks to relate the account, 3 tells it
 * is related, 4 that relating failed. Type 1's OK opens the Instagram sign-in page under
 * picBaseUrl; InnerWebviewFragment hands its callback URL back to SettingMainFragment.
 */
public class SettingRelateInsTerminalDialog {
    private final AlertDialog dialog;

    public SettingRelateInsTerminalDialog(final Activity activity, int type) {
        // Any type other than 3 or 4 shows the sign-in prompt. Only type 1 gives OK a sign-in
        // action, so any other type's prompt closes on OK.
        int message = type == 3 ? R.string.relate_ins_success
                : type == 4 ? R.string.relate_ins_failed : R.string.relate_ins_prompt;
        // Types 3 and 4 pass a null listener, so their OK button only dismisses the dialog.
        DialogInterface.OnClickListener signIn = type != 1 ? null : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                Bundle args = new Bundle();
                // The current session key in the query tells the sign-in page which user to
                // relate.
                args.putString("url", ServiceProvider.picBaseUrl + "/instagram/oauth?session_key="
                        + UserInfo.getInstance().getSessionKey());
                TerminalActivity.start(activity, InnerWebviewFragment.class, args);
            }
        };
        dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.ok, signIn).create();
    }

    public void show() {
        dialog.show();
    }
}
