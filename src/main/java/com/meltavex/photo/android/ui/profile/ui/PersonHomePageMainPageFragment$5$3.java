/*
 * Confirm-button listener for the dialog shown when isBlack is 0. A click sends addToBlacklist for
 * the fragment's userId, and $5$3$1 handles the reply.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.view.View;

import com.meltavex.photo.android.net.ServiceProvider;

class PersonHomePageMainPageFragment$5$3 implements View.OnClickListener {
    final PersonHomePageMainPageFragment$5 shareListener;

    PersonHomePageMainPageFragment$5$3(PersonHomePageMainPageFragment$5 shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View view) {
        // The cast to int drops the high 32 bits of userId.
        ServiceProvider.addToBlacklist((int) this.shareListener.fragment.userId, new PersonHomePageMainPageFragment$5$3$1(this));
    }
}
