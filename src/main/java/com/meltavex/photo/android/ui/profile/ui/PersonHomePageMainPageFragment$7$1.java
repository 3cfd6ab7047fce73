/*
 * Click listener that $7 installs on the name text when the profile reply has code 3. A tap only
 * shows the user_nonentity toast.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.view.View;

import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.R;

class PersonHomePageMainPageFragment$7$1 implements View.OnClickListener {
    private PersonHomePageMainPageFragment$7 owner;

    PersonHomePageMainPageFragment$7$1(PersonHomePageMainPageFragment$7 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Methods.showShortToast(this.owner.fragment.getResources().getString(R.string.user_nonentity));
    }
}
