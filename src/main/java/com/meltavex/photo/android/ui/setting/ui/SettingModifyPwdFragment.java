/*
 * Lets the signed-in user change their password using three input fields and a save button that
 * sits in the title bar. One shared TextWatcher keeps the button enabled only while all three
 * fields are non-empty, and it hides the error line on every edit. Tapping the button hides the
 * keyboard and calls submitPassword. That method checks each entry with
 * LoginUtilMethod.checkPassword, compares the new and confirm entries, and sends the old and new
 * passwords with the current account to the server. A reply with code 0 shows a toast and finishes
 * the hosting activity.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.login.LoginUtilMethod;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.TitleBarUtils;
import com.meltavex.photo.android.view.EditTextWithClearBtn;

public class SettingModifyPwdFragment extends BaseFragment {
    EditTextWithClearBtn oldPwdInput;
    EditTextWithClearBtn confirmPwdInput;
    EditTextWithClearBtn newPwdInput;
    TextView confirmButton;
    TextView errorText;
    
    /**
     * The same watcher is attached to all three inputs, so a change in any one of them
     * re-evaluates the button. It reads confirmButton and errorText, so both must already exist by
     * the time of the first edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {}
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // The button is enabled only when none of the three fields is empty. For example, with
            // old and new filled but confirm empty, it stays disabled and grey.
            if(oldPwdInput.getText().toString().equals("") 
                    || newPwdInput.getText().toString().equals("")
                    || confirmPwdInput.getText().toString().equals("")){
                confirmButton.setTextColor(getResources().getColor(R.color.setting_pwd_confirm_disabled));
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(getResources().getColor(R.color.setting_pwd_confirm_enabled));
            }
            // Any keystroke in any field clears a mismatch message that was shown earlier.
            errorText.setVisibility(View.GONE);
        }
        
    };
    
    public SettingModifyPwdFragment(){
        
    }

    @Override
    public final View createTitleBarRightView(Context context) {
        // The save button is built in code rather than taken from the layout. It starts disabled
        // and in the disabled colour, which matches the three fields being empty at first.
        confirmButton = new TextView(getActivity());
        confirmButton.setText(getResources().getString(R.string.save));
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(getResources().getColor(R.color.setting_pwd_confirm_disabled));
        confirmButton.setLayoutParams(TitleBarUtils.createDefaultLayoutParams());
        confirmButton.setTextSize(16);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is dismissed using the tapped button's window token before the
                // submission starts.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                submitPassword();
            }
        });
        confirmButton.setGravity(Gravity.CENTER);
        return confirmButton;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.setting_reset_password, null);
        initTitleBar();
        setTitle("修改密码");
        
        oldPwdInput = (EditTextWithClearBtn) mContentView.findViewById(R.id.password_old_textview);
        oldPwdInput.addTextChangedListener(textWatcher);
        // The old-password field gets the initial focus.
        oldPwdInput.requestFocus();
        confirmPwdInput = (EditTextWithClearBtn) mContentView.findViewById(R.id.confirm_password_textview);
        confirmPwdInput.addTextChangedListener(textWatcher);
        newPwdInput = (EditTextWithClearBtn) mContentView.findViewById(R.id.password_new_textview);
        newPwdInput.addTextChangedListener(textWatcher);
        errorText = (TextView) mContentView.findViewById(R.id.password_error_tip);
        return mContentView;
    }
    
    /**
     * Reads the three fields at the moment of the call. All three must pass
     * LoginUtilMethod.checkPassword before anything else happens; when any of them fails, this
     * method takes no further step.
     */
    public final void submitPassword(){
        String old = oldPwdInput.getText().toString();
        String password = newPwdInput.getText().toString();
        String confirmPassword = confirmPwdInput.getText().toString();
        if(LoginUtilMethod.checkPassword(old) && LoginUtilMethod.checkPassword(password) && LoginUtilMethod.checkPassword(confirmPassword)){
            // Only an exact match between the new and confirm entries reaches the server.
            // Otherwise the mismatch message is shown locally and no request is sent.
            if (password.equals(confirmPassword)) {
                ServiceProvider.resetPasswordWithOld(old, password, SettingManager.getInstance().getCurrentAccount(), new INetResponse() {
                    @Override
                    public final void onResponse(INetRequest request, JsonValue response) {
                        if(response instanceof JsonObject){
                            JsonObject jsonObject = (JsonObject) response;
                            // When the handler returns true, the code field decides the outcome: 0
                            // means success, and any other value leaves the screen as it is. When
                            // it returns false, the server's msg field is shown as a toast.
                            if(ServiceError.handleResponseWithToast(jsonObject, false)){
                                long code = jsonObject.getNum("code");
                                if (code == 0) {
                                    Methods.showShortToast(AppInfo.getApplicationContext().getString(R.string.modify_pwd_success));
                                    // The reply can arrive after the fragment has left its
                                    // activity, so the activity is null-checked before it is
                                    // finished.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            } else {
                                Methods.showShortToast(jsonObject.getString("msg"));
                            }
                        }
                      }
                  });
            } else {
                errorText.setText(getResources().getString(R.string.pwd_different_error));
                errorText.setVisibility(View.VISIBLE);
            }   
        }
    }
}
