/*
 * Shares a just-published feed outside the app once retryRequest posts this runnable to the app
 * handler. With mUseTencentShare set, it builds an image URL, description and title from the
 * parsed NewsfeedItem and calls TencentThirdManager.shareToQzone; otherwise it passes the item to
 * PublishSynchToThirdHelper.shareToRenren.
 */
package com.meltavex.photo.android.ui.queue;

import android.text.TextUtils;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$PhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.publisher.journal.utils.PublishSynchToThirdHelper;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.R;

class QzoneShareRunnable implements java.lang.Runnable
{
    private FeedRequestModel model;
    private NewsfeedItem item;

    /**
     * The queue argument is not kept; only the model and the parsed item are used.
     */
    QzoneShareRunnable(QueueCommend queueCommend, FeedRequestModel fModel, NewsfeedItem item)
    {
        this.model = fModel;
        this.item = item;
    }

    @Override
    public void run()
    {
        if (model.mUseTencentShare)
        {
        	String photoUrl="";
			String title="";
			String descrip="";
			boolean isLink = false;
			// A null item ends the Tencent share here; the other branch passes item on even when
			// it is null.
			if(item==null){
				return;
			}
			if(item!=null){
				// Types 101 and 102 need at least one photoInfos entry for the 200x200 image. Type
				// 202 uses the cover and title and is shared as a link. Other types send an empty
				// image URL and title.
				if(item.feedType==101){
					photoUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, item.photoInfos.get(0).rightPhoto.photoUrl);
				}else if(item.feedType == 102){
					photoUrl =NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, item.photoInfos.get(0).rightPhoto.photoUrl);
				}else if (item.feedType == 202){
					photoUrl =NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, item.coverUrl);
					title = item.title;
					isLink = true;
				}
			}
			
			descrip = item.description;
			// An empty description is replaced by a string resource, so the share always carries
			// text.
			if(TextUtils.isEmpty(descrip)){
				descrip=AppInfo.getContext().getResources().getString(R.string.record_the_most_beautiful_moment);
			}
			// The last argument is 1 for a link share (type 202) and 0 for every other type.
			TencentThirdManager.getInstance(AppInfo.getContext()).shareToQzone(photoUrl,descrip,item.time,item.userName,title,isLink?1:0);
        
        }else{
        	PublishSynchToThirdHelper.shareToRenren(item);
        }
    }
}
