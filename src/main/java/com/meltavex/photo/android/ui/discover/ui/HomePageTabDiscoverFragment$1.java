/*
 * Click listener for the add-friend entry view that hands every click to the fragment's
 * openAddFriend.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.view.View;

class HomePageTabDiscoverFragment$1 implements View.OnClickListener {
    private HomePageTabDiscoverFragment fragment;

    HomePageTabDiscoverFragment$1(HomePageTabDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openAddFriend();
    }
}
