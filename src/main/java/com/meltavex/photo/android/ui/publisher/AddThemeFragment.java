/*
 * Collects a name and a privacy choice for a new album, sends them to the server, and returns to
 * the previous screen on success. The view focuses the name field with the keyboard raised and
 * draws the privacy icons from isFriendPrivacy. A shared PrivacyOnClickListener flips that flag
 * for both privacy rows and calls updatePrivacyIcons. The title view acts as the submit button;
 * the back button, the Back key and a successful create all pop the back stack.
 */
package com.meltavex.photo.android.ui.publisher;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

public class AddThemeFragment extends BaseFragment {
    /**
     * False means public and true friends-only; it is package-visible so the privacy listener can
     * read and flip it, and it maps to privacy 1 or 2 on submit.
     */
    boolean isFriendPrivacy;
    private AddThemeFragment$PrivacyOnClickListener privacyClickListener;
    private InputMethodManager inputMethodManager;
    private View rootView;
    private ImageView backButton;
    private TextView titleView;
    EditText nameEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        privacyClickListener = new AddThemeFragment$PrivacyOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.person_group_search_result_item, null);

        backButton = (ImageView) rootView.findViewById(R.id.add_theme_back_icon);
        titleView = (TextView) rootView.findViewById(R.id.add_theme_title);

        nameEditText = (EditText) rootView.findViewById(R.id.add_theme_name_edit);
        publicPrivacyLayout = (RelativeLayout) rootView.findViewById(R.id.add_theme_public_layout);
        publicPrivacyIcon = (ImageView) rootView.findViewById(R.id.add_theme_public_icon);
        friendPrivacyLayout = (RelativeLayout) rootView.findViewById(R.id.add_theme_friend_layout);
        friendPrivacyIcon = (ImageView) rootView.findViewById(R.id.add_theme_friend_icon);

        // Focus comes first so the toggled soft keyboard targets the name field; onPause hides it
        // again.
        nameEditText.requestFocus();
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // Draws the icons from the flag's current value, which is public on first creation.
        updatePrivacyIcons(isFriendPrivacy);

        publicPrivacyLayout.setOnClickListener(privacyClickListener);
        friendPrivacyLayout.setOnClickListener(privacyClickListener);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.popBackStack();
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // create theme 命名+隐私设置
                String name = nameEditText.getText().toString().trim();
                // The name is trimmed first, so a name of only spaces counts as empty and nothing
                // is sent.
                if (TextUtils.isEmpty(name)) {
                    Methods.showToast("请先输入相册名", false);
                } else {
                    // Friends-only sends 2 and public sends 1.
                    int privacy = isFriendPrivacy ? 2 : 1;
                    ServiceProvider.createTheme(name, privacy, new INetResponse() {

                        @Override
                        public final void onResponse(INetRequest request, JsonValue response) {
                            // Only a JsonObject reply is checked; when ServiceError.handleResponse
                            // returns false, no toast is shown and the screen stays open.
                            if (response instanceof JsonObject) {
                                if (ServiceError.handleResponse((JsonObject) response)) {
                                    Methods.showToast("相册创建成功", false);
                                    activity.popBackStack();
                                }
                            }
                        }
                    });
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Methods.logMessage("qbb", "AddThemeFragment onDestroy");
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routes Back through the back button's listener, so both pop the back stack the same
            // way.
            backButton.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard raised in onCreateView when the screen leaves the foreground.
        inputMethodManager.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
    }

    /**
     * ---------------------------------------------------------------------------------------------- 隐私设置
     */
    RelativeLayout publicPrivacyLayout;
    private ImageView publicPrivacyIcon;
    /**
     * Both privacy layouts are package-visible so the listener can compare the clicked view's id
     * with theirs.
     */
    RelativeLayout friendPrivacyLayout;
    private ImageView friendPrivacyIcon;

    /**
     * Exactly one icon is checked: the friend icon when the flag is true, otherwise the public
     * icon.
     */
    final void updatePrivacyIcons(boolean isFriendPrivacy) {
        if (isFriendPrivacy) {
            publicPrivacyIcon.setImageResource(R.drawable.publish_privacy_unchecked);
            friendPrivacyIcon.setImageResource(R.drawable.publish_privacy_checked);
        } else {
            publicPrivacyIcon.setImageResource(R.drawable.publish_privacy_checked);
            friendPrivacyIcon.setImageResource(R.drawable.publish_privacy_unchecked);
        }
    }
}
