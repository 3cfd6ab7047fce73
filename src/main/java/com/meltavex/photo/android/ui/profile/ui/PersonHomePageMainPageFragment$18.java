/*
 * Broadcast receiver that records a statistics event and opens the gallery with argument 1 on
 * every broadcast.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.utils.statistics.UmengStatistics;

class PersonHomePageMainPageFragment$18 extends BroadcastReceiver {
    private PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$18(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UmengStatistics.onEvent(this.fragment.getActivity(), "AD-2001");
        // The portrait change listener passes 2 instead, so the two entry points reach openGallery
        // with different arguments.
        this.fragment.openGallery(1);
    }
}
