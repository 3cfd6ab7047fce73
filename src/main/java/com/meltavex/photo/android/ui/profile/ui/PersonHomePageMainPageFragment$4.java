/*
 * Pull event listener that tracks one flag: it clears canPullToRefresh on the first
 * PULL_TO_REFRESH state and sets it again on RESET.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;

class PersonHomePageMainPageFragment$4 implements PullToRefreshBase.OnPullEventListener {
    private boolean canPullToRefresh = true;

    PersonHomePageMainPageFragment$4(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
    }

    @Override
    public final void onPullEvent(PullToRefreshBase.State state) {
        // While the flag is false, later PULL_TO_REFRESH events fall through to the RESET check
        // and change nothing.
        if (this.canPullToRefresh && state == PullToRefreshBase.State.PULL_TO_REFRESH) {
            this.canPullToRefresh = false;
        } else if (state == PullToRefreshBase.State.RESET) {
            this.canPullToRefresh = true;
        }
    }
}
