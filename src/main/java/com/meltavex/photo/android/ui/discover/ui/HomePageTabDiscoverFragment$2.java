/*
 * Click listener for the second add-friend layout, forwarding each click to the fragment's
 * openAddFriend just as the first entry does.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.view.View;

class HomePageTabDiscoverFragment$2 implements View.OnClickListener {
    private HomePageTabDiscoverFragment fragment;

    HomePageTabDiscoverFragment$2(HomePageTabDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openAddFriend();
    }
}
