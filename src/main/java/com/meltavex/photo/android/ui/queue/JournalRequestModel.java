/*
 * Queued group for a journal post, where each image, including the cover, is a FeedRequest.
 * addImageRequest moves the file into the upload cache and tags the request with an item index and
 * the isLiked flag that marks the cover. prepareRequest loads and signs image bytes the same way
 * the feed model does. onResponse stores each returned id either as the cover id or on the
 * matching journal item, and buildItemsJson then serialises the items with those ids. mItems must
 * hold its JournalItem entries before responses arrive, or their ids are dropped.
 */
package com.meltavex.photo.android.ui.queue;

import android.net.Uri;

import com.meltavex.photo.android.db.orm.model.UploadImgModel;
import com.meltavex.photo.android.db.orm.model.dao.QueueImgDao;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;
import com.meltavex.photo.android.ui.photo.MultiImageManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JournalRequestModel extends BaseRequestModel implements Serializable {

    public String mTitle;

    public boolean mSyncToWeibo;
    public boolean mSyncToRenren;
    public boolean mSyncWechat;
    public boolean mSyncWechatMoments;
    public boolean mSyncQzone;
    public boolean mAllowForward;
    public boolean mAllowComment;
    public boolean mAllowLike;

    /**
     * Raw list of JournalItem objects; onResponse and buildItemsJson cast each element.
     */
    public List mItems;
    public int mPhotoCount;
    public long mFeedId;
    public long mCoverId;
    public long mJournalId;
    public long mDraftId;

    /**
     * Comma-joined cache paths of the added images, in the order they were added.
     */
    private String mImagePaths;

    private QueueImgDao mImgDao;

    public JournalRequestModel() {
        this.mModelType = 101;
        this.mImgDao = new QueueImgDao();
        this.mItems = new LinkedList();
    }

    private void appendImagePath(String path) {
        if (this.mRequests != null) {
            // The first path replaces the string and later ones are appended after a comma; this
            // runs before the request is added, so the size check sees the earlier count.
            if (this.mRequests.size() == 0) {
                this.mImagePaths = path;
            } else {
                this.mImagePaths = this.mImagePaths + "," + path;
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

    @Override
    public final BaseRequest prepareRequest(BaseRequest newRequest) {
        FeedRequest request = (FeedRequest) newRequest;

        byte[] imageData = readImageBytes(request.mPath);

        //if file image read failed (such as file deleted), read from db.
        if (imageData == null) {
            Methods.logMessage("JournalRequestModel", "缓存读取失败，开始读数据库");
            UploadImgModel image = QueueImgDao.findImgByRequestId(request.getRequestId());
            imageData = image != null ? image.data : null;
        }

        // If neither source gives bytes, the request comes back without new params after a toast.
        if (imageData != null) {
            request.setParams(ServiceProvider.buildSignedData(request.getGroupId(), imageData));
        } else {
            Methods.logMessage("JournalRequestModel", "数据库读取失败");
            Methods.showToast("图片读取失败", false);
        }
        return request;
    }

    public final void addImageRequest(int imageSource, Long index, String imagePath, int imageWidth, boolean isLiked) {
        FeedRequest feedRequest = ServiceProvider.newPhotoUploadRequest(index);
        feedRequest.setGroupId(this.mGroupId);
        feedRequest.setResponse(this.mResponse);
        // The imageWidth argument is stored as itemIndex, so passing 3 links the returned id to
        // the itemType 1 item whose sortOrder is 3.
        feedRequest.itemIndex = imageWidth;
        // When true, onResponse stores the returned id as mCoverId instead of giving it to an
        // item.
        feedRequest.isLiked = isLiked;
        int idx = imagePath.lastIndexOf("/");
        String fileName = null;
        if (idx != -1) {
            fileName = imagePath.substring(idx + 1);
        }
        if (fileName != null) {
            File orgFile = new File(imagePath);
            // Example: group 42 and "/dir/b.jpg" give a cache path ending in "42_b.jpg".
            String newPath = MultiImageManager.getUploadCacheDir() + this.mGroupId + "_" + fileName;
            feedRequest.mPath = newPath;
            appendImagePath(newPath);
            orgFile.renameTo(new File(newPath));
        } else {
            feedRequest.mPath = imagePath;
            appendImagePath(imagePath);
        }
        getRequests().add(feedRequest);
    }

    @Override
    public final void onResponse(BaseRequest request, JsonObject responseJson) {
        FeedRequest imgRequest = (FeedRequest) request;
        long itemId = responseJson.getLong("id");
        // The isLiked (cover) request's id goes only to mCoverId and is never matched to an item.
        if (imgRequest.isLiked) {
            this.mCoverId = itemId;
            return;
        }

        Iterator iterator = this.mItems.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            JournalItem item = (JournalItem) iterator.next();
            // The first itemType 1 item whose sortOrder equals itemIndex takes the id. If no item
            // matches, the id is dropped.
            if (item.itemType == 1 && item.sortOrder == imgRequest.itemIndex) {
                item.itemId = itemId;
                return;
            }
        }
    }

    /**
     * Example: an itemType 1 item with id 7 yields source_id 7, source_type 1 and empty content.
     */
    public final String buildItemsJson() {
        JSONArray array = new JSONArray();
        try {
            Iterator iterator = this.mItems.iterator();
            while (iterator.hasNext()) {
                JournalItem item = (JournalItem) iterator.next();
                JSONObject itemDetail = new JSONObject();
                itemDetail.put("source_id", item.itemId);
                itemDetail.put("source_type", item.itemType);
                // content carries mContent only for itemType 3 and is an empty string for every
                // other type.
                itemDetail.put("content", item.itemType == 3 ? item.mContent : "");
                array.put(itemDetail);
                if (item.isCover) {
                    // Side effect: mFeedId ends up as the id of the last cover item.
                    this.mFeedId = item.itemId;
                }
            }
            return array.toString();
        } catch (JSONException e1) {
            return null;
        }
    }
}
