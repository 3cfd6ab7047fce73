/*
 * Moves feed publish requests between FeedRequestModel and queue_feed rows. Saving and listing are
 * instance methods, so they need a QueueFeedDao object, while the update and delete by group id
 * are static. saveQueueFeed copies each field into a new QueueFeedModel and saves it.
 * listQueueFeeds reads all rows and rebuilds a FeedRequestModel from each one. The ids column is
 * handled only by updateIds.
 */
package com.meltavex.photo.android.db.orm.model.dao;

import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.photo.android.db.orm.model.QueueFeedModel;
import com.meltavex.photo.android.ui.queue.FeedRequestModel;

import java.util.ArrayList;
import java.util.List;

public class QueueFeedDao {


    public QueueFeedDao() {
    }

    /**
     * Updates only the ids column of the row with this group_id and leaves all other columns as
     * they were.
     */
    public static void updateIds(long groupId, String ids) {
        new Update(QueueFeedModel.class).set("ids = ?", ids).where("group_id = ?", groupId).execute();
    }

    public static void deleteQueueFeed(long groupId) {
        new Delete().from(QueueFeedModel.class).where("group_id = ?", groupId).execute();
    }

    /**
     * Copies the request's group id, timing, status, counts, lists and location/theme fields into
     * a fresh QueueFeedModel, then saves it. Fields read through getters and fields read directly
     * are both copied, and ids and feed_json are left unset.
     */
    public final void saveQueueFeed(FeedRequestModel requestModel) {
        QueueFeedModel queueFeedModel = new QueueFeedModel();
        queueFeedModel.mGroupId = requestModel.getGroupId();
        queueFeedModel.mPublishTime = requestModel.getPublishTime();
        queueFeedModel.mSendStatus = requestModel.getSendStatus();
        queueFeedModel.mResendEnable = requestModel.isResendEnable();
        queueFeedModel.mModelType = requestModel.getModelType();

        queueFeedModel.mRequestList = requestModel.getRequestList();
        queueFeedModel.mPhotoList = requestModel.photoList;
        queueFeedModel.mLastImgPath = requestModel.mLastImgPath;
        queueFeedModel.mQuality = requestModel.mQuality;
        queueFeedModel.mFailCount = requestModel.getFailCount();
        queueFeedModel.mTotalCount = requestModel.getTotalCount();

        queueFeedModel.mDescription = requestModel.mDescription;
        queueFeedModel.mGpsLbs = requestModel.mGpsLbs;
        queueFeedModel.mExifLbs = requestModel.mExifLbs;
        queueFeedModel.mShowLbs = requestModel.mShowLbs;
        queueFeedModel.mThemeId = requestModel.mThemeId;
        queueFeedModel.mShowXiang = requestModel.mShowXiang;
        queueFeedModel.save();
    }

    /**
     * Returns a list of FeedRequestModel, not QueueFeedModel, even though it reads queue_feed
     * rows.
     */
    public final List listQueueFeeds() {

        // No orderBy is given, so the rows come back in whatever order the database returns.
        List<QueueFeedModel> queueFeedModels = new Select().from(QueueFeedModel.class).execute();
        List<FeedRequestModel> models = new ArrayList<FeedRequestModel>();
        for (QueueFeedModel queueFeedModel : queueFeedModels) {
            // Each row gets a new FeedRequestModel built with the argument 100, then has its
            // fields overwritten from the stored columns in the same order that saveQueueFeed
            // wrote them.
            FeedRequestModel requestModel = new FeedRequestModel(100);
            requestModel.setGroupId(queueFeedModel.mGroupId);
            requestModel.setPublishTime(queueFeedModel.mPublishTime);
            requestModel.setSendStatus(queueFeedModel.mSendStatus);
            requestModel.setResendEnable(queueFeedModel.mResendEnable);
            requestModel.setModelType(queueFeedModel.mModelType);
            requestModel.setRequestList(queueFeedModel.mRequestList);
            requestModel.photoList = queueFeedModel.mPhotoList;
            requestModel.mLastImgPath = queueFeedModel.mLastImgPath;
            requestModel.mQuality = queueFeedModel.mQuality;
            requestModel.setFailCount(queueFeedModel.mFailCount);
            requestModel.setTotalCount(queueFeedModel.mTotalCount);

            requestModel.mDescription = queueFeedModel.mDescription;
            requestModel.mGpsLbs = queueFeedModel.mGpsLbs;
            requestModel.mExifLbs = queueFeedModel.mExifLbs;
            requestModel.mShowLbs = queueFeedModel.mShowLbs;
            requestModel.mThemeId = queueFeedModel.mThemeId;
            requestModel.mShowXiang = queueFeedModel.mShowXiang;

            models.add(requestModel);

        }
        return models;
    }
}
