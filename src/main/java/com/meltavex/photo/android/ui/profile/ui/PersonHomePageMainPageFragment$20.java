/*
 * Broadcast receiver that makes the bottom text visible and sets it to the friend_count string
 * extra from the intent.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class PersonHomePageMainPageFragment$20 extends BroadcastReceiver {
    private PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$20(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is read as a string; a missing extra gives null, which is passed to setText
        // unchanged.
        String stringExtra = intent.getStringExtra("friend_count");
        this.fragment.bottomText.setVisibility(View.VISIBLE);
        this.fragment.bottomText.setText(stringExtra);
    }
}
