package com.meltavex.photo.android.ui.setting.ui.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

/**
 * Binds a phone number to the account: asks for an SMS code, checks it, then binds the number
 * with a password.
 */
public class BindPhoneNumActivity extends BaseActivity implements View.OnClickListener {
    /** verify_from of the SMS code asked for a binding. */
    private static final int VERIFY_FROM_BIND = 3;

    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, BindPhoneNumActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_layout);
        phoneInput = (EditText) findViewById(R.id.bind_phone_number);
        codeInput = (EditText) findViewById(R.id.bind_phone_code);
        passwordInput = (EditText) findViewById(R.id.bind_phone_password);
        findViewById(R.id.bind_phone_get_code).setOnClickListener(this);
        findViewById(R.id.bind_phone_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons need the phone number; with none, neither does anything.
        final String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        if (v.getId() == R.id.bind_phone_get_code) {
            ServiceProvider.requestVerifyCode(phone, VERIFY_FROM_BIND, new INetResponse() {
                @Override
                public void onResponse(INetRequest request, JsonValue response) {
                    // Only reports the result; nothing else depends on it.
                    ServiceError.handleResponseWithToast((JsonObject) response, true);
                }
            });
            return;
        }
        // The password is not trimmed, so spaces in it are kept.
        final String password = passwordInput.getText().toString();
        // The number is bound only after the server accepts the code, which is why the calls are
        // chained.
        ServiceProvider.checkVerifyCode(phone, codeInput.getText().toString().trim(), new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (!ServiceError.handleResponseWithToast((JsonObject) response, true)) {
                    return;
                }
                ServiceProvider.bindPhone(phone, password, new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {
                        if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
                            // The local user gets the number only after the server has bound it.
                            UserInfo.getInstance().bindPhone(phone, BindPhoneNumActivity.this);
                            Methods.showShortToast(getString(R.string.bind_phone_success));
                            finish();
                        }
                    }
                });
            }
        });
    }
}
