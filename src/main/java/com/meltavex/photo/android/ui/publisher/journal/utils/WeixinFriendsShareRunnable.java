/*
 * Shares a feed item to WeChat friends when run from the app handler. Photo feeds send the
 * IMAGE_200_200 URL of the first photo info's right photo with the description as text; album
 * feeds send the raw cover URL with the title as both text and title, and flag 1; other types send
 * empty strings with flag 0. A null item shares nothing.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.thirdpart.ThirdpartShareManager;
import com.meltavex.photo.android.utils.AppInfo;

class WeixinFriendsShareRunnable implements Runnable {
    private NewsfeedItem newsfeedItem;

    WeixinFriendsShareRunnable(NewsfeedItem newsfeedItem) {
        this.newsfeedItem = newsfeedItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int albumFlag = 0;
        String typeName = "";
        String imageUrl = "";
        String text = "";
        String title = "";
        if (this.newsfeedItem != null) {
            if (this.newsfeedItem.feedType == 101) {
                // Photo feeds need a non-empty photoInfos whose first entry has a right photo, or
                // this read throws.
                imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, this.newsfeedItem.photoInfos.get(0).rightPhoto.photoUrl);
                typeName = "照片";
                text = this.newsfeedItem.description;
            } else if (this.newsfeedItem.feedType == 102) {
                imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, this.newsfeedItem.photoInfos.get(0).rightPhoto.photoUrl);
                typeName = "照片";
                text = this.newsfeedItem.description;
            } else if (this.newsfeedItem.feedType == 202) {
                imageUrl = this.newsfeedItem.coverUrl;
                typeName = "相簿";
                // Album text comes from the title rather than the description, so an album's
                // description is not sent.
                text = this.newsfeedItem.title;
                title = this.newsfeedItem.title;
                albumFlag = 1;
            }
            ThirdpartShareManager.getInstance(AppInfo.getContext()).shareToWeixinFriends(imageUrl, text, this.newsfeedItem.feedId, String.valueOf(this.newsfeedItem.ownerId), typeName, title, albumFlag);
        }
    }
}
