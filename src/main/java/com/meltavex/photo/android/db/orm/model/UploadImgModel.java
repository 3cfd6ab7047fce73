/*
 * Maps one row of the queue_upload_img table, storing raw image bytes with the feed group id and
 * the request id used to look it up.
 */
package com.meltavex.photo.android.db.orm.model;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

@Table("queue_upload_img")
public class UploadImgModel extends Model {
    /**
     * group_id is unique, so only one image row per group can be stored.
     */
    @Column(value = "group_id", unique = true)
    public long groupId;

    @Column("request_id")
    public long requestId;

    /**
     * Holds the image as a byte array column; QueueImgDao reads a row back by request_id.
     */
    @Column("data")
    public byte[] data;
}
