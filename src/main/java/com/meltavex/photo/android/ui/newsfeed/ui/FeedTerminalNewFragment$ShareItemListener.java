/*
 * Handles a pick in the action dialog that viewClickEvent opens for the owner of a type 101 feed,
 * which offers one custom item. Before the switch the feed type selects a statistics key and event
 * id. Positions 0 to 4 log the event and send the feed to one share call each, built from the
 * feed's image URL or cover, text, id, user name and type label; FIRST_ITEM opens a delete
 * confirmation whose confirm side runs DeleteConfirmBinder. Other positions are ignored.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$PhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.thirdpart.ThirdpartShareManager;
import com.meltavex.photo.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;
import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg$OnDialogItemClickListener;

import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg;
import java.util.HashMap;
import com.meltavex.photo.android.R;

/**
 * 新鲜事分享选择对话框
 */
class FeedTerminalNewFragment$ShareItemListener implements CommonContentShareToDlg$OnDialogItemClickListener {
    /**
     * Every pick reads feedItem and mContext through this reference, so values come from the
     * latest detail response.
     */
    private FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$ShareItemListener(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClicked(final int position) {
        // Event parameters; each share case puts exactly one pair in it before logging.
        final HashMap hashMap = new HashMap();
        String s;
        // Key choice: 202 gets the first key, any other type the second.
        if (fragment.feedItem.feedType == 202) {
            s = "\u5206\u4eabjournal";
        }
        else {
            s = "\u5206\u4eab\u7167\u7247";
        }
        String eventId;
        // Event id choice uses the same test; for the 101 feeds this dialog is opened for, it is
        // BD-1015.
        if (fragment.feedItem.feedType == 202) {
            eventId = "BD-1014";
        }
        else {
            eventId = "BD-1015";
        }

        // 0 to 4 are share positions; FIRST_ITEM is the single custom item.
        switch (position) {
            case 0: {
                hashMap.put(s, "\u4eba\u4eba");
                UmengStatistics.recordEventWithParams(fragment.mContext, eventId, hashMap);
                // Fallback values kept when the type matches none of the branches.
                int shareType = 0;
                String typeName = "";
                String url = "";
                String description = "";
                // The 101 branch is the one this dialog normally reaches: a 200x200 URL of the
                // first photo's right image plus the description.
                if (fragment.feedItem.feedType == 101 || fragment.feedItem.feedType == 205) {
                    // Needs at least one photo entry with a rightPhoto, since neither is
                    // null-checked.
                    url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, fragment.feedItem.photoInfos.get(0).rightPhoto.photoUrl);
                    typeName = "\u7167\u7247";
                    description = fragment.feedItem.description;
                } else if (fragment.feedItem.feedType == 102) {
                    url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, fragment.feedItem.photoInfos.get(0).rightPhoto.photoUrl);
                    typeName = "\u7167\u7247";
                    description = fragment.feedItem.description;
                } else if (fragment.feedItem.feedType == 202 || fragment.feedItem.feedType == 206) {
                    url = fragment.feedItem.coverUrl;
                    typeName = "\u76f8\u7c3f";
                    description = fragment.feedItem.title;
                    shareType = 1;
                }
                // Example: a 101 feed with photo URL P and description D calls the share method
                // with the 200x200 form of P, D, its id, its user name, the photo label, an empty
                // string and 0.
                ThirdpartShareManager.getInstance(fragment.mContext).shareToRenren(url, description, fragment.feedItem.feedId, fragment.feedItem.userName, typeName, "", shareType);
                break;
            }
            // Like case 0 for URL and label, but the description is always sent and the title
            // moves to the subtitle argument for 202 and 206.
            case 1: {
                hashMap.put(s, "\u670b\u53cb\u5708");
                UmengStatistics.recordEventWithParams(fragment.mContext, eventId, hashMap);
                int shareType = 0;
                String typeName = "";
                String url = "";
                String subtitle = "";
                if (fragment.feedItem.feedType == 101 || fragment.feedItem.feedType == 205) {
                    url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, fragment.feedItem.photoInfos.get(0).rightPhoto.photoUrl);
                    typeName = "\u7167\u7247";
                } else if (fragment.feedItem.feedType == 102) {
                    url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, fragment.feedItem.photoInfos.get(0).rightPhoto.photoUrl);
                    typeName = "\u7167\u7247";
                } else if (fragment.feedItem.feedType == 202 || fragment.feedItem.feedType == 206) {
                    url = fragment.feedItem.coverUrl;
                    typeName = "\u76f8\u7c3f";
                    subtitle = fragment.feedItem.title;
                    shareType = 1;
                }
                // This call alone takes the extra boolean false.
                ThirdpartShareManager.getInstance(fragment.mContext).shareToWeixin(url, fragment.feedItem.description, fragment.feedItem.feedId, fragment.feedItem.userName, typeName, subtitle, false, shareType);
                break;
            }
            // Identical value building to case 1; a different share call receives the values.
            case 2: {
                hashMap.put(s, "\u5fae\u4fe1\u597d\u53cb");
                UmengStatistics.recordEventWithParams(fragment.mContext, eventId, hashMap);
                int shareType = 0;
                String typeName = "";
                String url = "";
                String subtitle = "";
                if (fragment.feedItem.feedType == 101 || fragment.feedItem.feedType == 205) {
                    url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, fragment.feedItem.photoInfos.get(0).rightPhoto.photoUrl);
                    typeName = "\u7167\u7247";
                } else if (fragment.feedItem.feedType == 102) {
                    url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, fragment.feedItem.photoInfos.get(0).rightPhoto.photoUrl);
                    typeName = "\u7167\u7247";
                } else if (fragment.feedItem.feedType == 202 || fragment.feedItem.feedType == 206) {
                    url = fragment.feedItem.coverUrl;
                    typeName = "\u76f8\u7c3f";
                    subtitle = fragment.feedItem.title;
                    shareType = 1;
                }
                ThirdpartShareManager.getInstance(fragment.mContext).shareToWeixinFriends(url, fragment.feedItem.description, fragment.feedItem.feedId, fragment.feedItem.userName, typeName, subtitle, shareType);
                break;
            }
            // Case 1's values again, for the next share call.
            case 3: {
                hashMap.put(s, "QQ\u7a7a\u95f4");
                UmengStatistics.recordEventWithParams(fragment.mContext, eventId, hashMap);
                int shareType = 0;
                String typeName = "";
                String url = "";
                String subtitle = "";
                if (fragment.feedItem.feedType == 101 || fragment.feedItem.feedType == 205) {
                    url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, fragment.feedItem.photoInfos.get(0).rightPhoto.photoUrl);
                    typeName = "\u7167\u7247";
                } else if (fragment.feedItem.feedType == 102) {
                    url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, fragment.feedItem.photoInfos.get(0).rightPhoto.photoUrl);
                    typeName = "\u7167\u7247";
                } else if (fragment.feedItem.feedType == 202 || fragment.feedItem.feedType == 206) {
                    url = fragment.feedItem.coverUrl;
                    typeName = "\u76f8\u7c3f";
                    subtitle = fragment.feedItem.title;
                    shareType = 1;
                }
                ThirdpartShareManager.getInstance(fragment.mContext).shareToTencent(url, fragment.feedItem.description, fragment.feedItem.feedId, fragment.feedItem.userName, typeName, subtitle, shareType);
                break;
            }
            // For 101 and 205 the subtitle and share type depend on whether the description
            // contains a hashtag; other types behave as in case 1.
            case 4: {
                hashMap.put(s, "\u5fae\u535a");
                UmengStatistics.recordEventWithParams(fragment.mContext, eventId, hashMap);
                int shareType = 0;
                String typeName = "";
                String subtitle = "";
                // No initial value: each branch assigns one, with an empty string for types
                // outside the checks.
                String url;
                if (fragment.feedItem.feedType == 101 || fragment.feedItem.feedType == 205) {
                    // Return value dropped; the hashtag helpers used below are static.
                    LinkAndEmotionParserUtil.getInstance(fragment.mContext);
                    if (LinkAndEmotionParserUtil.hasHashTag(fragment.feedItem.description)) {
                        url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, fragment.feedItem.photoInfos.get(0).rightPhoto.photoUrl);
                        typeName = "\u7167\u7247";
                        LinkAndEmotionParserUtil.getInstance(fragment.mContext);
                        subtitle = LinkAndEmotionParserUtil.firstHashTag(fragment.feedItem.description, 1);
                        // Example: a tagged description yields the subtitle
                        // firstHashTag(description, 1) and share type 5; an untagged one leaves
                        // the subtitle empty and type 0.
                        shareType = 5;
                    }
                    else {
                        url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, fragment.feedItem.photoInfos.get(0).rightPhoto.photoUrl);
                        typeName = "\u7167\u7247";
                    }
                } else if (fragment.feedItem.feedType == 102) {
                    url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, fragment.feedItem.photoInfos.get(0).rightPhoto.photoUrl);
                    typeName = "\u7167\u7247";
                } else if (fragment.feedItem.feedType == 202 || fragment.feedItem.feedType == 206) {
                    url = fragment.feedItem.coverUrl;
                    typeName = "\u76f8\u7c3f";
                    subtitle = fragment.feedItem.title;
                    shareType = 1;
                } else {
                    url = "";
                }
                ThirdpartShareManager.getInstance(fragment.mContext).shareToWeibo(url, fragment.feedItem.description, fragment.feedItem.feedId, fragment.feedItem.userName, typeName, subtitle, shareType);
                break;
            }
            // Shows the confirmation only; CancelBinder on the positive button does nothing, and
            // DeleteConfirmBinder on the negative button records an event and sends the remove
            // request.
            case CommonContentShareToDlg.FIRST_ITEM: {
                RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(fragment.mContext);
                builder.setPositiveBinder("\u53d6\u6d88", new FeedTerminalNewFragment$CancelBinder(fragment));
                builder.setNegativeBinder("\u662f\u7684", new FeedTerminalNewFragment$DeleteConfirmBinder(fragment));
                builder.setMessage(fragment.mContext.getResources().getString(R.string.do_you_confirm_deletion));
                builder.create().show();
                break;
            }
            // Remaining positions do nothing.
            default: {
                break;
            }
        }
    }
}
