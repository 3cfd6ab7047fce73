/*
 * Runnable that applies a relation value, given when it is created, to the follow layout, icon and
 * text, then shows the second-info count as a decimal string.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.ui.profile.utils.AddFollowedUtil;

class PersonHomePageMainPageFragment$8$1 implements Runnable {
    private PersonHomePageMainPageFragment$8 owner;
    private int relation;

    PersonHomePageMainPageFragment$8$1(PersonHomePageMainPageFragment$8 owner, int i) {
        this.owner = owner;
        this.relation = i;
    }

    @Override
    public void run() {
        AddFollowedUtil.applyFollowState(this.owner.fragment.getActivity(), this.owner.fragment.followLayout, this.owner.fragment.followIcon, this.owner.fragment.followText, this.relation);
        // The empty-string concatenation turns the count into its decimal text form.
        this.owner.fragment.secondInfoView.setText("" + this.owner.fragment.user.getSecondInfoCount());
    }
}
