/*
 * Lets the user pick male or female on a settings screen and saves the choice to the server.
 * onCreateView inflates the layout, binds two clickable rows with their check images, and wires
 * each row to write gender code 1 or 2 into the shared UserInfo singleton, redraw the checks, and
 * then send the whole UserInfo through ServiceProvider.setUserInfo. The check marks are always
 * redrawn from the code held in UserInfo, not from which row was tapped. The server's reply either
 * closes the hosting activity or shows a toast.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

/**
 * Holds no state of its own beyond the view references and the shared UserInfo taken in
 * onCreateView.
 */
public class SettingEditUserSexFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.setting_user_sex_layout, null);
        initTitleBar();
        setTitle("性别");
        // The gender is written into this shared object before the request is sent, and nothing
        // here reverts it if the server rejects the change.
        this.userInfo = UserInfo.getInstance();
        this.maleItem = mContentView.findViewById(R.id.setting_edit_user_sex_male_item);
        this.femaleItem = mContentView.findViewById(R.id.setting_edit_user_sex_female_item);
        this.maleCheck = (ImageView) mContentView.findViewById(R.id.setting_edit_user_sex_male_choice);
        this.femaleCheck = (ImageView) mContentView.findViewById(R.id.setting_edit_user_sex_female_choice);
        this.maleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code must be set before refreshSexChecks and saveUserSex run, because both
                // read it back from userInfo rather than taking it as an argument.
                userInfo.setGenderCode(1);
                SettingEditUserSexFragment.this.refreshSexChecks();
                saveUserSex();
            }
        });
        this.femaleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfo.setGenderCode(2);
                SettingEditUserSexFragment.this.refreshSexChecks();
                saveUserSex();
            }
        });
        // Draws the checks once for the gender already stored, so a returning user sees the
        // current choice before tapping anything.
        refreshSexChecks();

        return mContentView;
    }

    /**
     * Shows exactly one check for code 1 or 2; for any other code, such as 0, neither branch runs
     * and both images keep whatever visibility the layout gave them.
     */
    final void refreshSexChecks() {
        if (this.userInfo.getGenderCode() == 1) {
            this.maleCheck.setImageResource(R.drawable.common_dialog_check_on);
            this.maleCheck.setVisibility(View.VISIBLE);
            this.femaleCheck.setVisibility(View.INVISIBLE);
        } else if (this.userInfo.getGenderCode() == 2) {
            this.femaleCheck.setImageResource(R.drawable.common_dialog_check_on);
            this.femaleCheck.setVisibility(View.VISIBLE);
            this.maleCheck.setVisibility(View.INVISIBLE);
        }
    }

    // Sends the chosen sex to the server and closes the screen on success.
    private void saveUserSex() {
        ServiceProvider.setUserInfo(userInfo, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    // When ServiceError.handleResponseWithToast accepts the reply, only code 0 shows a message and
                    // closes the screen. Any other code does nothing.
                    if (ServiceError.handleResponseWithToast(jsonObject, false)) {
                        if (jsonObject.getNum("code") == 0) {
                            Methods.showShortToast("修改性别成功");
                            // The reply arrives asynchronously, so the fragment may already be
                            // detached; getActivity would then return null and finish would throw.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    } else {
                        if (jsonObject.getNum("code") != 4) {
                            long code = jsonObject.getNum("code");
                            // computed but not used
                            int order = code < 12 ? -1 : code == 12 ? 0 : 1;
                        }
                        // Every reply that ServiceError.handleResponseWithToast rejects shows the server's own "msg"
                        // text.
                        Methods.showShortToast(jsonObject.getString("msg"));
                    }
                }
            }
        });
    }

    /**
     * Package-private so the anonymous click listeners can reach it; it holds the same instance
     * returned by UserInfo.getInstance.
     */
    UserInfo userInfo;
    private View maleItem;
    private ImageView maleCheck;
    private View femaleItem;
    private ImageView femaleCheck;
}
