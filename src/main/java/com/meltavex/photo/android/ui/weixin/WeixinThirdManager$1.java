/*
 * Turns a share request packed into a Message into a WeChat SendMessageToWX request. The thumbnail
 * Bitmap arrives in msg.obj and the other parameters arrive in the Bundle keys written by
 * WeixinThirdManager.shareToMoments and shareToFriends. If WeChat is not installed, a toast is
 * shown and nothing is sent. Otherwise is_image picks an image message, or else share_type picks
 * the title, description and page URL of a webpage message, and isTocircle picks the timeline or
 * chat scene. Every send goes through the static WeixinThirdManager.api, so the manager must
 * already have been constructed.
 */
package com.meltavex.photo.android.ui.weixin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.tencent.Util;
import com.meltavex.photo.android.ui.thirdpart.ShareUrlEncoder;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Created by WeixinThirdManager's field initializer through the implicit Handler() constructor, so
 * messages are handled on the Looper of the thread that first built the manager.
 */
class WeixinThirdManager$1 extends Handler {
        private WeixinThirdManager manager;

        WeixinThirdManager$1(WeixinThirdManager manager) {
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {

            // 检查微信是否已被用户安装
            if (!WeixinThirdManager.isWeixinInstalled()) {
                Methods.showShortToast(PhotoApplication.getContext().getString(R.string.weixin_uninstall));
                return;
            } else {
                // May be null when the worker thread could not decode the picture; it is still
                // used for the image object and the thumbnail.
                Bitmap thumb = (Bitmap) msg.obj;
                Bundle bundle = msg.getData();
                String description = bundle.getString("description");
                String userName = bundle.getString("user_name");
                String title = bundle.getString("title");
                // Missing keys read as defaults: 0 for feed_id and share_type, and false for the
                // booleans.
                Long feedId = bundle.getLong("feed_id");
                Boolean isTocircle = bundle.getBoolean("isTocircle");
                int shareType = bundle.getInt("share_type");
                // shareToFriends never writes is_image, so friend shares always take the webpage
                // path below.
                boolean is_image = bundle.getBoolean("is_image");

                if (is_image) {
                    WXImageObject imgObj = new WXImageObject(thumb);
                    WXMediaMessage msgMedia = new WXMediaMessage();
                    msgMedia.mediaObject = imgObj;

                    msgMedia.description = "记录美好";
                    Bitmap compressImage = Util.downsampleBitmap(thumb);
                    msgMedia.thumbData = Util.compressToBytes(compressImage, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The literal is never null, so the transaction is always "img" plus the
                    // current millis, e.g. 12345 gives "img12345".
                    req.transaction = "img" == null ? String.valueOf(System.currentTimeMillis()) : "img"
                            + System.currentTimeMillis();
                    req.message = msgMedia;
                    // Moments shares use the timeline scene only when the installed WeChat reports
                    // a support API above 0x21020001; otherwise they fall back to a chat session.
                    if (isTocircle) {
                        req.scene = WeixinThirdManager.api.getWXAppSupportAPI() > 0x21020001 ? SendMessageToWX.Req.WXSceneTimeline
                                : SendMessageToWX.Req.WXSceneSession; // 判断微信版本
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    }
                    WeixinThirdManager.api.sendReq(req);


                } else {
                    WXWebpageObject webpage = new WXWebpageObject();

                    WXMediaMessage msgMedia = new WXMediaMessage();
                    msgMedia.title = title;

                    // A share_type with no case, such as 5, leaves webpageUrl unset and keeps the
                    // title read from the bundle.
                    switch (shareType) {
                        case 0:
                            // A null or empty description gets a default, and one longer than 50
                            // characters is cut: a 60-character text becomes its first 50 plus
                            // "...", 53 in all. The result becomes the title and, after the
                            // switch, the description as well.
                            if (TextUtils.isEmpty(description)) {
                                description = "记录最美的瞬间";
                            } else if (description.length() > 50) {
                                description = description.substring(0, 50) + "...";
                            }
                            msgMedia.title = description;
                            webpage.webpageUrl = ShareUrlEncoder.getFileUrl(feedId,
                                    isTocircle ? "pengyouquan" : "weixin");
                            break;
                        case 1:
                            msgMedia.title = title;
                            webpage.webpageUrl = ShareUrlEncoder.getFileUrl(feedId,
                                    isTocircle ? "pengyouquan" : "weixin");
                            break;
                        case 2:
                            // Uses the "my works" wording when the shared user's name equals the
                            // signed-in name from UserInfo; otherwise it prefixes the user's name.
                            if (userName.equals(UserInfo.getInstance().getName())) {
                                description = "我的2015最新作品show";
                            } else {
                                description = userName + "的2015最新作品show";
                            }
                            msgMedia.title = description;

                            if (isTocircle) {
                                msgMedia.description = "";
                            } else {
                                msgMedia.title = "";
                            }
                            // For this type feedId goes to getUserUrl rather than getFileUrl,
                            // still tagged by target.
                            webpage.webpageUrl = ShareUrlEncoder.getUserUrl(feedId,
                                    isTocircle ? "pengyouquan" : "weixin");

                            String webpageUrl = webpage.webpageUrl;
                            break;
                        case 3:
                            webpage.webpageUrl = ShareUrlEncoder.getBaseUrl();
                            break;
                        case 4:// 我参加的活动
                            msgMedia.title = "我在参加" + title;
                            webpage.webpageUrl = ShareUrlEncoder.getTopicUrl(feedId,
                                    isTocircle ? "pengyouquan" : "weixin");
                            break;
                        case 6:
                            // 分享外链
                            msgMedia.title = title;
                            // For external links the description field carries the URL itself, and
                            // the same string is then also set as the message description below.
                            webpage.webpageUrl = description;
                            break;
                    }
                    // Runs after the switch, so every share type, including ones with no case,
                    // gets the webpage object and the possibly rewritten description.
                    msgMedia.mediaObject = webpage;
                    msgMedia.description = description;

                    Bitmap compressImage = Util.downsampleBitmap(thumb);
                    msgMedia.thumbData = Util.compressToBytes(compressImage, true);

                    final SendMessageToWX.Req req = new SendMessageToWX.Req();

                    // Friend shares of types 0 and 1 send an image message whose imageUrl is the
                    // feed's file URL tagged "weixin", instead of the webpage message built above.
                    // It goes to a chat session straight from this method.
                    if (!isTocircle && (shareType == 0 || shareType == 1)) {
                        WXImageObject imgObject = new WXImageObject();
                        imgObject.imageUrl = ShareUrlEncoder.getFileUrl(feedId, "weixin");

                        WXMediaMessage imgMedia = new WXMediaMessage();
                        imgMedia.mediaObject = imgObject;

                        Bitmap compressImage2 = Util.downsampleBitmap(thumb);
                        imgMedia.thumbData = Util.compressToBytes(compressImage2, true);

                        SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                        req2.transaction = "webpage" == null ? String.valueOf(System
                                .currentTimeMillis()) : "webpage" + System.currentTimeMillis();
                        req2.message = imgMedia;
                        req2.scene = SendMessageToWX.Req.WXSceneSession;
                        WeixinThirdManager.api.sendReq(req2);
                    } else {
                        req.message = msgMedia;
                        req.transaction = "webpage" == null ? String.valueOf(System
                                .currentTimeMillis()) : "webpage" + System.currentTimeMillis();
                        if (isTocircle) {
                            req.scene = WeixinThirdManager.api.getWXAppSupportAPI() > 0x21020001 ? SendMessageToWX.Req.WXSceneTimeline
                                    : SendMessageToWX.Req.WXSceneSession; // 判断微信版本
                        } else {
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        }

                        // The webpage request is posted to AppInfo.getHandler() rather than sent
                        // inline; req is final so the Runnable can capture it.
                        AppInfo.getHandler().post(new Runnable() {
                            @Override
                            public void run() {

                                WeixinThirdManager.api.sendReq(req);
                            }
                        });
                    }
                }
            }
        }
    }
