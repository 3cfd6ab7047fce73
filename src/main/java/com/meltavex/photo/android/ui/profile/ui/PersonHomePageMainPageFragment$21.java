/*
 * Broadcast receiver that hides the bottom text using INVISIBLE, so the view keeps its layout
 * space; the friend count receiver is what shows it again.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class PersonHomePageMainPageFragment$21 extends BroadcastReceiver {
    private PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$21(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.bottomText.setVisibility(View.INVISIBLE);
    }
}
