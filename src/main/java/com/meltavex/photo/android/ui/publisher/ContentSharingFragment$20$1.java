/*
 * Background job behind the share button. It turns the fragment's authorization flags, description
 * and recommend choice into a feed request of type 100, prepares the first photo, may trigger a
 * WeChat share, and hands the request to the queue manager. Only the first entry of photoInfoList
 * is used. The services the request targets are decided by the *Authorized flags, not by the
 * checkbox states.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.ui.queue.FeedRequestModel;
import com.meltavex.photo.android.ui.queue.QueueManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;

class ContentSharingFragment$20$1
  implements Runnable
{
  private ContentSharingFragment$20 owner;

  ContentSharingFragment$20$1(ContentSharingFragment$20 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    FeedRequestModel feedQueueModel = new FeedRequestModel(100);
    StringBuilder weiXinPath = new StringBuilder();
    if ((this.owner.fragment.photoInfoList != null) && (this.owner.fragment.photoInfoList.size() > 0))
      weiXinPath.append(((PhotoInfoModel)this.owner.fragment.photoInfoList.get(0)).filePath);
    feedQueueModel.mSyncToRenren = this.owner.fragment.renrenAuthorized;
    feedQueueModel.mSyncToWeibo = this.owner.fragment.weiboAuthorized;
    feedQueueModel.mShareToWechat = this.owner.fragment.weixinAuthorized;
    // One QQ flag drives both mSyncQzone and mUseTencentShare.
    feedQueueModel.mSyncQzone = feedQueueModel.mUseTencentShare = this.owner.fragment.qqAuthorized;
    feedQueueModel.mShowLbs = 0;
    feedQueueModel.mDescription = this.owner.fragment.description.toString();
    feedQueueModel.mAllowForward = true;
    feedQueueModel.mRefreshHomepage = true;
    feedQueueModel.mShouldRecommendToGroup = this.owner.fragment.syncChecked;
    int chooseLocalImageOrigin = 0;
    // On Wi-Fi the image origin is forced to 1; otherwise the user's photo channel setting is
    // used. Only a value of 1 makes prepareImage's third argument true.
    if (Methods.isWifiConnected(this.owner.fragment.activity))
    {
      chooseLocalImageOrigin = 1;
    }
    else
    {
      chooseLocalImageOrigin = SettingManager.getInstance().getPhotoChannelType();
    }
    StringBuilder nextPath = null;
    if ((this.owner.fragment.photoInfoList != null) && (this.owner.fragment.photoInfoList.size() > 0))
    {
      PhotoInfoModel photoInfoModel = (PhotoInfoModel)this.owner.fragment.photoInfoList.get(0);
      nextPath = new StringBuilder(photoInfoModel.filePath);
      String photoName = photoInfoModel.filePath;
      // addPhoto queues the name that prepareImage returns, not the original path, together with
      // the current time in milliseconds.
      photoName = this.owner.fragment.imageManager.prepareImage(photoInfoModel.photoData, photoName, chooseLocalImageOrigin == 1, true);
      feedQueueModel.addPhoto(100, Long.valueOf(System.currentTimeMillis()), photoName, 1);
    }
    // The WeChat share needs both the flag and a photo. With an empty list, nextPath stays null
    // and no share is posted.
    if ((feedQueueModel.mShareToWechat) && (nextPath != null))
    {
      nextPath.insert(0, "file://");
      // Posting with zero delay moves the share onto the app handler's thread instead of this
      // background thread, and the queue add below does not wait for it.
      AppInfo.getHandler().postDelayed(new ContentSharingFragment$24(this.owner.fragment, nextPath.toString()), 0);
    }
    // The request is queued even when no photo was added.
    QueueManager.getInstance().addRequest(feedQueueModel, false);
  }
}
