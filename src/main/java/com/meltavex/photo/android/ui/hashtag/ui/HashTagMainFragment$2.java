/*
 * Runs when an entry of the share dialog is picked. It builds the tag title, a thumbnail URL and a
 * numeric tag id from fragment state, records an analytics event naming the chosen target, then
 * asks ThirdpartShareManager to share to that target. The five cases differ only in the event
 * label and the share method called. All of them pass the same image, id, title and a trailing 4.
 * The thumbnail is the first photo of the hot list, or else of the newest list, as chosen by
 * getFirstPhotoUrl.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.thirdpart.ThirdpartShareManager;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg$OnDialogItemClickListener;

import java.util.HashMap;

 class HashTagMainFragment$2 implements CommonContentShareToDlg$OnDialogItemClickListener {
    private HashTagMainFragment fragment;

    HashTagMainFragment$2(HashTagMainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onItemClicked(int which) {
        String tagRealName = "#" + fragment.tagName + "#";
        // When no list has a photo yet, the empty string is passed instead of null, and the helper
        // is asked for the HEAD_ICON_100_100 form of that URL.
        String imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(
                NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100,
                fragment.getFirstPhotoUrl() == null ? "" : fragment.getFirstPhotoUrl());
        long tagIdNum;
        // A tagId of -1 means no response has supplied an id yet, so 0 is sent in its place.
        if (fragment.tagId == -1) {
            tagIdNum = 0;
        } else {
            tagIdNum = fragment.tagId;
        }
        // Each click makes a fresh single-entry map under the same key, so the AD-3006 event
        // carries only the chosen target.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // An index outside 0 to 4 logs nothing and shares nothing.
        switch (which) {
            case 0: {
                // 人人主页
                hashMap.put("活动页分享", "人人");
                UmengStatistics.onEventWithMap(fragment.getActivity(), "AD-3006", hashMap);
                ThirdpartShareManager.getInstance(fragment.getActivity()).shareToRenren(imageUrl,
                        "", tagIdNum, "", "", tagRealName, 4);
                break;
            }
            case 1: {
                // 微信朋友圈
                hashMap.put("活动页分享", "朋友圈");
                UmengStatistics.onEventWithMap(fragment.getActivity(), "AD-3006", hashMap);
                ThirdpartShareManager.getInstance(fragment.getActivity()).shareToWeixin(imageUrl,
                        "", tagIdNum, "", "", tagRealName, false, 4);
                break;
            }
            case 2: {
                // 微信好友
                hashMap.put("活动页分享", "微信好友");
                UmengStatistics.onEventWithMap(fragment.getActivity(), "AD-3006", hashMap);
                ThirdpartShareManager.getInstance(fragment.getActivity()).shareToWeixinFriends(imageUrl,
                        "", tagIdNum, "", "", tagRealName, 4);
                break;
            }
            case 3: {
                // qq空间
                hashMap.put("活动页分享", "QQ空间");
                UmengStatistics.onEventWithMap(fragment.getActivity(), "AD-3006", hashMap);
                ThirdpartShareManager.getInstance(fragment.getActivity()).shareToTencent(imageUrl,
                        "", tagIdNum, "", "", tagRealName, 4);
                break;
            }
            case 4: {
                // 新浪微博
                hashMap.put("活动页分享", "新浪微博");
                UmengStatistics.onEventWithMap(fragment.getActivity(), "AD-3006", hashMap);
                ThirdpartShareManager.getInstance(fragment.getActivity()).shareToWeibo(imageUrl,
                        "", tagIdNum, "", "", tagRealName, 4);
                break;
            }
        }
    }

}
