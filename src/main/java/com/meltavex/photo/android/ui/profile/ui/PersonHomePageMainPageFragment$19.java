/*
 * Broadcast receiver that reloads the fragment by calling its onRefresh on every broadcast,
 * without reading the intent.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PersonHomePageMainPageFragment$19 extends BroadcastReceiver {
    private PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$19(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.onRefresh();
    }
}
