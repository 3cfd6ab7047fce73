/*
 * Shares a feed item to Weibo when run from the app handler, after logging a share event that is
 * sent even for a null item. The feed type picks the fields: photo feeds send the IMAGE_200_200
 * URL of the first photo info's right photo, album feeds the raw cover URL with the title and flag
 * 1, and other types empty strings with flag 0.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.thirdpart.ThirdpartShareManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;

class WeiboShareRunnable implements Runnable {
    private NewsfeedItem newsfeedItem;

    WeiboShareRunnable(NewsfeedItem newsfeedItem) {
        this.newsfeedItem = newsfeedItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int albumFlag = 0;
        HashMap hashMap = new HashMap();
        hashMap.put("分享journal", "新浪微博");
        UmengStatistics.logEvent(AppInfo.getContext(), "BD-1014", hashMap);
        String title = "";
        String typeName = "";
        String imageUrl = "";
        if (this.newsfeedItem != null) {
            if (this.newsfeedItem.feedType == 101) {
                imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, this.newsfeedItem.photoInfos.get(0).rightPhoto.photoUrl);
                typeName = "照片";
            } else if (this.newsfeedItem.feedType == 102) {
                imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, this.newsfeedItem.photoInfos.get(0).rightPhoto.photoUrl);
                typeName = "照片";
            } else if (this.newsfeedItem.feedType == 202) {
                // The cover goes out unresized here, unlike shareToRenren, which asks
                // NewsfeedImageHelper for the IMAGE_200_200 variant.
                imageUrl = this.newsfeedItem.coverUrl;
                typeName = "相簿";
                title = this.newsfeedItem.title;
                albumFlag = 1;
            }
            // The description is passed as is, with no fallback text, so a null description
            // reaches shareToWeibo.
            ThirdpartShareManager.getInstance(AppInfo.getContext()).shareToWeibo(imageUrl, this.newsfeedItem.description, this.newsfeedItem.feedId, String.valueOf(this.newsfeedItem.ownerId), typeName, title, albumFlag);
        }
    }
}
