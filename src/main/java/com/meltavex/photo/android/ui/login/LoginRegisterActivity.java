package com.meltavex.photo.android.ui.login;

import android.os.Bundle;
import android.view.Window;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseFragmentActivity;

/**
 * The logged-out landing screen: hosts the login/register chooser.
 */
public class LoginRegisterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wrapper);
        containerId = R.id.content_frame;
        // After a recreate the fragment manager restores the chooser; adding it again would stack
        // a second one.
        if (savedInstanceState == null) {
            replaceFragment(new HomeRegisterLoginFragment());
        }
    }
}
