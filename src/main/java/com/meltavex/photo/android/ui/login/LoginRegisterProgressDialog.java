package com.meltavex.photo.android.ui.login;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" dialog shown while a login or register request runs.
 */
public class LoginRegisterProgressDialog extends ProgressDialog {

    public LoginRegisterProgressDialog(Context context) {
        super(context);
        // Back and outside taps do not close it. The screen dismisses it when the request answers.
        setCancelable(false);
        setIndeterminate(true);
    }

    public static LoginRegisterProgressDialog create(Context context) {
        return new LoginRegisterProgressDialog(context);
    }
}
