package com.meltavex.photo.android.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.ServiceError;

/**
 * Forgot password, step 1: the account's phone number. The server texts a code to it; step 2
 * (LoginInputVerification in reset mode) takes the code and the new password. When that is
 * done this screen closes too, back to the login screen.
 */
public class LoginForgetPwdInputNum extends BaseFragment implements View.OnClickListener {
    /** verify_from of /verifycode/get for a password reset. */
    static final int VERIFY_FROM_RESET = 2;
    /**
     * Request code of step 2. Only its RESULT_OK closes this screen.
     */
    private static final int REQUEST_RESET = 1;

    private EditText phoneInput;
    private TextView tipText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.login_forget_pwd_input_num, null);
        phoneInput = (EditText) mContentView.findViewById(R.id.lfp_phone);
        tipText = (TextView) mContentView.findViewById(R.id.lfp_tip);
        mContentView.findViewById(R.id.lfp_next).setOnClickListener(this);
        UnloginHelper.fillSavedAccount(phoneInput);
        initTitleBar();
        setTitle(getString(R.string.lfp_title));
        return mContentView;
    }

    @Override
    public void onClick(View v) {
        // Trimmed so that spaces around a pasted number do not fail the 11-digit check.
        final String phone = phoneInput.getText().toString().trim();
        if (!LoginUtilMethod.isPhoneNumber(phone)) {
            UnloginHelper.showTempMessage(getString(R.string.settings_regist_phone_fail), tipText);
            return;
        }
        // VERIFY_FROM_RESET asks the server for a password-reset code, not a register code.
        ServiceProvider.requestVerifyCode(phone, VERIFY_FROM_RESET, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                final JsonObject json = (JsonObject) response;
                if (ServiceError.handleResponseWithToast(json, false)) {
                    // The reply may arrive off the UI thread, so the next screen is started on it.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Bundle bundle = new Bundle();
                            // Step 2 shows this number and sends it again with the code.
                            bundle.putString("phone", phone);
                            bundle.putBoolean(LoginInputVerification.ARG_RESET, true);
                            TerminalActivity.startForResult(LoginForgetPwdInputNum.this,
                                    LoginInputVerification.class, bundle, REQUEST_RESET);
                        }
                    });
                } else {
                    // On failure the server's msg shows in the tip line, and the user stays here
                    // to retry.
                    UnloginHelper.showTempMessage(json.getString(ServiceError.msgKey), tipText);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished reset returns RESULT_OK. Backing out of step 2 leaves this screen open
        // to try another number.
        if (requestCode == REQUEST_RESET && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }
}
