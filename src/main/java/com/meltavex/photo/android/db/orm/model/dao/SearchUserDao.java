/*
 * Static helpers over SearchUserModel rows in the user table that save a user, update a user's
 * name, head URL and time by user id, list every user newest first, and delete one user or all
 * users.
 */
package com.meltavex.photo.android.db.orm.model.dao;

import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.photo.android.db.orm.model.SearchUserModel;

import java.util.List;

public class SearchUserDao {

    public static void saveSearchUser(SearchUserModel searchUserModel) {
        searchUserModel.save();
    }

    public static void updateSearchUser(long userId,String name, String headurl,long updateTime) {
        // Changing user_update_time here moves the user to a new position in listSearchUsers,
        // which sorts on that column descending.
        new Update(SearchUserModel.class).set("user_name = ? , user_head_url = ? , user_update_time = ?", name, headurl,updateTime).where("user_id = ?", userId).execute();
    }

    /**
     * If the select throws, the stack trace is printed and null is returned rather than an empty
     * list.
     */
    public static List listSearchUsers(){
        List list = null;
        try{
            list = new Select().from(SearchUserModel.class).orderBy("user_update_time DESC").execute();
        } catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public static List deleteAllSearchUsers() {
        // "1=1" matches every row, so this empties the user table.
        return new Delete().from(SearchUserModel.class).where("1=1").execute();
    }

    public static List deleteSearchUser(long userId) {
        return new Delete().from(SearchUserModel.class).where("user_id=?",userId).execute();
    }
}
