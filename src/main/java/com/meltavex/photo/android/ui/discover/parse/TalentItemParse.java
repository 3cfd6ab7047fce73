/*
 * Parses two kinds of user-list JSON. parseTalentItem reads a group and its member array into a
 * TalentItem; each member can carry individual and group verification details. parseCommonUser
 * reads one user into CommonUserListAdapter.CommonUserItem, keeping only the verification urls
 * plus a list of photos built from feed_array. The two methods share no state and can be called in
 * any order.
 */
package com.meltavex.photo.android.ui.discover.parse;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.discover.adapter.CommonUserListAdapter;
import com.meltavex.photo.android.ui.discover.data.TalentItem;
import com.meltavex.photo.android.ui.discover.data.TalentItem$GroupMemberInfo;
import com.meltavex.photo.android.ui.discover.data.TalentItem$VerificationInfo;

import java.util.ArrayList;

public class TalentItemParse {

    /**
     * Returns null only for a null argument. Each field is set only when its key is present;
     * otherwise it keeps its Java default.
     */
    public static TalentItem parseTalentItem (JsonObject arrayObject) {
        TalentItem talentItem = null;
        if (arrayObject != null) {
            talentItem = new TalentItem();
            if (arrayObject.containsKey("group_name")) {
                talentItem.groupName = arrayObject.getString("group_name");
            }
            if (arrayObject.containsKey("group_photo")) {
                talentItem.groupPhoto = arrayObject.getString("group_photo");
            }
            if (arrayObject.containsKey("group_description")) {
                talentItem.groupDescription = arrayObject.getString("group_description");
            }
            if (arrayObject.containsKey("honour")) {
                talentItem.honour = arrayObject.getString("honour");
            }
            if (arrayObject.containsKey("time")) {
                talentItem.time = arrayObject.getLong("time");
            }
            if (arrayObject.containsKey("member_count")) {
                // member_count and group_id are narrowed from long to int by cast, so only the low
                // 32 bits are kept.
                talentItem.member_count = (int) arrayObject.getLong("member_count");
            }
            if (arrayObject.containsKey("group_id")) {
                talentItem.groupId = (int) arrayObject.getLong("group_id");
            }

            // memberInfos is created only when group_member_info_array is present; otherwise it
            // stays null.
            if (arrayObject.containsKey("group_member_info_array")) {
                JsonArray memberInfoArray = arrayObject.getArray ("group_member_info_array");

                talentItem.memberInfos = new ArrayList();
                for (int i = 0; i < memberInfoArray.size(); i++) {
                    JsonObject memberObject = (JsonObject) memberInfoArray.get(i);
                    // A null array entry yields a null memberInfo that is still appended, so
                    // memberInfos has exactly one element per array entry.
                    TalentItem$GroupMemberInfo memberInfo = null;
                    if (memberObject != null) {
                        memberInfo = new TalentItem$GroupMemberInfo();
                        if (memberObject.containsKey("user_name")) {
                            memberInfo.userName = memberObject.getString("user_name");
                        }
                        if (memberObject.containsKey("user_id")) {
                            memberInfo.userId = memberObject.getLong("user_id");
                        }
                        if (memberObject.containsKey("head_url")) {
                            memberInfo.headUrl = memberObject.getString("head_url");
                        }
                        if (memberObject.containsKey("description")) {
                            memberInfo.description = memberObject.getString("description");
                        }
                        if (memberObject.containsKey("relation")) {
                            memberInfo.relation = memberObject.getLong("relation");
                        }
                        // Individual verification is filled only when getObject returns an object;
                        // its four fields are read without key checks.
                        if (memberObject.getObject("verified_individual_info") != null) {
                            JsonObject verifiedIndividualInfo = memberObject.getObject("verified_individual_info");
                            memberInfo.verifiedIndividualInfo = new TalentItem$VerificationInfo();
                            memberInfo.verifiedIndividualInfo.id = verifiedIndividualInfo.getLong("id");
                            memberInfo.verifiedIndividualInfo.desc = verifiedIndividualInfo.getString("desc");
                            memberInfo.verifiedIndividualInfo.name = verifiedIndividualInfo.getString("name");
                            memberInfo.verifiedIndividualInfo.url = verifiedIndividualInfo.getString("url");
                        }
                        // Group verification is filled whenever the verified_group_info key
                        // exists, copying id, desc, name and url.
                        if (memberObject.containsKey("verified_group_info")) {
                            JsonObject verifiedGroupInfo = memberObject.getObject("verified_group_info");
                            memberInfo.verifiedGroupInfo = new TalentItem$VerificationInfo();
                            memberInfo.verifiedGroupInfo.id = verifiedGroupInfo.getLong("id");
                            memberInfo.verifiedGroupInfo.desc = verifiedGroupInfo.getString("desc");
                            memberInfo.verifiedGroupInfo.name = verifiedGroupInfo.getString("name");
                            memberInfo.verifiedGroupInfo.url = verifiedGroupInfo.getString("url");
                        }
                    }
                    talentItem.memberInfos.add(memberInfo);
                }
            }
        }

        return talentItem;
    }

    public static CommonUserListAdapter.CommonUserItem parseCommonUser (JsonObject userObject) {
        // A new item is returned on every call. user_id, user_name and head_url are read without
        // key checks, while description and relation are read only when present.
        CommonUserListAdapter.CommonUserItem user = new CommonUserListAdapter.CommonUserItem();

        user.userId = userObject.getLong("user_id");
        user.userName = userObject.getString("user_name");
        user.headUrl = userObject.getString("head_url");
        if (userObject.containsKey("description")) {
            user.description = userObject.getString("description");
        }
        if (userObject.containsKey("relation")) {
            user.relation = userObject.getLong("relation");
        }
        // From each verification object only the url is kept, in groupVerifiedUrl or
        // individualVerifiedUrl.
        if (userObject.getObject("verified_group_info") != null) {
            user.groupVerifiedUrl = userObject.getObject("verified_group_info").getString("url");
        }
        if (userObject.getObject("verified_individual_info") != null) {
            user.individualVerifiedUrl = userObject.getObject("verified_individual_info").getString("url");
        }

        // 解析照片Id
        user.photos = new ArrayList<CommonUserListAdapter.CommonUserItem.PhotoInfo>();

        // photos is already an empty list here, so it is never null even when feed_array is
        // missing.
        JsonArray feeds = userObject.getArray("feed_array");
        if (feeds != null) {
            for (int i = 0; i < feeds.size(); i++) {
                JsonObject feedObject = (JsonObject) feeds.get(i);
                // feed_id and feed_type default to 0 when absent.
                long feedId = 0L;
                int feedType = 0;
                if (feedObject.containsKey("feed_id")) {
                    feedId = feedObject.getLong("feed_id");
                }
                if (feedObject.containsKey("feed_type")) {
                    feedType = (int) feedObject.getLong("feed_type");
                }

                String url = null;
                if (feedObject.containsKey("source_info")) {
                    JsonArray sources = feedObject.getArray("source_info");
                    if (sources != null && sources.size() != 0) {
                        // Uses the last source_info element, whereas DiscoverAblumParse takes the
                        // first; with three sources, the square url of index 2 is used.
                        JsonObject picUrls = (JsonObject) sources.get(sources.size()-1);
                        JsonObject square = picUrls.getObject("square");
                        url = square != null ? square.getString("url") : null;
                    }
                }
                // Feeds without a square url are skipped, so photos can be shorter than
                // feed_array: three feeds with one lacking square give two photos.
                if (url != null) {
                    user.photos.add(new CommonUserListAdapter.CommonUserItem.PhotoInfo(feedId, feedType, url));
                }
            }
        }
        return user;
    }
}
