/*
 * Confirm-button listener for the dialog that the share menu opens when isBlack is 1. It sends
 * removeFromBlacklist and hands the reply to a new $5$2$1.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.view.View;

import com.meltavex.photo.android.net.ServiceProvider;

class PersonHomePageMainPageFragment$5$2 implements View.OnClickListener {
    final PersonHomePageMainPageFragment$5 shareListener;

    PersonHomePageMainPageFragment$5$2(PersonHomePageMainPageFragment$5 shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View view) {
        // The int cast keeps only the low 32 bits of the long userId.
        ServiceProvider.removeFromBlacklist((int) this.shareListener.fragment.userId, new PersonHomePageMainPageFragment$5$2$1(this));
    }
}
