/*
 * Turns a feed JSON object and its parsed NewsfeedItem into photo items for three adapters. Each
 * builder reads feed_type from the JSON, defaulting to 0, and takes the photo URL from the
 * NewsfeedItem. When a required input is null, the item comes back with default fields.
 */
package com.meltavex.photo.android.ui.profile.utils;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.discover.data.TalentItem$PhotoWallItem;
import com.meltavex.photo.android.ui.hashtag.adapter.HashTagPhotoListAdapter$HashTagPhotoItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$PhotoInfo;
import com.meltavex.photo.android.ui.profile.adapter.PershonHomepagePhotoListAdapter$HotPhotoItem;

public class PhotoWallDataParse {
    
    /**
     * Null inputs return an empty item. A missing feed_type counts as 0. Type 0 reads the first
     * photoInfos entry, which must then exist; other types use coverUrl. newsfeedId is taken from
     * newsfeedItem.feedId.
     */
    public static HashTagPhotoListAdapter$HashTagPhotoItem buildHashTagItem(JsonObject jsonObject, NewsfeedItem newsfeedItem) {
        HashTagPhotoListAdapter$HashTagPhotoItem hashtagItem = new HashTagPhotoListAdapter$HashTagPhotoItem();
        if (newsfeedItem != null && jsonObject != null) {
            hashtagItem.newsfeedId = newsfeedItem.feedId;
            hashtagItem.type = jsonObject.containsKey("feed_type") ? (int) jsonObject.getNum("feed_type") : 0;
            hashtagItem.photoUrl = hashtagItem.type == 0 ? newsfeedItem.photoInfos.get(0).leftPhoto.photoUrl : newsfeedItem.coverUrl;
        }
        return hashtagItem;
    }

    /**
     * Unlike the other builders, both branches read photoInfos.get(0): type 0 takes leftPhoto, any
     * other type takes leftPhoto.
     */
    public static TalentItem$PhotoWallItem buildTalentItem(JsonObject jsonObject, NewsfeedItem newsfeedItem) {
        TalentItem$PhotoWallItem item = new TalentItem$PhotoWallItem();
        if (newsfeedItem != null && jsonObject != null) {
            // On this item type the feed id is stored as photoId.
            item.photoId = newsfeedItem.feedId;
            item.type = jsonObject.containsKey("feed_type") ? (int) jsonObject.getNum("feed_type") : 0;
            item.photoUrl = item.type == 0 ? newsfeedItem.photoInfos.get(0).leftPhoto.photoUrl : newsfeedItem.photoInfos.get(0).leftPhoto.photoUrl;
        }
        return item;
    }

    /**
     * Only jsonObject is checked for null here. With a non-null JSON, newsfeedItem must be
     * non-null and, for type 0, must have at least one photoInfos entry. The item gets no feed id.
     */
    public static PershonHomepagePhotoListAdapter$HotPhotoItem buildHotPhotoItem(JsonObject jsonObject, NewsfeedItem newsfeedItem) {
        PershonHomepagePhotoListAdapter$HotPhotoItem hotPhotoItem = new PershonHomepagePhotoListAdapter$HotPhotoItem();
        if (jsonObject != null) {
            // For example, feed_type 2 gives type 2 and the coverUrl, while a missing feed_type
            // gives type 0 and the left photo of the first photoInfos entry.
            hotPhotoItem.type = jsonObject.containsKey("feed_type") ? (int) jsonObject.getNum("feed_type") : 0;
            long nID = newsfeedItem.feedId;
            hotPhotoItem.photoUrl = hotPhotoItem.type == 0 ? newsfeedItem.photoInfos.get(0).leftPhoto.photoUrl : newsfeedItem.coverUrl;
        }
        return hotPhotoItem;
    }

}
