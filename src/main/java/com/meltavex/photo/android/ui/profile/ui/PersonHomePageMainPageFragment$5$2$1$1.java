/*
 * Runnable that marks the fragment as followed by setting followState to 1. It then redraws the
 * follow controls through AddFollowedUtil, passing a state argument of 0.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.ui.profile.utils.AddFollowedUtil;

class PersonHomePageMainPageFragment$5$2$1$1 implements Runnable {
    private PersonHomePageMainPageFragment$5$2$1 parent;

    PersonHomePageMainPageFragment$5$2$1$1(PersonHomePageMainPageFragment$5$2$1 personHomePageMainPageFragment_5_2_1) {
        this.parent = personHomePageMainPageFragment_5_2_1;
    }

    @Override
    public void run() {
        this.parent.parentListener.parent.fragment.followState = 1;
        // The state argument is the literal 0, separate from the followState value just set.
        AddFollowedUtil.applyFollowState(this.parent.parentListener.parent.fragment.pageName, this.parent.parentListener.parent.fragment.followLayout, this.parent.parentListener.parent.fragment.followIcon, this.parent.parentListener.parent.fragment.followText, 0);
    }
}
