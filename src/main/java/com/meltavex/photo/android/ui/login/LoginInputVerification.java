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
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.utils.Md5;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;

/**
 * The step after an SMS code was sent to "phone": the code and a password, and for a new account
 * a nickname. The code is checked (/verifycode/check gives the phone_identity_key); then either
 * the account is registered and logged in (stored as a password login stores it), and the new
 * user goes on to pick preferences (PreferenceSelectFragment, which leads home), or (ARG_RESET)
 * the password is reset and the screen closes with RESULT_OK.
 */
public class LoginInputVerification extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key: true for a password reset; false or absent for a new account.
     */
    public static final String ARG_RESET = "reset";

    private String phone;
    private boolean reset;
    private EditText codeInput;
    private EditText nameInput;
    private EditText passwordInput;
    private TextView tipText;
    private LoginRegisterProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // phone is the number the code was sent to; every request below sends it again.
        phone = args.getString("phone");
        reset = args.getBoolean(ARG_RESET, false);
        mContentView = inflater.inflate(R.layout.login_input_verification, null);
        ((TextView) mContentView.findViewById(R.id.liv_phone)).setText(phone);
        codeInput = (EditText) mContentView.findViewById(R.id.liv_code);
        nameInput = (EditText) mContentView.findViewById(R.id.liv_name);
        passwordInput = (EditText) mContentView.findViewById(R.id.liv_password);
        tipText = (TextView) mContentView.findViewById(R.id.liv_tip);
        TextView submit = (TextView) mContentView.findViewById(R.id.liv_submit);
        submit.setText(reset ? R.string.liv_reset : R.string.liv_register);
        submit.setOnClickListener(this);
        // A reset keeps the account's nickname, so the field is hidden and its check is skipped.
        nameInput.setVisibility(reset ? View.GONE : View.VISIBLE);
        progressDialog = LoginRegisterProgressDialog.create(getActivity());
        initTitleBar();
        setTitle(getString(reset ? R.string.liv_reset : R.string.liv_register));
        return mContentView;
    }

    @Override
    public void onClick(View v) {
        final String code = codeInput.getText().toString().trim();
        final String name = nameInput.getText().toString().trim();
        // The password is not trimmed. Spaces typed into it fail the no-space check instead of
        // vanishing.
        final String password = passwordInput.getText().toString();
        // Checked in order: code, then name, then password. The first failure shows its tip and
        // nothing is sent.
        if (code.length() == 0) {
            UnloginHelper.showTempMessage(getString(R.string.liv_code_empty), tipText);
            return;
        }
        if (!reset && name.length() == 0) {
            UnloginHelper.showTempMessage(getString(R.string.liv_name_empty), tipText);
            return;
        }
        if (!LoginUtilMethod.isPasswordValid(password)) {
            UnloginHelper.showTempMessage(getString(R.string.toast_prompt_info_pwd_format_error), tipText);
            return;
        }
        // The dialog cannot be cancelled, so every reply path dismisses it: both successes and the
        // failure branch of Reply.
        progressDialog.show();
        ServiceProvider.checkVerifyCode(phone, code, new Reply() {
            @Override
            void onSuccess(JsonObject result) {
                // The key from the checked code is sent with the reset and the register alike.
                String key = result.getString("phone_identity_key");
                if (reset) {
                    ServiceProvider.resetPassword(password, Md5.md5String(phone), key, phone, new Reply() {
                        @Override
                        void onSuccess(JsonObject result) {
                            progressDialog.dismiss();
                            SettingManager.getInstance().setCurrentAccount(phone);
                            // RESULT_OK makes step 1 close too, so the user lands back on the
                            // login screen.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    });
                } else {
                    ServiceProvider.register(phone, name, password, key, "0", null, new Reply() {
                        @Override
                        void onSuccess(JsonObject result) {
                            loggedIn(result, password);
                        }
                    });
                }
            }
        });
    }

    /** The account is made: it is stored as a password login stores it. */
    private void loggedIn(JsonObject result, String password) {
        progressDialog.dismiss();
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.parseLoginInfo(result);
        // The password itself is not kept, only its md5.
        userInfo.setLoginMd5(Md5.md5String(password));
        userInfo.save(getActivity());
        SettingManager settingManager = SettingManager.getInstance();
        settingManager.setHasLogin(true);
        settingManager.setCurrentAccount(phone);
        getActivity().sendBroadcast(new Intent(PhotoEditActivity.LOGIN_SUCCESS_ACTION));
        TerminalActivity.start(getActivity(), PreferenceSelectFragment.class, null);
    }

    /** A server reply, handled on the UI thread: success goes on, failure shows the server's msg. */
    private abstract class Reply implements INetResponse {
        abstract void onSuccess(JsonObject result);

        @Override
        public void onResponse(INetRequest request, JsonValue response) {
            final JsonObject result = (JsonObject) response;
            // A reply that arrives after the fragment has left its activity is dropped.
            Activity host = getActivity();
            if (host == null) {
                return;
            }
            // Both outcomes touch views, so they run on the UI thread.
            host.runOnUiThread(new Runnable() {
                public void run() {
                    if (ServiceError.handleResponseWithToast(result, false)) {
                        onSuccess(result);
                    } else {
                        progressDialog.dismiss();
                        UnloginHelper.showTempMessage(result.getString(ServiceError.msgKey), tipText);
                    }
                }
            });
        }
    }
}
