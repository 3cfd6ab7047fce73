/*
 * Parses one recommended user from a JSON object into public fields that HotUserListAdapter reads
 * when it binds a row. The fields cover id, name, avatar url, optional description, follow
 * relation, optional badge urls and PhotoInfo thumbnails.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HotUserListAdapter$RecommendedFriendItem {
    public int userId;
    public String headUrl;
    public String userName;
    public String desc;
    /**
     * HotUserListAdapter overwrites this when the follow button reports a change, so a rebind
     * shows the new state.
     */
    public int relation;

    // ===============
    // Item Entity
    // ===============

    public List photoInfos;
    public String verifiedGroupUrl;
    public String verifiedIndividualUrl;

    /**
     * Missing desc or relation leaves null or 0. user_id is narrowed to int. A missing photo_list
     * is dereferenced without a check. Photos without a square url are skipped, so photoInfos can
     * be shorter than the array.
     */
    public static HotUserListAdapter$RecommendedFriendItem fromJson(final JsonObject jsonObject) {
        final HotUserListAdapter$RecommendedFriendItem recommendedFriendItem = new HotUserListAdapter$RecommendedFriendItem();
        recommendedFriendItem.userId = (int)jsonObject.getNum("user_id");
        recommendedFriendItem.userName = jsonObject.getString("user_name");
        recommendedFriendItem.headUrl = jsonObject.getString("head_url");
        if (jsonObject.containsKey("desc")) {
            recommendedFriendItem.desc = jsonObject.getString("desc");
        }
        jsonObject.getNum("is_bind");
        if (jsonObject.containsKey("relation")) {
            recommendedFriendItem.relation = (int)jsonObject.getNum("relation");
        }
        // Each badge url stays null unless its info object exists, and the adapter hides a badge
        // whose url is null.
        if (jsonObject.getJsonObject("verified_group_info") != null) {
            recommendedFriendItem.verifiedGroupUrl = jsonObject.getJsonObject("verified_group_info").getString("url");
        }
        if (jsonObject.getJsonObject("verified_individual_info") != null) {
            recommendedFriendItem.verifiedIndividualUrl = jsonObject.getJsonObject("verified_individual_info").getString("url");
        }
        recommendedFriendItem.photoInfos = new ArrayList();
        final JsonArray array = jsonObject.getJsonArray("photo_list");
        for (int i = 0; i < array.size(); ++i) {
            // Every element must be a JSON object, or the cast throws ClassCastException.
            final JsonObject photoObject = (JsonObject)array.get(i);
            // An absent feed_id or feed_type stays 0, and the adapter's openFeed treats type 0 as
            // a photo feed.
            long feedId = 0L;
            if (photoObject.containsKey("feed_id")) {
                feedId = photoObject.getNum("feed_id");
            }
            int feedType = 0;
            if (photoObject.containsKey("feed_type")) {
                feedType = (int)photoObject.getNum("feed_type");
            }
            final JsonObject square = photoObject.getJsonObject("square");
            final String photoUrl = square != null ? square.getString("url") : null;
            if (photoUrl != null) {
                recommendedFriendItem.photoInfos.add(new HotUserListAdapter$RecommendedFriendItem$PhotoInfo(feedId, feedType, photoUrl));
            }
        }
        return recommendedFriendItem;
    }
}
