/*
 * Portrait change listener that records a statistics event and opens the gallery with argument 2.
 * The gallery broadcast receiver takes the same path with argument 1.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.utils.statistics.UmengStatistics;

class PersonHomePageMainPageFragment$22 implements PersonHomePageMainPageFragment$OnChangePortraitListener {
    private PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$22(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public final void onPortraitChanged() {
        UmengStatistics.onEvent(this.fragment.getActivity(), "AD-2002");
        this.fragment.openGallery(2);
    }
}
