/*
 * Loads the cached friend list for AtUserListFragment off the UI thread, writing straight into its
 * fields. On success it sets dataLoaded and fills the adapter from an empty-query search. It then
 * picks the list or the empty view the same way afterTextChanged does, and releases pinyin
 * resources.
 */
package com.meltavex.photo.android.friend.at.ui;

import android.os.AsyncTask;
import android.view.View;

import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;
import com.meltavex.photo.android.utils.PinyinSearch;

import java.util.ArrayList;

import third.net.sourceforge.pinyin4renren.ChineseToPinyinResource;

class LoadFriendsTask extends AsyncTask {

    private AtUserListFragment fragment;

    LoadFriendsTask(AtUserListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Replaces the fragment's allFriends as a whole with the cached list.
        fragment.allFriends = (ArrayList)FollowedUserHelper.loadCachedFriends();
        if (isCancelled()) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    protected void onPostExecute(Object result) {
        if ((Boolean) result) {
            fragment.dataLoaded.set(true);

            // 搜寻用户
            String query = "";
            fragment.filteredFriends = PinyinSearch.search(query.trim(),fragment.allFriends,fragment.filteredFriends);
            fragment.adapter.setFriends(fragment.filteredFriends);
            if(fragment.filteredFriends == null || fragment.filteredFriends.size() <= 0){
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.pullRefreshList.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.GONE);
            }else{
                fragment.emptyView.setVisibility(View.GONE);
                fragment.pullRefreshList.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.VISIBLE);
            }

            ChineseToPinyinResource.release();
        }
    }
}
