/*
 * Click listener for the splash enter button: each click posts the login-opening runnable on a new
 * Handler, run after the activity's clickDelay milliseconds.
 */
package com.meltavex.photo.android.ui.login.splash;

import android.os.Handler;
import android.view.View;

class SplashActivity$1 implements View.OnClickListener {
    final SplashActivity activity;

    SplashActivity$1(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View v) {
        new Handler().postDelayed(new SplashActivity$1$1(this), (long) this.activity.clickDelay);
    }
}
