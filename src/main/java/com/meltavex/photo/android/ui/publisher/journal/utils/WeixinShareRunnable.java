/*
 * Shares a feed item to WeChat when run from the app handler. Feed type 101 sends the first photo
 * info's left photo URL unresized, 102 the IMAGE_200_200 URL of its right photo, and 202 the
 * IMAGE_200_200 cover with the title and flag 1; other types send empty strings with flag 0.
 * toTimeline only chooses the boolean passed to shareToWeixin. A null item shares nothing.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.thirdpart.ThirdpartShareManager;
import com.meltavex.photo.android.utils.AppInfo;

class WeixinShareRunnable implements Runnable {
    private NewsfeedItem newsfeedItem;
    private boolean toTimeline;

    WeixinShareRunnable(NewsfeedItem newsfeedItem, boolean toTimeline) {
        this.newsfeedItem = newsfeedItem;
        this.toTimeline = toTimeline;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.newsfeedItem != null) {
            String typeName = "";
            String imageUrl = "";
            String title = "";
            // notAlbum stays true for every type except 202, including unknown types.
            boolean notAlbum = true;
            int albumFlag = 0;
            if (this.newsfeedItem.feedType == 101) {
                imageUrl = this.newsfeedItem.photoInfos.get(0).leftPhoto.photoUrl;
                typeName = "照片";
            } else if (this.newsfeedItem.feedType == 102) {
                imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, this.newsfeedItem.photoInfos.get(0).rightPhoto.photoUrl);
                typeName = "照片";
            } else if (this.newsfeedItem.feedType == 202) {
                imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, this.newsfeedItem.coverUrl);
                typeName = "相簿";
                title = this.newsfeedItem.title;
                albumFlag = 1;
                notAlbum = false;
            }
            // With toTimeline true the boolean is always false; otherwise it is notAlbum, so a 101
            // item shared with toTimeline false passes true and flag 0, while a 202 item passes
            // false and flag 1.
            if (this.toTimeline) {
                ThirdpartShareManager.getInstance(AppInfo.getContext()).shareToWeixin(imageUrl, this.newsfeedItem.description, this.newsfeedItem.feedId, String.valueOf(this.newsfeedItem.ownerId), typeName, title, false, albumFlag);
            } else {
                ThirdpartShareManager.getInstance(AppInfo.getContext()).shareToWeixin(imageUrl, this.newsfeedItem.description, this.newsfeedItem.feedId, String.valueOf(this.newsfeedItem.ownerId), typeName, title, notAlbum, albumFlag);
            }
        }
    }
}
