/*
 * Runnable posted by the splash enter-button listener; when run it opens LoginRegisterActivity,
 * applies the push_left_in and splash_push_out transition, and finishes the splash activity so
 * back does not return to it.
 */
package com.meltavex.photo.android.ui.login.splash;

import android.content.Intent;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;

class SplashActivity$1$1 implements Runnable {
    private SplashActivity$1 clickListener;

    SplashActivity$1$1(SplashActivity$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        this.clickListener.activity.startActivity(new Intent(this.clickListener.activity, LoginRegisterActivity.class));
        this.clickListener.activity.overridePendingTransition(R.anim.push_left_in, R.anim.splash_push_out);
        this.clickListener.activity.finish();
    }
}
