/*
 * For a code-3 profile reply, $7 gives the avatar image this listener. Each tap shows the
 * user_nonentity toast and opens nothing.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.view.View;

import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.R;

class PersonHomePageMainPageFragment$7$6 implements View.OnClickListener {
    private PersonHomePageMainPageFragment$7 owner;

    PersonHomePageMainPageFragment$7$6(PersonHomePageMainPageFragment$7 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Methods.showShortToast(this.owner.fragment.getResources().getString(R.string.user_nonentity));
    }
}
