/*
 * Turns server JSON for news-feed entries into NewsfeedItem objects and their nested like,
 * comment, photo and recommended-user records. parseFeedItem and parseFeedItemAlt first copy the
 * optional top-level fields and the photo list, then map the numeric feed_type to a local code;
 * that code decides whether content images, the from source and the recommendation slots are read
 * afterwards. Both pass friend_list to parseRecommendedUsers, and each like_list and comment_list
 * element to parseLikeInfo and parseCommentInfo. The two entry points differ only in how
 * source_info is read: the alternate one drops entries that lack an original image. Every public
 * parser returns null when given a null object.
 */
package com.meltavex.photo.android.ui.newsfeed.parse;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$HorizontalSlidingImageInfo;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$NormalPhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$PhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$RecommendedUserInfo;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$UserRecommendedSrc;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$VerificationInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds only static methods and no fields, so the parsers keep no state between calls and each
 * result depends only on the JsonObject passed in.
 */
public class NewsfeedDataParse {
    /**
     * Builds one NewsfeedItem$RecommendedUserInfo per element of the friend_list array. It reads
     * user_name, head_url, desc, relation and user_id into the matching fields, plus optional
     * individual and group verification blocks. The returned list is always a new ArrayList, never
     * null.
     */
    private static List parseRecommendedUsers(JsonArray jsonArray) {
        List list = new ArrayList();
        // A null array skips the loop, so the caller gets an empty list rather than null;
        // parseFeedItem stores that empty list in recommendedUsers.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element is cast to JsonObject, so the array is expected to hold objects or
                // nulls; any other element type makes the cast throw ClassCastException.
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                NewsfeedItem$RecommendedUserInfo userInfo;
                if (jsonObject != null) {
                    userInfo = new NewsfeedItem$RecommendedUserInfo();
                    userInfo.name = jsonObject.getString("user_name");
                    userInfo.imgUrl = jsonObject.getString("head_url");
                    userInfo.desc = jsonObject.getString("desc");
                    // relation is narrowed from long to int, and the cast keeps only the low 32
                    // bits, so values outside the int range wrap; user_id keeps the full long.
                    userInfo.relation = (int) jsonObject.getLong("relation");
                    userInfo.userId = jsonObject.getLong("user_id");
                    // The verification block is created only when the key holds an object. Of its
                    // fields, only url is stored; id, desc and name are read and the results
                    // dropped.
                    if (jsonObject.getJsonObject("verified_individual_info") != null) {
                        JsonObject jsonObject2 = jsonObject.getJsonObject("verified_individual_info");
                        userInfo.verifiedIndividualInfo = new NewsfeedItem$VerificationInfo();
                        NewsfeedItem$VerificationInfo verificationInfo = userInfo.verifiedIndividualInfo;
                        jsonObject2.getLong("id");
                        verificationInfo = userInfo.verifiedIndividualInfo;
                        jsonObject2.getString("desc");
                        verificationInfo = userInfo.verifiedIndividualInfo;
                        jsonObject2.getString("name");
                        userInfo.verifiedIndividualInfo.url = jsonObject2.getString("url");
                    }
                    // The individual block requires the key to hold an object, but this block is
                    // entered whenever the key is present, so verified_group_info is expected to
                    // be an object whenever it appears.
                    if (jsonObject.containsKey("verified_group_info")) {
                        JsonObject jsonObject2 = jsonObject.getJsonObject("verified_group_info");
                        userInfo.verifiedGroupInfo = new NewsfeedItem$VerificationInfo();
                        NewsfeedItem$VerificationInfo verificationInfo2 = userInfo.verifiedGroupInfo;
                        jsonObject2.getLong("id");
                        verificationInfo2 = userInfo.verifiedGroupInfo;
                        jsonObject2.getString("desc");
                        verificationInfo2 = userInfo.verifiedGroupInfo;
                        jsonObject2.getString("name");
                        userInfo.verifiedGroupInfo.url = jsonObject2.getString("url");
                    }
                } else {
                    // A null element still adds a null entry, so the list keeps the same length
                    // and order as the JSON array; code that reads recommendedUsers must tolerate
                    // null entries.
                    userInfo = null;
                }
                list.add(userInfo);
            }
        }
        return list;
    }

    /**
     * Converts one feed JSON object into a NewsfeedItem in three stages. It copies the plain
     * optional fields and the photo list, derives feedType from feed_type, then reads the lists,
     * the verification data and the blocks gated on feedType. Returns null for a null input.
     */
    public static NewsfeedItem parseFeedItem(JsonObject jsonObject) {
        int i;
        JsonObject jsonObject2;
        NewsfeedItem newsfeedItem = null;
        if (jsonObject != null) {
            new StringBuilder("新鲜事解析：").append(jsonObject.toJson());
            newsfeedItem = new NewsfeedItem();
            // Every scalar field below is assigned only when its key exists, so a missing key
            // leaves the value NewsfeedItem starts with instead of overwriting it.
            if (jsonObject.containsKey("show_lbs")) {
                newsfeedItem.showLbs = (int) jsonObject.getLong("show_lbs");
            }
            if (jsonObject.containsKey("gps_lbs")) {
                newsfeedItem.gpsLbs = jsonObject.getString("gps_lbs");
            }
            if (jsonObject.containsKey("exif_lbs")) {
                newsfeedItem.exifLbs = jsonObject.getString("exif_lbs");
            }
            if (jsonObject.containsKey("head_url")) {
                newsfeedItem.headUrl = jsonObject.getString("head_url");
            }
            if (jsonObject.containsKey("user_name")) {
                newsfeedItem.userName = jsonObject.getString("user_name");
            }
            if (jsonObject.containsKey("feed_id")) {
                newsfeedItem.feedId = jsonObject.getLong("feed_id");
            }
            if (jsonObject.containsKey("is_like")) {
                newsfeedItem.isLike = jsonObject.getBoolean("is_like");
            }
            if (jsonObject.containsKey("is_owner")) {
                newsfeedItem.isOwner = (int) jsonObject.getLong("is_owner");
            }
            if (jsonObject.containsKey("owner_id")) {
                newsfeedItem.ownerId = jsonObject.getLong("owner_id");
            }
            if (jsonObject.containsKey("theme_id")) {
                newsfeedItem.themeId = jsonObject.getLong("theme_id");
            }
            if (jsonObject.containsKey("like_count")) {
                newsfeedItem.likeCount = (int) jsonObject.getLong("like_count");
            }
            if (jsonObject.containsKey("comment_count")) {
                newsfeedItem.commentCount = (int) jsonObject.getLong("comment_count");
            }
            if (jsonObject.containsKey("description")) {
                newsfeedItem.description = jsonObject.getString("description");
            }
            if (jsonObject.containsKey("time")) {
                newsfeedItem.time = jsonObject.getLong("time");
            }
            if (jsonObject.containsKey("title")) {
                newsfeedItem.title = jsonObject.getString("title");
            }
            if (jsonObject.containsKey("journal_count")) {
                newsfeedItem.journalCount = (int) jsonObject.getLong("journal_count");
            }
            if (jsonObject.containsKey("relation")) {
                newsfeedItem.relation = (int) jsonObject.getLong("relation");
            }
            // friend_list goes to parseRecommendedUsers; if getJsonArray yields null for this key,
            // that method turns it into an empty list.
            if (jsonObject.containsKey("friend_list")) {
                newsfeedItem.recommendedUsers = parseRecommendedUsers(jsonObject.getJsonArray("friend_list"));
            }
            // The cover URL sits two levels deep, at cover.original.url, and coverUrl stays
            // unassigned if either nested object is null. For example
            // {"cover":{"original":{"url":"u"}}} gives coverUrl "u", while {"cover":{}} sets
            // nothing.
            if (jsonObject.containsKey("cover")) {
                jsonObject2 = jsonObject.getJsonObject("cover");
                if (!(jsonObject2 == null)) {
                    jsonObject2 = jsonObject2.getJsonObject("original");
                    if (!(jsonObject2 == null)) {
                        newsfeedItem.coverUrl = jsonObject2.getString("url");
                    }
                }
            }
            // source_info replaces photoInfos with a fresh list, and it is built before the
            // feed_type switch because case 0 reads its size.
            if (jsonObject.containsKey("source_info")) {
                JsonArray jsonArray = jsonObject.getJsonArray("source_info");
                newsfeedItem.photoInfos = new ArrayList();
                for (i = 0; i < jsonArray.size(); i++) {
                    // Entries are cast straight to JsonObject and then dereferenced without a null
                    // check, so every source_info element is expected to be a non-null object.
                    JsonObject photoObject = (JsonObject) jsonArray.get(i);
                    NewsfeedItem$PhotoInfo photoInfo = new NewsfeedItem$PhotoInfo();
                    // The original size becomes leftPhoto, with width and height narrowed to int.
                    if (photoObject.containsKey("original")) {
                        NewsfeedItem$NormalPhotoInfo normalPhotoInfo = new NewsfeedItem$NormalPhotoInfo();
                        jsonObject2 = photoObject.getJsonObject("original");
                        normalPhotoInfo.photoUrl = jsonObject2.getString("url");
                        normalPhotoInfo.width = (int) jsonObject2.getLong("width");
                        normalPhotoInfo.height = (int) jsonObject2.getLong("height");
                        photoInfo.leftPhoto = normalPhotoInfo;
                    }
                    if (photoObject.containsKey("scale")) {
                        NewsfeedItem$NormalPhotoInfo normalPhotoInfo2 = new NewsfeedItem$NormalPhotoInfo();
                        jsonObject2 = photoObject.getJsonObject("scale");
                        normalPhotoInfo2.photoUrl = jsonObject2.getString("url");
                        normalPhotoInfo2.width = (int) jsonObject2.getLong("width");
                        normalPhotoInfo2.height = (int) jsonObject2.getLong("height");
                    }
                    if (photoObject.containsKey("cover")) {
                        NewsfeedItem$NormalPhotoInfo normalPhotoInfo3 = new NewsfeedItem$NormalPhotoInfo();
                        jsonObject2 = photoObject.getJsonObject("cover");
                        normalPhotoInfo3.photoUrl = jsonObject2.getString("url");
                        normalPhotoInfo3.width = (int) jsonObject2.getLong("width");
                        normalPhotoInfo3.height = (int) jsonObject2.getLong("height");
                    }
                    // The square size becomes rightPhoto. An entry with neither original nor
                    // square still yields a PhotoInfo whose two photos are unset.
                    if (photoObject.containsKey("square")) {
                        NewsfeedItem$NormalPhotoInfo normalPhotoInfo4 = new NewsfeedItem$NormalPhotoInfo();
                        jsonObject2 = photoObject.getJsonObject("square");
                        normalPhotoInfo4.photoUrl = jsonObject2.getString("url");
                        normalPhotoInfo4.width = (int) jsonObject2.getLong("width");
                        normalPhotoInfo4.height = (int) jsonObject2.getLong("height");
                        photoInfo.rightPhoto = normalPhotoInfo4;
                    }
                    // The PhotoInfo is appended for every entry, whatever sizes it had, so
                    // photoInfos.size() equals the source_info length; with three entries, case 0
                    // below picks 102.
                    newsfeedItem.photoInfos.add(photoInfo);
                }
            }
        }
        // Only a null input reaches this point with newsfeedItem still null. Returning here lets
        // every step below read jsonObject without a null check.
        if (newsfeedItem == null) {
            return null;
        }
        // map the server's feed_type to the local feed type codes
        if (jsonObject.containsKey("feed_type")) {
            switch ((int) jsonObject.getLong("feed_type")) {
                // Type 0 depends on the photo count. More than one PhotoInfo gives 102, while one
                // photo, zero photos or a missing source_info (photoInfos null) gives 101.
                case 0:
                    if (!(newsfeedItem.photoInfos == null || newsfeedItem.photoInfos.size() <= 1)) {
                        newsfeedItem.feedType = 102;
                        break;
                    }
                    newsfeedItem.feedType = 101;
                    break;
                case 1:
                    newsfeedItem.feedType = 202;
                    break;
                case 2:
                    newsfeedItem.feedType = 203;
                    break;
                case 3:
                    newsfeedItem.feedType = 204;
                    break;
                // Type 4 splits on is_journal, read with fallback 0: any non-zero value gives 206,
                // otherwise 205. Both codes later enable reading the from field.
                case 4:
                    if (((int) jsonObject.getLong("is_journal", 0)) != 0) {
                        newsfeedItem.feedType = 206;
                        break;
                    } else {
                        newsfeedItem.feedType = 205;
                        break;
                    }
                // Any server value outside 0..4 maps to 101, the same code as a single-photo feed.
                // When feed_type is missing, no branch runs and feedType keeps its starting value,
                // which then decides whether the gated blocks below are read.
                default:
                    newsfeedItem.feedType = 101;
                    break;
            }
        }
        // Each like is parsed by parseLikeInfo in array order. A null element becomes a null
        // entry, because parseLikeInfo returns null for a null input.
        if (jsonObject.containsKey("like_list")) {
            JsonArray likeArray = jsonObject.getJsonArray("like_list");
            newsfeedItem.likeList = new ArrayList();
            for (int j = 0; j < likeArray.size(); j++) {
                newsfeedItem.likeList.add(parseLikeInfo((JsonObject) likeArray.get(j)));
            }
        }
        // Comments follow the same pattern through parseCommentInfo, so commentList may also hold
        // null entries wherever the array holds nulls.
        if (jsonObject.containsKey("comment_list")) {
            JsonArray commentArray = jsonObject.getJsonArray("comment_list");
            newsfeedItem.commentList = new ArrayList();
            for (int j = 0; j < commentArray.size(); j++) {
                newsfeedItem.commentList.add(parseCommentInfo((JsonObject) commentArray.get(j)));
            }
        }
        // Feed-level verification uses the same layout as in parseRecommendedUsers: the individual
        // block is built only when the key holds an object, and only its url is stored.
        if (jsonObject.getJsonObject("verified_individual_info") != null) {
            jsonObject2 = jsonObject.getJsonObject("verified_individual_info");
            newsfeedItem.verifiedIndividualInfo = new NewsfeedItem$VerificationInfo();
            NewsfeedItem$VerificationInfo verificationInfo = newsfeedItem.verifiedIndividualInfo;
            jsonObject2.getLong("id");
            verificationInfo = newsfeedItem.verifiedIndividualInfo;
            jsonObject2.getString("desc");
            verificationInfo = newsfeedItem.verifiedIndividualInfo;
            jsonObject2.getString("name");
            newsfeedItem.verifiedIndividualInfo.url = jsonObject2.getString("url");
        }
        // The group block is entered on key presence alone, as in the recommended-user parser.
        if (jsonObject.containsKey("verified_group_info")) {
            jsonObject2 = jsonObject.getJsonObject("verified_group_info");
            newsfeedItem.verifiedGroupInfo = new NewsfeedItem$VerificationInfo();
            NewsfeedItem$VerificationInfo verificationInfo2 = newsfeedItem.verifiedGroupInfo;
            jsonObject2.getLong("id");
            verificationInfo2 = newsfeedItem.verifiedGroupInfo;
            jsonObject2.getString("desc");
            verificationInfo2 = newsfeedItem.verifiedGroupInfo;
            jsonObject2.getString("name");
            newsfeedItem.verifiedGroupInfo.url = jsonObject2.getString("url");
        }
        if (jsonObject.containsKey("explain")) {
            newsfeedItem.explain = jsonObject.getString("explain");
        }
        // Horizontal image content is read only for feedType 204, so this step depends on the
        // switch having run first. content is rebuilt as a LinkedList of
        // NewsfeedItem$HorizontalSlidingImageInfo in array order.
        if (newsfeedItem.feedType == 204 && jsonObject.containsKey("content")) {
            newsfeedItem.content = new LinkedList();
            JsonArray contentArray = jsonObject.getJsonArray("content");
            for (int j = 0; j < contentArray.size(); j++) {
                JsonObject contentObject = (JsonObject) contentArray.get(j);
                NewsfeedItem$HorizontalSlidingImageInfo horizontalSlidingImageInfo = new NewsfeedItem$HorizontalSlidingImageInfo();
                // img is optional for each entry: without it, photoInfo stays unset. With it,
                // height, width and url are read through the two-argument getters with fallbacks
                // 0, 0 and the empty string.
                jsonObject2 = contentObject.getJsonObject("img");
                if (jsonObject2 != null) {
                    horizontalSlidingImageInfo.photoInfo = new NewsfeedItem$NormalPhotoInfo();
                    horizontalSlidingImageInfo.photoInfo.height = (int) jsonObject2.getLong("height", 0);
                    horizontalSlidingImageInfo.photoInfo.width = (int) jsonObject2.getLong("width", 0);
                    horizontalSlidingImageInfo.photoInfo.photoUrl = jsonObject2.getString("url", "");
                }
                // action is read for every entry, with the empty string as fallback, whether or
                // not img was present.
                horizontalSlidingImageInfo.action = contentObject.getString("action", "");
                newsfeedItem.content.add(horizontalSlidingImageInfo);
            }
        }
        // For feedType 205 or 206, from is kept only when it lies within
        // NewsfeedItem$UserRecommendedSrc.FROM_MIN to FROM_MAX inclusive; a value below or above
        // that range is replaced by FROM_DEFAULT. Without the from key, the field is left
        // untouched.
        if ((newsfeedItem.feedType == 205 || newsfeedItem.feedType == 206) && jsonObject.containsKey("from")) {
            newsfeedItem.from = (int) jsonObject.getLong("from", 0);
            if (newsfeedItem.from < NewsfeedItem$UserRecommendedSrc.FROM_MIN || newsfeedItem.from > NewsfeedItem$UserRecommendedSrc.FROM_MAX) {
                newsfeedItem.from = NewsfeedItem$UserRecommendedSrc.FROM_DEFAULT;
            }
        }
        if (newsfeedItem.feedType == 203) {
            // number of recommended users, clamped to 1..5
            newsfeedItem.recommendNum = (int) jsonObject.getLong("recommend_num", 1);
            if (newsfeedItem.recommendNum > 5) {
                newsfeedItem.recommendNum = 5;
            } else if (newsfeedItem.recommendNum <= 0) {
                newsfeedItem.recommendNum = 1;
            }
            // recommendedUserIndexes starts as the identity sequence, and lastIndex points at its final
            // slot. For example, recommend_num 3 gives indexes {0,1,2} and lastIndex 2; a value of
            // 9 is clamped to 5.
            newsfeedItem.recommendedUserIndexes = new int[newsfeedItem.recommendNum];
            for (i = 0; i < newsfeedItem.recommendNum; i++) {
                newsfeedItem.recommendedUserIndexes[i] = i;
            }
            newsfeedItem.lastIndex = newsfeedItem.recommendNum - 1;
        }
        // Returns the same instance it built; the method keeps no reference to it.
        return newsfeedItem;
    }

    /**
     * Same contract as parseFeedItem, except that the sizes of a source_info entry are read only
     * inside its original branch. Everything after the null check repeats parseFeedItem step for
     * step, so a change to one must be mirrored in the other to keep both parsers producing the
     * same feed types and fields.
     */
    public static NewsfeedItem parseFeedItemAlt(JsonObject jsonObject) {
        NewsfeedItem$PhotoInfo photoInfo;
        JsonObject jsonObject2;
        NewsfeedItem newsfeedItem = null;
        if (jsonObject != null) {
            new StringBuilder("新鲜事解析：").append(jsonObject.toJson());
            newsfeedItem = new NewsfeedItem();
            if (jsonObject.containsKey("show_lbs")) {
                newsfeedItem.showLbs = (int) jsonObject.getLong("show_lbs");
            }
            if (jsonObject.containsKey("gps_lbs")) {
                newsfeedItem.gpsLbs = jsonObject.getString("gps_lbs");
            }
            if (jsonObject.containsKey("exif_lbs")) {
                newsfeedItem.exifLbs = jsonObject.getString("exif_lbs");
            }
            if (jsonObject.containsKey("head_url")) {
                newsfeedItem.headUrl = jsonObject.getString("head_url");
            }
            if (jsonObject.containsKey("user_name")) {
                newsfeedItem.userName = jsonObject.getString("user_name");
            }
            if (jsonObject.containsKey("feed_id")) {
                newsfeedItem.feedId = jsonObject.getLong("feed_id");
            }
            if (jsonObject.containsKey("is_like")) {
                newsfeedItem.isLike = jsonObject.getBoolean("is_like");
            }
            if (jsonObject.containsKey("is_owner")) {
                newsfeedItem.isOwner = (int) jsonObject.getLong("is_owner");
            }
            if (jsonObject.containsKey("owner_id")) {
                newsfeedItem.ownerId = jsonObject.getLong("owner_id");
            }
            if (jsonObject.containsKey("theme_id")) {
                newsfeedItem.themeId = jsonObject.getLong("theme_id");
            }
            if (jsonObject.containsKey("like_count")) {
                newsfeedItem.likeCount = (int) jsonObject.getLong("like_count");
            }
            if (jsonObject.containsKey("comment_count")) {
                newsfeedItem.commentCount = (int) jsonObject.getLong("comment_count");
            }
            if (jsonObject.containsKey("description")) {
                newsfeedItem.description = jsonObject.getString("description");
            }
            if (jsonObject.containsKey("time")) {
                newsfeedItem.time = jsonObject.getLong("time");
            }
            if (jsonObject.containsKey("title")) {
                newsfeedItem.title = jsonObject.getString("title");
            }
            if (jsonObject.containsKey("journal_count")) {
                newsfeedItem.journalCount = (int) jsonObject.getLong("journal_count");
            }
            if (jsonObject.containsKey("relation")) {
                newsfeedItem.relation = (int) jsonObject.getLong("relation");
            }
            if (jsonObject.containsKey("friend_list")) {
                newsfeedItem.recommendedUsers = parseRecommendedUsers(jsonObject.getJsonArray("friend_list"));
            }
            if (jsonObject.containsKey("cover")) {
                jsonObject2 = jsonObject.getJsonObject("cover");
                if (!(jsonObject2 == null)) {
                    jsonObject2 = jsonObject2.getJsonObject("original");
                    if (!(jsonObject2 == null)) {
                        newsfeedItem.coverUrl = jsonObject2.getString("url");
                    }
                }
            }
            if (jsonObject.containsKey("source_info")) {
                JsonArray jsonArray = jsonObject.getJsonArray("source_info");
                newsfeedItem.photoInfos = new ArrayList();
                // photoInfos is created even when every entry is skipped, so a source_info whose
                // entries all lack original yields an empty list rather than null.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject photoObject = (JsonObject) jsonArray.get(i);
                    photoInfo = new NewsfeedItem$PhotoInfo();
                    NewsfeedItem$NormalPhotoInfo normalPhotoInfo;
                    NewsfeedItem$NormalPhotoInfo normalPhotoInfo2;
                    JsonObject jsonObject4;
                    // only photos with an original size are added here
                    if (photoObject.containsKey("original")) {
                        normalPhotoInfo = new NewsfeedItem$NormalPhotoInfo();
                        jsonObject2 = photoObject.getJsonObject("original");
                        normalPhotoInfo.photoUrl = jsonObject2.getString("url");
                        normalPhotoInfo.width = (int) jsonObject2.getLong("width");
                        normalPhotoInfo.height = (int) jsonObject2.getLong("height");
                        photoInfo.leftPhoto = normalPhotoInfo;
                        // The scale, cover and square sizes are examined only when original
                        // exists, so an entry with square but no original adds nothing to either
                        // side.
                        if (photoObject.containsKey("scale")) {
                            normalPhotoInfo2 = new NewsfeedItem$NormalPhotoInfo();
                            jsonObject4 = photoObject.getJsonObject("scale");
                            normalPhotoInfo2.photoUrl = jsonObject4.getString("url");
                            normalPhotoInfo2.width = (int) jsonObject4.getLong("width");
                            normalPhotoInfo2.height = (int) jsonObject4.getLong("height");
                        }
                        if (photoObject.containsKey("cover")) {
                            normalPhotoInfo2 = new NewsfeedItem$NormalPhotoInfo();
                            jsonObject4 = photoObject.getJsonObject("cover");
                            normalPhotoInfo2.photoUrl = jsonObject4.getString("url");
                            normalPhotoInfo2.width = (int) jsonObject4.getLong("width");
                            normalPhotoInfo2.height = (int) jsonObject4.getLong("height");
                        }
                        // square again fills rightPhoto, but here every appended PhotoInfo already
                        // has leftPhoto set.
                        if (photoObject.containsKey("square")) {
                            normalPhotoInfo2 = new NewsfeedItem$NormalPhotoInfo();
                            jsonObject4 = photoObject.getJsonObject("square");
                            normalPhotoInfo2.photoUrl = jsonObject4.getString("url");
                            normalPhotoInfo2.width = (int) jsonObject4.getLong("width");
                            normalPhotoInfo2.height = (int) jsonObject4.getLong("height");
                            photoInfo.rightPhoto = normalPhotoInfo2;
                        }
                        newsfeedItem.photoInfos.add(photoInfo);
                    }
                }
            }
        }
        if (newsfeedItem == null) {
            return null;
        }
        // map the server's feed_type to the local feed type codes
        if (jsonObject.containsKey("feed_type")) {
            switch ((int) jsonObject.getLong("feed_type")) {
                case 0:
                    // Here the count covers only entries that had an original size. A source_info
                    // with three entries, two of them lacking original, leaves one PhotoInfo and
                    // maps type 0 to 101.
                    if (!(newsfeedItem.photoInfos == null || newsfeedItem.photoInfos.size() <= 1)) {
                        newsfeedItem.feedType = 102;
                        break;
                    }
                    newsfeedItem.feedType = 101;
                    break;
                case 1:
                    newsfeedItem.feedType = 202;
                    break;
                case 2:
                    newsfeedItem.feedType = 203;
                    break;
                case 3:
                    newsfeedItem.feedType = 204;
                    break;
                case 4:
                    if (((int) jsonObject.getLong("is_journal", 0)) != 0) {
                        newsfeedItem.feedType = 206;
                        break;
                    } else {
                        newsfeedItem.feedType = 205;
                        break;
                    }
                default:
                    newsfeedItem.feedType = 101;
                    break;
            }
        }
        if (jsonObject.containsKey("like_list")) {
            JsonArray likeArray = jsonObject.getJsonArray("like_list");
            newsfeedItem.likeList = new ArrayList();
            for (int i = 0; i < likeArray.size(); i++) {
                newsfeedItem.likeList.add(parseLikeInfo((JsonObject) likeArray.get(i)));
            }
        }
        if (jsonObject.containsKey("comment_list")) {
            JsonArray commentArray = jsonObject.getJsonArray("comment_list");
            newsfeedItem.commentList = new ArrayList();
            for (int i = 0; i < commentArray.size(); i++) {
                newsfeedItem.commentList.add(parseCommentInfo((JsonObject) commentArray.get(i)));
            }
        }
        if (jsonObject.getJsonObject("verified_individual_info") != null) {
            jsonObject2 = jsonObject.getJsonObject("verified_individual_info");
            newsfeedItem.verifiedIndividualInfo = new NewsfeedItem$VerificationInfo();
            NewsfeedItem$VerificationInfo verificationInfo = newsfeedItem.verifiedIndividualInfo;
            jsonObject2.getLong("id");
            verificationInfo = newsfeedItem.verifiedIndividualInfo;
            jsonObject2.getString("desc");
            verificationInfo = newsfeedItem.verifiedIndividualInfo;
            jsonObject2.getString("name");
            newsfeedItem.verifiedIndividualInfo.url = jsonObject2.getString("url");
        }
        if (jsonObject.containsKey("verified_group_info")) {
            jsonObject2 = jsonObject.getJsonObject("verified_group_info");
            newsfeedItem.verifiedGroupInfo = new NewsfeedItem$VerificationInfo();
            NewsfeedItem$VerificationInfo verificationInfo2 = newsfeedItem.verifiedGroupInfo;
            jsonObject2.getLong("id");
            verificationInfo2 = newsfeedItem.verifiedGroupInfo;
            jsonObject2.getString("desc");
            verificationInfo2 = newsfeedItem.verifiedGroupInfo;
            jsonObject2.getString("name");
            newsfeedItem.verifiedGroupInfo.url = jsonObject2.getString("url");
        }
        if (jsonObject.containsKey("explain")) {
            newsfeedItem.explain = jsonObject.getString("explain");
        }
        if (newsfeedItem.feedType == 204 && jsonObject.containsKey("content")) {
            newsfeedItem.content = new LinkedList();
            JsonArray contentArray = jsonObject.getJsonArray("content");
            for (int i = 0; i < contentArray.size(); i++) {
                JsonObject contentObject = (JsonObject) contentArray.get(i);
                NewsfeedItem$HorizontalSlidingImageInfo horizontalSlidingImageInfo = new NewsfeedItem$HorizontalSlidingImageInfo();
                jsonObject2 = contentObject.getJsonObject("img");
                if (jsonObject2 != null) {
                    horizontalSlidingImageInfo.photoInfo = new NewsfeedItem$NormalPhotoInfo();
                    horizontalSlidingImageInfo.photoInfo.height = (int) jsonObject2.getLong("height", 0);
                    horizontalSlidingImageInfo.photoInfo.width = (int) jsonObject2.getLong("width", 0);
                    horizontalSlidingImageInfo.photoInfo.photoUrl = jsonObject2.getString("url", "");
                }
                horizontalSlidingImageInfo.action = contentObject.getString("action", "");
                newsfeedItem.content.add(horizontalSlidingImageInfo);
            }
        }
        if ((newsfeedItem.feedType == 205 || newsfeedItem.feedType == 206) && jsonObject.containsKey("from")) {
            newsfeedItem.from = (int) jsonObject.getLong("from", 0);
            if (newsfeedItem.from < NewsfeedItem$UserRecommendedSrc.FROM_MIN || newsfeedItem.from > NewsfeedItem$UserRecommendedSrc.FROM_MAX) {
                newsfeedItem.from = NewsfeedItem$UserRecommendedSrc.FROM_DEFAULT;
            }
        }
        if (newsfeedItem.feedType == 203) {
            // number of recommended users, clamped to 1..5
            newsfeedItem.recommendNum = (int) jsonObject.getLong("recommend_num", 1);
            if (newsfeedItem.recommendNum > 5) {
                newsfeedItem.recommendNum = 5;
            } else if (newsfeedItem.recommendNum <= 0) {
                newsfeedItem.recommendNum = 1;
            }
            // The index array is filled with 0 up to recommendNum-1. For instance, a recommend_num
            // of 0 is raised to 1, giving indexes {0} and lastIndex 0.
            newsfeedItem.recommendedUserIndexes = new int[newsfeedItem.recommendNum];
            for (int i = 0; i < newsfeedItem.recommendNum; i++) {
                newsfeedItem.recommendedUserIndexes[i] = i;
            }
            newsfeedItem.lastIndex = newsfeedItem.recommendNum - 1;
        }
        return newsfeedItem;
    }

    /**
     * Reads one like entry: user_name, user_id, head_url and time are read unconditionally, and
     * relation is copied only when present. A null object returns null, which is how like_list
     * ends up holding null entries.
     */
    public static NewsfeedItem$LikeInfo parseLikeInfo(JsonObject jsonObject) {
        NewsfeedItem$LikeInfo likeInfo = null;
        if (jsonObject != null) {
            likeInfo = new NewsfeedItem$LikeInfo();
            likeInfo.name = jsonObject.getString("user_name");
            likeInfo.userId = jsonObject.getLong("user_id");
            likeInfo.headUrl = jsonObject.getString("head_url");
            likeInfo.time = jsonObject.getLong("time");
            if (jsonObject.containsKey("is_followed")) {
                jsonObject.getLong("is_followed");
            }
            if (jsonObject.containsKey("relation")) {
                likeInfo.relation = (int) jsonObject.getLong("relation");
            }
        }
        return likeInfo;
    }

    /**
     * Reads one comment entry into NewsfeedItem$CommentInfo, always reading comment_id, time,
     * comment, is_reply, head_url, user_name and user_id. Returns null for a null input.
     */
    public static NewsfeedItem$CommentInfo parseCommentInfo(JsonObject jsonObject) {
        NewsfeedItem$CommentInfo commentInfo = null;
        if (jsonObject != null) {
            commentInfo = new NewsfeedItem$CommentInfo();
            commentInfo.commentId = jsonObject.getLong("comment_id");
            commentInfo.time = jsonObject.getLong("time");
            commentInfo.content = jsonObject.getString("comment");
            commentInfo.isReply = (int) jsonObject.getLong("is_reply");
            commentInfo.headUrl = jsonObject.getString("head_url");
            commentInfo.authorName = jsonObject.getString("user_name");
            commentInfo.authorId = jsonObject.getLong("user_id");
            // Only an is_reply value of exactly 1 fills replyName from reply_user_name. A value of
            // 0, 2 or anything else leaves replyName unset, so callers should check isReply before
            // showing a reply target.
            if (commentInfo.isReply == 1) {
                jsonObject.getString("reply_head_url");
                jsonObject.getLong("reply_user_id");
                commentInfo.replyName = jsonObject.getString("reply_user_name");
            }
        }
        return commentInfo;
    }
}
