/*
 * Builds AtLogic's friend lists off the UI thread, writing straight into its fields. Recent-@
 * entries become FriendItems marked selected and come first, and FollowedUserHelper.friendList is
 * appended after them. onPostExecute then sets dataLoaded and filters any mention typed meanwhile.
 */
package com.meltavex.photo.android.friend.at;

import android.os.AsyncTask;

import com.meltavex.photo.android.db.orm.model.RecentlyAtFriendModel;
import com.meltavex.photo.android.friends.FriendItem;
import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import third.net.sourceforge.pinyin4renren.ChineseToPinyinResource;

class LoadFriendsTask extends AsyncTask {
    private AtLogic atLogic;
    LoadFriendsTask(AtLogic atLogic) {
        super();
        this.atLogic = atLogic;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // With an empty friendList nothing is built, the lists keep their earlier values, and the
        // task still reports success.
        if (FollowedUserHelper.friendList.size() > 0) {
            if (atLogic.recentFriends != null) {
                atLogic.recentFriends.clear();
            } else {
                atLogic.recentFriends = new ArrayList();
            }
            LinkedList<RecentlyAtFriendModel> mResult = FollowedUserHelper.getInstance().getRecentAtList();
            Iterator<RecentlyAtFriendModel> iterator = mResult.iterator();
            RecentlyAtFriendModel temp = null;
            FriendItem recentFriend;
            while (iterator.hasNext()) {
                temp = iterator.next();
                if (temp != null) {
                    recentFriend = new FriendItem();
                    recentFriend.userId = temp.userID;
                    recentFriend.name = temp.userName;
                    recentFriend.headUrl = temp.headUrl;
                    if (temp.mAleph != null) {
                        // The initial is the first char of mAleph; when mAleph is null it keeps
                        // FriendItem's default.
                        recentFriend.initial = temp.mAleph.charAt(0);
                    }
                    recentFriend.selected = true;
                    atLogic.recentFriends.add(recentFriend);
                }
            }
            // All three fields become one list object, so addAll grows recentFriends and
            // displayFriends as well.
            atLogic.allFriends = atLogic.recentFriends;
            atLogic.allFriends.addAll(FollowedUserHelper.friendList);
            atLogic.displayFriends = atLogic.allFriends;
        }
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so this result is read
        // only when not cancelled.
        if (isCancelled()) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    protected void onPostExecute(Object result) {
        if ((Boolean) result) {
            atLogic.dataLoaded.set(true);
            // Applies a query typed before loading finished, since the text handlers skipped
            // filtering until dataLoaded.
            if (atLogic.atStartIndex >= 0) {
                atLogic.filterFriends(atLogic.atQuery.toString());
            }
            ChineseToPinyinResource.release();
        }
    }

    @Override
    protected void onPreExecute() {
        if (atLogic.friendsPanel == null) {
        }
    }

}
