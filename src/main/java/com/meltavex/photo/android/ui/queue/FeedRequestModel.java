/*
 * Builds and replays a queued group of photo uploads. addPhoto moves each image into the upload
 * cache under a name prefixed with the group id, records its path and queues a request for it.
 * prepareRequest loads the image bytes, from the file or else from the stored image row, and signs
 * them into the request. onResponse collects the ids the server returns and saves them for the
 * group. After a restart, setRequestList followed by restoreRequests rebuilds the requests from
 * the saved paths and ids.
 */
package com.meltavex.photo.android.ui.queue;

import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.photo.android.db.orm.model.UploadImgModel;
import com.meltavex.photo.android.db.orm.model.dao.QueueFeedDao;
import com.meltavex.photo.android.db.orm.model.dao.QueueImgDao;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.photo.MultiImageManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.FileUtils;
import com.meltavex.photo.android.utils.Methods;

import java.io.File;

/**
 * Feed upload model (model type 100); each image is one FeedRequest. photoList keeps their paths
 * comma-joined so restoreRequests can rebuild them.
 */
public class FeedRequestModel extends BaseRequestModel {

    public String mDescription = "";
    public String mGpsLbs = "";
    public String mExifLbs = "";
    public long mThemeId;

    public boolean mShareToFriends;
    public boolean mSyncToRenren;
    public boolean mSyncToWeibo;
    public boolean mShareToWechat;
    public boolean mSyncQzone;
    public boolean mUseTencentShare;
    public boolean mRefreshHomepage;
    public boolean mShouldRecommendToGroup;
    public boolean mIsPrivate;
    public boolean mAllowForward;
    public boolean mAllowComment;
    public boolean mAllowLike;
    public boolean mShowXiang;
    public int mQuality;
    public String photoList;
    public String mFeedJson;
    /**
     * Collects the returned ids, each followed by a comma, for example "11,12,".
     */
    public StringBuilder mIdBuilder;
    public String mLastImgPath;
    public int mShowLbs;
    /**
     * persist saves through this instance; the delete and the id update go through static methods.
     */
    private QueueFeedDao mFeedDao;
    private QueueImgDao mImgDao;
    /** Request ids saved with the group, comma-joined; restoreRequests gives them back in order. */
    private String[] mSavedRequestIds;

    public FeedRequestModel(int type) {
        this.mModelType = 100;
        this.mIdBuilder = new StringBuilder();
        this.mFeedDao = new QueueFeedDao();
        this.mImgDao = new QueueImgDao();
    }

    private void appendImagePath(String path) {
        // Must run before the request is added, because an empty list marks the first path, which
        // replaces photoList instead of being appended. For example, paths a then b give "a,b".
        if (this.mRequests != null) {
            if (this.mRequests.size() == 0) {
                this.photoList = path;
            } else {
                this.photoList = this.photoList + "," + path;
            }
        }
    }

    private static byte[] readImageBytes(String imagePath) {
        byte[] readImageBytes;
        try {
            readImageBytes = Methods.readAllBytes(AppInfo.getContext().getContentResolver().openInputStream(Uri.parse("file://" + imagePath)));
        } catch (Exception e1) {
            e1.printStackTrace();
            Methods.showToast("图片读取失败", false);
            readImageBytes = null;
        }
        return readImageBytes;
    }

    /**
     * False when photoList is null or empty; otherwise true only if every listed path is a
     * regular file.
     */
    private boolean allImagesExist() {
        boolean hasAllExists = false;
        if (!TextUtils.isEmpty(this.photoList)) {
            hasAllExists = true;
            // Example: for "x.jpg,y.jpg" with y.jpg missing, the loop returns false at the second
            // path.
            String[] pathStrs = this.photoList.split(",");
            int i = 0;
            while (i < pathStrs.length) {
                if (FileUtils.isRegularFile(pathStrs[i])) {
                    i++;
                } else {
                    return false;
                }
            }
        }
        return hasAllExists;
    }

    @Override
    public final void onRemoved(long groupId) {
        if (this.mFeedDao != null) {
            // Deletes the saved feed row for the given id, which need not be this model's own
            // group id.
            QueueFeedDao.deleteQueueFeed(groupId);
        }
    }

    @Override
    public final BaseRequest prepareRequest(BaseRequest newRequest) {
        FeedRequest request = (FeedRequest) newRequest;

        byte[] imageData = readImageBytes(request.mPath);

        //if file image read failed (such as file deleted), read from db.
        if (imageData == null) {
            Methods.logMessage("FeedRequestModel", "缓存读取失败，开始读数据库");
            UploadImgModel image = QueueImgDao.findImgByRequestId(request.getRequestId());
            imageData = image != null ? image.data : null;
        }
        // If neither source gives bytes, the request comes back without new params after a toast.
        if (imageData != null) {
            request.setParams(ServiceProvider.buildSignedData(request.getGroupId(), imageData));
        } else {
            Methods.logMessage("FeedRequestModel", "数据库读取失败");
            Methods.showToast("图片读取失败", false);
        }
        return request;
    }

    public final void restoreRequests() {
        // Nothing is restored unless every path in photoList is a regular file, so one missing
        // image leaves the request list as it was.
        if (allImagesExist()) {
            FeedRequest request;
            String[] pathStrs = this.photoList.split(",");
            for (int i = 0; i < pathStrs.length; i++) {
                // Saved ids are matched to paths by index; paths past the end of the saved ids, or
                // all paths when no ids were saved, get the current time in milliseconds. Example:
                // ids "5,6" with three paths give 5, 6 and a timestamp. An entry that is not a
                // number throws NumberFormatException.
                request = ServiceProvider.newPhotoUploadRequest(mSavedRequestIds != null && i < mSavedRequestIds.length
                        ? Long.parseLong(mSavedRequestIds[i]) : System.currentTimeMillis());
                request.setGroupId(this.mGroupId);
                request.setResponse(this.mResponse);
                request.mPath = pathStrs[i];
                // appendImagePath is not called here, so photoList stays as it was saved.
                getRequests().add(request);
            }
        }
    }

    public final void addPhoto(int imageSource, Long index, String imagePath, int imageWidth) {
        FeedRequest feedRequest = ServiceProvider.newPhotoUploadRequest(index);
        feedRequest.setGroupId(this.mGroupId);
        feedRequest.setResponse(this.mResponse);
        // Example: "/dir/a.jpg" gives fileName "a.jpg" and, for group 42, a cache path ending in
        // "42_a.jpg".
        int idx = imagePath.lastIndexOf("/");
        String fileName = null;
        if (idx != -1) {
            fileName = imagePath.substring(idx + 1);
        }
        if (fileName != null) {
            File orgFile = new File(imagePath);
            String newPath = MultiImageManager.getUploadCacheDir() + this.mGroupId + "_" + fileName;
            feedRequest.mPath = newPath;
            appendImagePath(newPath);
            // Moves the original file into the upload cache; prepareRequest later reads it from
            // newPath.
            orgFile.renameTo(new File(newPath));
        } else {
            feedRequest.mPath = imagePath;
            appendImagePath(imagePath);
        }
        getRequests().add(feedRequest);
    }

    @Override
    public final void onResponse(BaseRequest request, JsonObject responseJson) {
        // Each id is appended with a trailing comma and the whole string is written again for the
        // group, so the stored value grows with every response.
        this.mIdBuilder.append(responseJson.getLong("id")).append(",");
        QueueFeedDao.updateIds(this.mGroupId, this.mIdBuilder.toString());
    }

    @Override
    public final boolean isValid() {
        // Pending requests make the model valid without any file check; with no requests, every
        // image in photoList must still exist.
        return super.isValid() && ((this.mRequests != null && this.mRequests.size() > 0) || allImagesExist());
    }

    @Override
    public final void resetFailCount() {
        this.mFailCount = 0;
    }

    public final String getRequestList() {
        StringBuilder ids = new StringBuilder();
        // Iteration locks the list, as Collections.synchronizedList requires.
        synchronized (this.mRequests) {
            for (Object request : this.mRequests) {
                // Example: request ids 5 and 6 give "5,6" with no trailing comma, which is the
                // form setRequestList splits.
                ids.append(ids.length() > 0 ? "," : "").append(((BaseRequest) request).getRequestId());
            }
        }
        return ids.toString();
    }

    public final void setRequestList(String requestIds) {
        // Null or empty input clears the saved ids, so restoreRequests falls back to timestamps.
        this.mSavedRequestIds = TextUtils.isEmpty(requestIds) ? null : requestIds.split(",");
    }

    @Override
    public final void persist() {
        this.mFeedDao.saveQueueFeed(this);
    }

}
