/*
 * Screen where a user enters a phone number to start registration by SMS code, with four buttons
 * for third-party login managers. onCreateView wires every button to onClick and prefills the last
 * saved account. onViewCreated then posts a step that focuses the phone field and shows the
 * keyboard. The send button validates the number, asks for confirmation in a dialog, and on
 * confirm requests a verification code. On success it opens LoginInputVerification with the phone
 * number; on failure it shows a message in tipText. The back button and the system back key both
 * finish the activity with a fade transition.
 */
package com.meltavex.photo.android.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.ChannalManager;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.EditTextWithClearBtn;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;

import java.util.HashMap;

public class UserRegisterFragment extends BaseFragment implements View.OnClickListener {

    private TextView nextButton;
    private ImageView weixinButton;
    private ImageView qqButton;
    private ImageView weiboButton;
    private ImageView renrenButton;
    private TextView hintButton;
    private View rootView;
    /**
     * Source of the phone number for the code request, and the window token for showing and hiding
     * the keyboard.
     */
    EditTextWithClearBtn phoneInput;
    /**
     * Assigned only in onViewCreated, so hideKeyboard relies on that method having run first.
     */
    InputMethodManager inputMethodManager;
    /**
     * Target of every temporary message on this screen, from validation errors to server error
     * codes.
     */
    TextView tipText;
    private ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is discarded; this fragment always returns its own inflated
        // rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.user_register_fragment, null);
        phoneInput = (EditTextWithClearBtn) rootView.findViewById(R.id.phone_input);
        phoneInput.setClearDrawable(R.drawable.login_input_delete_btn);
        hintButton = (TextView) rootView.findViewById(R.id.trouble_login);
        nextButton = (TextView) rootView.findViewById(R.id.sendButton);
        weixinButton = (ImageView) rootView.findViewById(R.id.weixinButton);
        qqButton = (ImageView) rootView.findViewById(R.id.qqButton);
        weiboButton = (ImageView) rootView.findViewById(R.id.weiboButton);
        renrenButton = (ImageView) rootView.findViewById(R.id.renrenButton);
        backButton = (ImageView) rootView.findViewById(R.id.backButton);
        tipText = (TextView) rootView.findViewById(R.id.tip_text);

        nextButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        renrenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        //是否需要填充上次的账号
        UnloginHelper.fillSavedAccount(phoneInput);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Posting defers the focus and keyboard request until after the current main-thread work,
        // so the phone field is attached before showSoftInput is called.
        Handler h = new Handler();
        h.post(new Runnable() {

            @Override
            public void run() {
                phoneInput.requestFocus();
                inputMethodManager.showSoftInput(phoneInput, InputMethodManager.SHOW_FORCED);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendButton:
                // The keyboard is hidden first so the dialog or the error message that follows is
                // not covered by it.
                hideKeyboard();
                final String phone = phoneInput.getText().toString();
                // An invalid number only shows a message and leaves the switch, so no dialog opens
                // and no request is sent.
                if (!LoginUtilMethod.isPhoneNumber(phone)) {
                    UnloginHelper.showTempMessage(getResources().getString(R.string.settings_regist_phone_fail), tipText);
                    break;
                }

                RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(getActivity());
                // The entered number is substituted into the phone_verify string so the user can
                // confirm it before the code is sent.
                builder.setMessage(String.format(getResources().getString(R.string.phone_verify), phone));
                // Despite its "negative" slot, this button is the one that sends the code request.
                // The positive button below only carries an empty handler.
                builder.setNegativeButtonId(R.string.register_window_change,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ServiceProvider.requestVerifyCode(phone, 1,
                                        new INetResponse() {
                                            @Override
                                            public void onResponse(INetRequest request,
                                                                   JsonValue response) {
                                                // Responses that are not JSON objects are ignored,
                                                // so the user sees nothing in that case.
                                                if (response instanceof JsonObject) {
                                                    final JsonObject json = (JsonObject) response;
                                                    // When handleResponseWithToast accepts the response,
                                                    // only code 0 opens the verification screen with the
                                                    // phone under the key "phone"; any other accepted
                                                    // code does nothing.
                                                    if (ServiceError.handleResponseWithToast(json, false)) {
                                                        if (json.getNum("code") == 0) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("phone", phone);
                                                            TerminalActivity.start(getActivity(),
                                                                    LoginInputVerification.class,
                                                                    bundle);
                                                        }
                                                    } else {
                                                        // On failure, codes 1, 10 and 11 map to fixed
                                                        // strings. Any other code shows the server's "msg"
                                                        // text if present, and otherwise nothing. Only the
                                                        // code 1 message is posted to the UI thread.
                                                        if (json.getNum("code") == 1) {
                                                            getActivity().runOnUiThread(new Runnable() {

                                                                @Override
                                                                public void run() {
                                                                    UnloginHelper.showTempMessage(getResources().getString(
                                                                            R.string.get_sms_credcode_wrong),
                                                                            tipText);

                                                                }
                                                            });

                                                        } else if (json.getNum("code") == 10) {
                                                            UnloginHelper.showTempMessage(getResources().getString(
                                                                            R.string.login_input_accountRiskyControl),
                                                                    tipText);

                                                        } else if (json.getNum("code") == 11) {
                                                            UnloginHelper.showTempMessage(getResources().getString(
                                                                            R.string.get_sms_credcode_wrong_limit),
                                                                    tipText);

                                                        } else if (json.getString("msg") != null) {
                                                            UnloginHelper.showTempMessage(json.getString("msg"),
                                                                    tipText);

                                                        }
                                                    }
                                                }
                                            }
                                        });
                            }
                        });
                // The cancel button's handler is empty, so choosing it sends no request.
                builder.setPositiveButtonId(R.string.cancle, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                builder.create().show();
                break;
            case R.id.trouble_login:
                // This link only shows a help message in tipText; it starts no request.
                UnloginHelper.showTempMessage(getResources().getString(R.string.login_input_receive_unknown_mms),
                        tipText);
                break;
            case R.id.weixinButton:
                // Each third-party button records the same event, Log2-1004, with its own type
                // value, so the providers are told apart only by that parameter.
                HashMap<String, String> loginMap = new HashMap<String, String>();
                loginMap.put("type", "微信");
                UmengStatistics.onEventWithParams(mActivity, "Log2-1004", loginMap);

                // Both WXEntryActivity classes, from two packages, have their flags cleared before
                // the auth request. Without an installed client, only a tip is shown.
                if (WeixinThirdManager.getInstance().isWeixinInstalled()) {
                    ChannalManager.enableLog = false;
                    WXEntryActivity.bindingAccount = false;
                    com.meltavex.photo.android.wxapi.WXEntryActivity.shareToThirdLogin = false;

                    WeixinThirdManager.getInstance().sendAuthRequest();
                } else {
                    UnloginHelper.showTempMessage(mActivity.getString(R.string.show_tips_weixin), tipText);
                }
                break;
            case R.id.qqButton:
                HashMap<String, String> loginMap1 = new HashMap<String, String>();
                loginMap1.put("type", "qq");
                UmengStatistics.onEventWithParams(mActivity, "Log2-1004", loginMap1);

                // The QQ manager is asked whether login is supported; if not, only a tip is shown.
                if (TencentThirdManager.getInstance(getActivity()).isSupported()) {
                    ChannalManager.enableLog = false;
                    TencentThirdManager.getInstance(mActivity).login();
                } else {
                    UnloginHelper.showTempMessage(getResources().getString(R.string.show_tips_qq), tipText);
                }
                break;
            case R.id.weiboButton:
                HashMap<String, String> loginMap2 = new HashMap<String, String>();
                loginMap2.put("type", "微博");
                UmengStatistics.onEventWithParams(mActivity, "Log2-1004", loginMap2);

                // Unlike the Weixin and QQ buttons, the Weibo and Renren buttons start their flows
                // without any availability check.
                ChannalManager.enableLog = false;
                WeiBoThirdManager.getInstance(getActivity()).authorizeDefault(getActivity());
                break;
            case R.id.renrenButton:
                HashMap<String, String> loginMap3 = new HashMap<String, String>();
                loginMap3.put("type", "人人");
                UmengStatistics.onEventWithParams(mActivity, "Log2-1004", loginMap3);

                ChannalManager.enableLog = false;
                RenrenThirdManager.getInstance(mActivity).loginWithRenren(getActivity());
                break;
            case R.id.backButton:
                exitWithAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard on any touch, and returns false so the touch still goes on to the view's
     * normal handling.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {


        @Override
        public boolean onTouch(View v, MotionEvent event) {

            hideKeyboard();
            return false;
        }
    };


    @Override
    public final boolean onBackPressed() {
        // The activity is finished before super runs, and super's result is returned unchanged.
        exitWithAnimation();
        return super.onBackPressed();
    }

    private void exitWithAnimation() {
        // overridePendingTransition is called right after finish so the fade is used for this
        // closing transition.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.fade_in_100, R.anim.fade_out_100);
    }

    public final void hideKeyboard() {
        // Hides the keyboard through the phone field's window token; flag 0 sets no extra hide
        // conditions.
        inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super so the keyboard does not stay open once this screen is destroyed.
        hideKeyboard();
    }
}
