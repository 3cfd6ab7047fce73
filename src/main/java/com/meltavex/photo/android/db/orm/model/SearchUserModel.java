/*
 * Maps one row of the user table, a searched-for user keyed by a unique, required user id. It
 * holds the name, head image URL and an update time that SearchUserDao sorts on, newest first.
 */
package com.meltavex.photo.android.db.orm.model;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

@Table("user")
public class SearchUserModel extends Model {

    /**
     * Unique and required, so SearchUserDao can update or delete exactly one row per user id.
     */
    @Column(value = "user_id",notNull = true,unique = true)
    public long userId;

    @Column("user_name")
    public String userName;

    @Column("user_head_url")
    public String headUrl;

    @Column("user_update_time")
    public long updateTime;

    /**
     * Fills all four columns; the id parameter is named user_id but lands in userId.
     */
    public SearchUserModel(long user_id,String userName, String headUrl, long updateTime) {
        super();
        this.userId = user_id;
        this.userName = userName;
        this.headUrl = headUrl;
        this.updateTime = updateTime;
    }

    public SearchUserModel() {
        super();
    }

}
