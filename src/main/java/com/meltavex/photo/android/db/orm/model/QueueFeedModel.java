/*
 * Maps one row of the queue_feed table, a persisted copy of a pending feed publish request.
 * QueueFeedDao fills it from a FeedRequestModel on save and turns it back into one on load. The
 * send status, resend flag, fail and total counts, photo and request lists, and location and theme
 * settings are copied field by field in both directions.
 */
package com.meltavex.photo.android.db.orm.model;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

@Table("queue_feed")
public class QueueFeedModel extends Model {
    /**
     * group_id is unique, so it is the key QueueFeedDao uses to update ids and to delete a queued
     * feed.
     */
    @Column(value = "group_id", unique = true)
    public long mGroupId;

    @Column("publish_time")
    public long mPublishTime;

    @Column("send_status")
    public int mSendStatus;

    @Column("resend_enable")
    public boolean mResendEnable;

    @Column("model_type")
    public int mModelType;

    @Column("request_list")
    public String mRequestList;

    @Column("photo_list")
    public String mPhotoList;

    @Column("last_img_path")
    public String mLastImgPath;

    @Column("quality")
    public int mQuality;

    @Column("fail_count")
    public int mFailCount;

    @Column("total_count")
    public int mTotalCount;

    @Column("description")
    public String mDescription;

    @Column("gps_lbs")
    public String mGpsLbs;

    @Column("exif_lbs")
    public String mExifLbs;

    @Column("show_lbs")
    public int mShowLbs;

    @Column("theme_id")
    public long mThemeId;

    @Column("show_xiang")
    public boolean mShowXiang;

    /**
     * ids is not set by QueueFeedDao.saveQueueFeed and is not restored by listQueueFeeds. It is
     * written only through QueueFeedDao.updateIds for a given group_id.
     */
    @Column("ids")
    public String ids;
    
    @Column("feed_json")
    public String mFeedJson;
}
