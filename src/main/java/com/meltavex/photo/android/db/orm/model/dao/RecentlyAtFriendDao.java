/*
 * Static helpers over recently_at_friend rows that save a friend, update a friend's name and head
 * URL (optionally with the sort time), delete by user id and list all friends newest first.
 */
package com.meltavex.photo.android.db.orm.model.dao;

import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.photo.android.db.orm.model.RecentlyAtFriendModel;

import java.util.List;

public class RecentlyAtFriendDao {

    public static void saveRecentlyAtFriend(RecentlyAtFriendModel model) {
        model.save();
    }

    public static void updateFriendName(long userId, String name, String headurl) {
        // Leaves friend_update_time unchanged, so the friend keeps its place in
        // listRecentlyAtFriends. updateFriendNameAndTime below also moves it by setting a new
        // time.
        new Update(RecentlyAtFriendModel.class).set("user_name = ? , user_head_url = ?", name, headurl).where("user_id = ?", userId).execute();
    }
    public static void updateFriendNameAndTime(long userId, String name, String headurl,long friendUpdateTime) {
        new Update(RecentlyAtFriendModel.class).set("user_name = ? , user_head_url = ? , friend_update_time = ?", name, headurl,friendUpdateTime).where("user_id = ?", userId).execute();
    }

    public static List deleteRecentlyAtFriend(long friendId) {
        return new Delete().from(RecentlyAtFriendModel.class).where("user_id=?",friendId).execute();
    }

    /**
     * Any exception from the query is printed and swallowed, and the method then returns null
     * instead of a list, so callers must handle null.
     */
    public static List listRecentlyAtFriends(){
        List list = null;
        try{
            list = new Select().from(RecentlyAtFriendModel.class).orderBy("friend_update_time DESC").execute();
        } catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
}
