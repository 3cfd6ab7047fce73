/*
 * Maps one row of the recently_at_friend table. Each row records a friend by user id with name,
 * head image URL, an update time that RecentlyAtFriendDao sorts on newest first, a count, and an
 * aleph string that defaults to "@".
 */
package com.meltavex.photo.android.db.orm.model;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.photo.android.friends.FriendItem;

@Table("recently_at_friend")
public class RecentlyAtFriendModel extends Model {

    /**
     * user_id is required and unique, so there is at most one row per friend; RecentlyAtFriendDao
     * updates and deletes by this column.
     */
    @Column(value = "user_id",notNull = true,unique = true)
    public long userID;

    @Column("user_name")
    public String userName;

    @Column("user_head_url")
    public String headUrl;

    @Column("friend_update_time")
    public long friendUpdateTime;

    @Column("friend_count")
    public long count;

    /**
     * Starts as "@" for every new instance, including ones built from a FriendItem.
     */
    @Column("friend_aleph")
    public String mAleph = "@";

    /**
     * Private, so outside code builds a filled instance only from a FriendItem or starts from the
     * empty constructor; count is left at 0.
     */
    private RecentlyAtFriendModel(long userID, String userName, String headUrl, long friendUpdateTime) {
        super();
        this.userID = userID;
        this.userName = userName;
        this.headUrl = headUrl;
        this.friendUpdateTime = friendUpdateTime;
    }

    /**
     * Takes userId, name and headUrl from the FriendItem and uses the given time as
     * friendUpdateTime, which sets its place in the list.
     */
    public RecentlyAtFriendModel(FriendItem friendItem,long updateTime){
        this(friendItem.userId,friendItem.name,friendItem.headUrl,updateTime);
    }
    public RecentlyAtFriendModel() {
        super();

    }
}
