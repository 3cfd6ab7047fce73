/*
 * ORM row for a nearby group in the nearby_group table. The group id is unique and not null, and
 * the group name is not null. toString lists every field for logging, and clone returns the copy
 * already typed as NearbyGroup.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

@Table("nearby_group")
public class NearbyGroup extends Model{

    @Column(value = "groupid", unique = true, notNull = true)
    public String groupId;

    @Column(value = "group_name", notNull = true)
    public String groupName;

    @Column(value = "groupheadurl")
    public String groupHeadUrl;

    /**
     * Integer rather than int, so the member count may be null when it has not been set.
     */
    @Column(value = "groupmembercount")
    public Integer groupMemberCount;

    @Column(value = "maxmembercount")
    public Integer maxMemberCount;

    @Column(value = "group_extra")
    public String groupExtra;

    @Override
    public String toString() {
        return "NearbyGroup{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupheadurl=" + groupHeadUrl +
                ", groupMemberCount=" + groupMemberCount +
                ", maxMemberCount=" + maxMemberCount +
                ", groupExtra=" + groupExtra +
                '}';
    }


    @Override
    public NearbyGroup clone() {
        NearbyGroup obj = null;
        try {
            obj = (NearbyGroup) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
