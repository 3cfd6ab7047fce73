/*
 * Runnable that closes every list loading indicator after a rejected feed reply: it completes both
 * refresh and load-more and hides the load-more footer.
 */
package com.meltavex.photo.android.ui.profile.ui;

class PersonHomePageMainPageFragment$2$1$3 implements Runnable {
    private PersonHomePageMainPageFragment$2$1 parent;

    PersonHomePageMainPageFragment$2$1$3(PersonHomePageMainPageFragment$2$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.parent.fragment.pullToRefreshList.refreshComplete();
        this.parent.parent.fragment.pullToRefreshList.loadMoreComplete();
        this.parent.parent.fragment.pullToRefreshList.hideLoadMoreFooter();
    }
}
