/*
 * Turns one entry of the friend-activity JSON into a typed status item. Both parsers read the same
 * shape, a nested user object plus type, num, time and a list, and copy each key only when it is
 * present, so absent keys keep Java defaults of null or zero. They differ in the list: like-photo
 * entries become photos with feed id and url, followed-user entries become names only.
 */
package com.meltavex.photo.android.ui.status;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;

import java.util.ArrayList;

public class StatusDataParse {
    /**
     * Returns null for a null object; otherwise it returns an item even if every key is missing.
     */
    public static LikePhotoItem parseLikePhoto(JsonObject obj) {
        LikePhotoItem item = null;
        if (obj != null) {
            new StringBuilder("赞照片解析：").append(obj.toJson());
            item = new LikePhotoItem();
            if (obj.containsKey("user")) {
                JsonObject user = obj.getJsonObject("user");
                if (user.containsKey("user_name")) {
                    item.userName = user.getString("user_name");
                }
                if (user.containsKey("user_id")) {
                    item.userId = user.getNum("user_id");
                }
                if (user.containsKey("head_url")) {
                    item.headUrl = user.getString("head_url");
                }
                if (user.containsKey("verified_individual_info")) {
                    JsonObject verifyInfo = user.getJsonObject("verified_individual_info");
                    // verificationInfo stays null unless the nested object is non-null, and of its
                    // fields only url is stored.
                    if (verifyInfo != null) {
                        item.verificationInfo = new LikePhotoItem$VerificationInfo();
                        verifyInfo.getNum("id");
                        verifyInfo.getString("name");
                        verifyInfo.getString("desc");
                        item.verificationInfo.url = verifyInfo.getString("url");
                    }
                }
            }
            if (obj.containsKey("type")) {
                // The stored type is whatever the JSON carries and later picks the row view; from
                // the feed handler it is 0 here.
                item.type = (int) obj.getNum("type");
            }
            if (obj.containsKey("num")) {
                // count is the entry's num; the feed handler drops entries whose num is 0.
                item.count = (int) obj.getNum("num");
            }
            if (obj.containsKey("time")) {
                item.time = obj.getNum("time");
            }
            if (obj.containsKey("list")) {
                JsonArray list = obj.getJsonArray("list");
                item.likePhotos = new ArrayList();
                // One photo per element even when keys are missing. Example: three elements where
                // the second lacks url give three photos, the second with a null photoUrl.
                for (int i = 0; i < list.size(); i++) {
                    JsonObject photo = (JsonObject) list.get(i);
                    LikePhotoItem$likePhoto newItemPhoto = new LikePhotoItem$likePhoto();
                    if (photo.containsKey("user")) {
                        JsonObject photoUser = photo.getJsonObject("user");
                        // name comes from the photo's nested user; without one it stays null.
                        if (photoUser != null) {
                            newItemPhoto.name = photoUser.getString("user_name");
                            photoUser.getNum("user_id");
                        }
                    }
                    if (photo.containsKey("feed_id")) {
                        newItemPhoto.feedId = photo.getNum("feed_id");
                    }
                    if (photo.containsKey("url")) {
                        newItemPhoto.photoUrl = photo.getString("url");
                    }
                    item.likePhotos.add(newItemPhoto);
                }
            }
        }
        return item;
    }

    /**
     * Same null rule as parseLikePhoto: null in, null out, otherwise an item is built.
     */
    public static FollowedUserItem parseFollowedUser(JsonObject obj) {
        FollowedUserItem item = null;
        if (obj != null) {
            new StringBuilder("关注用户解析：").append(obj.toJson());
            item = new FollowedUserItem();
            if (obj.containsKey("user")) {
                JsonObject user = obj.getJsonObject("user");
                if (user.containsKey("user_name")) {
                    item.userName = user.getString("user_name");
                }
                if (user.containsKey("user_id")) {
                    item.userId = user.getNum("user_id");
                }
                if (user.containsKey("head_url")) {
                    item.headUrl = user.getString("head_url");
                }
                if (user.containsKey("verified_individual_info")) {
                    JsonObject verifyInfo = user.getJsonObject("verified_individual_info");
                    // Unlike the like-photo parser, verificationInfo exists whenever the key is
                    // present, even if its object is null; url then stays null.
                    item.verificationInfo = new FollowedUserItem$VerificationInfo();
                    if (verifyInfo != null && verifyInfo.containsKey("id")) {
                        verifyInfo.getNum("id");
                    }
                    if (verifyInfo != null && verifyInfo.containsKey("name")) {
                        verifyInfo.getString("name");
                    }
                    if (verifyInfo != null && verifyInfo.containsKey("desc")) {
                        verifyInfo.getString("desc");
                    }
                    if (verifyInfo != null && verifyInfo.containsKey("url")) {
                        item.verificationInfo.url = verifyInfo.getString("url");
                    }
                }
            }
            if (obj.containsKey("type")) {
                // From the feed handler the stored type is 1.
                item.type = (int) obj.getNum("type");
            }
            if (obj.containsKey("num")) {
                item.count = (int) obj.getNum("num");
            }
            if (obj.containsKey("time")) {
                item.time = obj.getNum("time");
            }
            if (obj.containsKey("list")) {
                JsonArray list = obj.getJsonArray("list");
                item.followedUsers = new ArrayList();
                // One follower per element; an element without a nested user adds a follower with
                // a null name. Example: two elements, only the first with a user, give two
                // followers, the second unnamed.
                for (int i = 0; i < list.size(); i++) {
                    FollowedUserItem$FollowedUser followedUser = new FollowedUserItem$FollowedUser();
                    JsonObject user2 = (JsonObject) list.get(i);
                    if (user2.containsKey("user")) {
                        JsonObject simpleUser = user2.getJsonObject("user");
                        if (simpleUser != null) {
                            followedUser.name = simpleUser.getString("user_name");
                            simpleUser.getNum("user_id");
                        }
                    }
                    item.followedUsers.add(followedUser);
                }
            }
        }
        return item;
    }
}
