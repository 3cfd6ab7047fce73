/*
 * Click listener that sends a forced follow request for the user id it was built with, sending the
 * reply to the handler that updates this fragment.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.view.View;

import com.meltavex.photo.android.net.ServiceProvider;

class PersonHomePageMainPageFragment$11 implements View.OnClickListener {
    final PersonHomePageMainPageFragment fragment;
    /**
     * Fixed at construction, so every click follows the same user.
     */
    private int userId;

    PersonHomePageMainPageFragment$11(PersonHomePageMainPageFragment personHomePageMainPageFragment, int userId) {
        this.fragment = personHomePageMainPageFragment;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        ServiceProvider.forceAddFollowed(this.userId, new PersonHomePageMainPageFragment$11$1(this));
    }
}
