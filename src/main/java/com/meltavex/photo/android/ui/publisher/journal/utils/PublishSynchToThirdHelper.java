/*
 * Static entry points that mirror a published journal feed to outside networks and gate the sync
 * check boxes on a usable, matching account. syncJournalToThirdParts parses the server reply once
 * and hands the item to a share method per enabled flag; WeChat and Weibo shares are queued on the
 * app handler as runnables, while QQ Zone and Renren run inline. The bind methods install check
 * listeners whose checked branch calls a check method here; the QQ Zone, Renren and Weibo checks
 * either report true at once or start a login or authorization whose listener classes bind with
 * the server, report to the callback and uncheck the box on failure.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.queue.JournalRequestModel;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.thirdpart.ThirdpartShareManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;
import com.meltavex.photo.android.R;

public class PublishSynchToThirdHelper {
    /**
     * Picks share fields by feed type: photo feeds use the IMAGE_200_200 URL of the first photo
     * info's right photo, album feeds use the IMAGE_200_200 cover URL plus the title and album
     * flag 1, and any other type keeps empty strings and flag 0 yet is still shared. A null or
     * empty description falls back to a string resource; a null item shares nothing.
     */
    public static void shareToRenren(NewsfeedItem newsfeedItem) {
        int albumFlag = 0;
        String typeName = "";
        String imageUrl = "";
        String title = "";
        if (newsfeedItem != null) {
            // 101 and 102 are photo feeds, 202 is an album feed
            if (newsfeedItem.feedType == 101) {
                // Photo feeds need a non-empty photoInfos whose first entry has a right photo, or
                // this line throws.
                imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, newsfeedItem.photoInfos.get(0).rightPhoto.photoUrl);
                typeName = "照片";
            } else if (newsfeedItem.feedType == 102) {
                imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, newsfeedItem.photoInfos.get(0).rightPhoto.photoUrl);
                typeName = "照片";
            } else if (newsfeedItem.feedType == 202) {
                imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, newsfeedItem.coverUrl);
                typeName = "相簿";
                title = newsfeedItem.title;
                albumFlag = 1;
            }
            String description = newsfeedItem.description;
            if (description == null || description.isEmpty()) {
                description = AppInfo.getContext().getResources().getString(R.string.record_the_most_beautiful_moment);
            }
            // For example, a 202 item with an empty description sends the cover variant, the
            // fallback text, its title and flag 1, with ownerId turned into a string.
            ThirdpartShareManager.getInstance(AppInfo.getContext()).shareToRenren(imageUrl, description, newsfeedItem.feedId, String.valueOf(newsfeedItem.ownerId), typeName, title, albumFlag);
        }
    }

    /**
     * Shares a journal feed item to QQ Zone as the journal viewer does: its cover, title and link.
     * A null item does nothing.
     */
    public static void shareToQzone(NewsfeedItem newsfeedItem) {
        if (newsfeedItem != null) {
            // feedType is not read here, so a photo feed is also sent with the album type name,
            // flag 1 and its coverUrl, and the description goes out without the fallback that
            // shareToRenren applies.
            ThirdpartShareManager.getInstance(AppInfo.getContext()).shareToTencent(NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, newsfeedItem.coverUrl), newsfeedItem.description, newsfeedItem.feedId, String.valueOf(newsfeedItem.ownerId), "相簿", newsfeedItem.title, 1);
        }
    }

    /**
     * Only queues the work; the runnable keeps a reference to the item, so it shares the fields as
     * they stand when it runs.
     */
    public static void shareToWeixinFriends(NewsfeedItem newsfeedItem) {
        AppInfo.getHandler().post(new WeixinFriendsShareRunnable(newsfeedItem));
    }

    /**
     * Also queued; the Weibo event is logged when WeiboShareRunnable runs, even if the item is
     * null.
     */
    public static void shareToWeibo(NewsfeedItem newsfeedItem) {
        AppInfo.getHandler().post(new WeiboShareRunnable(newsfeedItem));
    }

    /**
     * A null model does nothing. The reply is parsed once and the same item goes to each enabled
     * target in this order: mSyncWechat with toTimeline false, mSyncWechatMoments with toTimeline
     * true, QQ Zone, Weibo, Renren. Only the QQ Zone and Renren calls are made before this
     * returns; the rest are queued.
     */
    public static void syncJournalToThirdParts(JournalRequestModel journalRequestModel, JsonObject jsonObject) {
        if (journalRequestModel != null) {
            NewsfeedItem parseFeedItem = NewsfeedDataParse.parseFeedItem(jsonObject);
            if (journalRequestModel.mSyncWechat) {
                shareToWeixin(parseFeedItem, false);
            }
            if (journalRequestModel.mSyncWechatMoments) {
                shareToWeixin(parseFeedItem, true);
            }
            if (journalRequestModel.mSyncQzone) {
                shareToQzone(parseFeedItem);
            }
            if (journalRequestModel.mSyncToWeibo) {
                shareToWeibo(parseFeedItem);
            }
            if (journalRequestModel.mSyncToRenren) {
                shareToRenren(parseFeedItem);
            }
        }
    }

    /**
     * Replaces any listener already on the box; failing Renren flows later uncheck this same box,
     * which re-enters the new listener with false.
     */
    public static void bindRenren(CheckBox checkBox, Activity activity, PublishSynchToThirdHelper$ISetSynchToRenren iSetSynchToRenren) {
        checkBox.setOnCheckedChangeListener(new RenrenBindCheckListener(checkBox, activity, iSetSynchToRenren));
    }

    /**
     * The sync event is logged at call time, before the share runs; toTimeline only picks which
     * boolean WeixinShareRunnable passes to shareToWeixin.
     */
    public static void shareToWeixin(NewsfeedItem newsfeedItem, boolean toTimeline) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "同步到微信");
        UmengStatistics.logEvent(AppInfo.getContext(), "ZX-1009", hashMap);
        AppInfo.getHandler().post(new WeixinShareRunnable(newsfeedItem, toTimeline));
    }

    /**
     * The listener is built with type 1, so every check logs the Weibo share event in checkWeibo.
     */
    public static void bindWeibo(CheckBox checkBox, Activity activity, PublishSynchToThirdHelper$ISetSynchToWeibo iSetSynchToWeibo, int type) {
        checkBox.setOnCheckedChangeListener(new WeiboCheckListener(checkBox, activity, iSetSynchToWeibo, 1));
    }

    /**
     * Built with type 1, so checkQQZone logs the first of its two event variants.
     */
    public static void bindQQZone(CheckBox checkBox, Activity activity, PublishSynchToThirdHelper$ISetSynchToQQZone iSetSynchToQQZone, int type) {
        checkBox.setOnCheckedChangeListener(new QQZoneCheckListener(checkBox, activity, iSetSynchToQQZone, 1));
    }

    /**
     * Logs the share event, then gates on WeChat being installed; when it is missing the box is
     * unchecked and a toast is shown, and the callback is only null-tested on either branch.
     */
    static void checkWeixinFriends(CheckBox checkBox, Activity activity, PublishSynchToThirdHelper$ISetSynchToFriends iSetSynchToFriends) {
        HashMap hashMap = new HashMap();
        hashMap.put("分享到", "微信");
        UmengStatistics.logEvent(activity, "DY-1012", hashMap);
        WeixinThirdManager.getInstance();
        if (WeixinThirdManager.isWeixinInstalled()) {
            if (iSetSynchToFriends != null) {
                Boolean.valueOf(true);
            }
        } else {
            checkBox.setChecked(false);
            if (iSetSynchToFriends != null) {
                Boolean.valueOf(false);
            }
            Methods.showShortToast(PhotoApplication.getInstance().getString(R.string.no_install_wechat_client));
        }
    }

    static void checkWeixin(CheckBox checkBox, Activity activity, PublishSynchToThirdHelper$ISetSynchToWeiXin iSetSynchToWeiXin) {
        HashMap hashMap = new HashMap();
        hashMap.put("分享到", "微信");
        UmengStatistics.logEvent(activity, "DY-1012", hashMap);
        WeixinThirdManager.getInstance();
        if (WeixinThirdManager.isWeixinInstalled()) {
            if (iSetSynchToWeiXin != null) {
                Boolean.valueOf(true);
            }
        } else {
            checkBox.setChecked(false);
            if (iSetSynchToWeiXin != null) {
                Boolean.valueOf(false);
            }
            Methods.showShortToast(PhotoApplication.getInstance().getString(R.string.no_install_wechat_client));
        }
    }

    /**
     * Without a supported QQ client, reports false and queues an uncheck. For an unbound account,
     * logs in through QQZoneAuthListener, which binds. For a bound account, reports true at once
     * when the stored open id is non-empty and equals the current Tencent open id; otherwise logs
     * in through QQZoneBindAuthListener, which rechecks the match before binding.
     */
    static void checkQQZone(CheckBox checkBox, Activity activity, PublishSynchToThirdHelper$ISetSynchToQQZone iSetSynchToQQZone, int type) {
        if (type == 1) {
            HashMap hashMap = new HashMap();
            hashMap.put("分享到", "QQ空间");
            UmengStatistics.logEvent(activity, "DY-1012", hashMap);
        } else if (type == 2) {
            HashMap hashMap2 = new HashMap();
            hashMap2.put("分享journal", "QQ空间");
            UmengStatistics.logEvent(activity, "DY-1012", hashMap2);
        }
        TencentThirdManager.getInstance(activity);
        if (TencentThirdManager.isSupported()) {
            if (!UserInfo.getInstance().isQQBound()) {
                TencentThirdManager.getInstance(activity);
                TencentThirdManager.loginWithListener(new QQZoneAuthListener(activity, iSetSynchToQQZone, checkBox));
            } else {
                if (!TextUtils.isEmpty(UserInfo.getInstance().getQQOpenId())) {
                    String openId = UserInfo.getInstance().getQQOpenId();
                    TencentThirdManager.getInstance(activity);
                    if (openId.equals(TencentThirdManager.getOpenId())) {
                        if (iSetSynchToQQZone != null) {
                            iSetSynchToQQZone.onQQZoneSynced(true);
                        }
                        // Returning here keeps the login below from starting when the accounts
                        // already match; an empty stored id or a mismatch falls through to it.
                        return;
                    }
                }
                TencentThirdManager.getInstance(activity);
                TencentThirdManager.loginWithListener(new QQZoneBindAuthListener(activity, iSetSynchToQQZone, checkBox));
            }
        } else {
            Methods.showShortToast(PhotoApplication.getInstance().getString(R.string.no_install_QQ_client));
            if (iSetSynchToQQZone != null) {
                iSetSynchToQQZone.onQQZoneSynced(false);
            }
            // The uncheck is queued, after the false report; if the box still carries
            // QQZoneCheckListener, the uncheck makes it report false again.
            AppInfo.getHandler().post(new QQZoneUncheckRunnable(checkBox));
        }
    }

    /**
     * Logged in, bound and the stored uid equal to the SDK user id: reports true. Logged in and
     * bound to another id: logs in again with RenrenLoginListener, which only accepts a match.
     * Logged in but unbound: RenrenNewLoginListener binds the new id. Not logged in:
     * RenrenFallbackLoginListener matches when bound and binds when not.
     */
    static void checkRenren(CheckBox checkBox, Activity activity, PublishSynchToThirdHelper$ISetSynchToRenren iSetSynchToRenren) {
        HashMap hashMap = new HashMap();
        hashMap.put("分享到", "人人");
        UmengStatistics.logEvent(activity, "DY-1012", hashMap);
        Boolean.valueOf(false);
        RenrenThirdManager.getInstance(activity);
        if (RenrenThirdManager.isLoggedIn()) {
            if (UserInfo.getInstance().isRenrenBound()) {
                String renrenUid = UserInfo.getInstance().getRenrenUid();
                RenrenThirdManager.getInstance(activity);
                if (renrenUid.equals(RenrenThirdManager.getUserId())) {
                    Boolean synced = true;
                    if (iSetSynchToRenren != null) {
                        iSetSynchToRenren.onRenrenSynced(synced);
                    }
                } else {
                    RenrenThirdManager.getInstance(activity);
                    RenrenThirdManager.login(new RenrenLoginListener(activity, iSetSynchToRenren, checkBox), activity);
                }
            } else {
                RenrenThirdManager.getInstance(activity);
                RenrenThirdManager.login(new RenrenNewLoginListener(activity, iSetSynchToRenren, checkBox), activity);
            }
        } else {
            RenrenThirdManager.getInstance(activity);
            RenrenThirdManager.login(new RenrenFallbackLoginListener(activity, iSetSynchToRenren, checkBox), activity);
        }
    }

    /**
     * Same shape as checkRenren, keyed on the Weibo session. Valid, bound and equal uids: reports
     * true. Valid but bound to another uid: logs out, and WeiboLogoutListener reauthorizes with
     * WeiboAuthListener, which accepts only the bound uid. Valid but unbound: WeiboNoBindListener
     * binds. Invalid session: WeiboRebindListener binds if unbound and checks the uid otherwise.
     */
    static void checkWeibo(CheckBox checkBox, Activity activity, PublishSynchToThirdHelper$ISetSynchToWeibo iSetSynchToWeibo, int type) {
        if (1 == type) {
            HashMap hashMap = new HashMap();
            hashMap.put("分享到", "微博");
            UmengStatistics.logEvent(activity, "DY-1012", hashMap);
        }
        if (WeiBoThirdManager.getInstance(activity).isSessionValid()) {
            if (UserInfo.getInstance().isWeiboBound()) {
                if (UserInfo.getInstance().getWeiboUid().equals(WeiBoThirdManager.getInstance(activity).getUid())) {
                    Boolean synced = true;
                    if (iSetSynchToWeibo != null) {
                        iSetSynchToWeibo.onWeiboSynced(synced);
                    }
                } else {
                    WeiBoThirdManager.getInstance(activity).logout2(activity, new WeiboLogoutListener(activity, iSetSynchToWeibo, checkBox));
                }
            } else {
                WeiBoThirdManager.getInstance(activity).authorize(activity, new WeiboNoBindListener(activity, iSetSynchToWeibo, checkBox));
            }
        } else {
            WeiBoThirdManager.getInstance(activity).authorize(activity, new WeiboRebindListener(activity, iSetSynchToWeibo, checkBox));
        }
    }
}
