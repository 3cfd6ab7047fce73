/*
 * Wraps RennClient and RennShareComponent for signing in, fetching the signed-in user's profile
 * and sharing image-text messages. getInstance must run first, since every other method reads the
 * statics it sets up. It stores the application context and lazily initialises the client and
 * share component with channel-dependent credentials. The login flows install a listener, switch
 * to mac tokens and start login from an Activity. Sharing reports a statistic, downloads the
 * thumbnail on a new thread and posts it in a Message. The handler turns that Message's Bundle
 * into a RennImgTextMessage chosen by share type.
 */
package com.meltavex.photo.android.ui.renrenthird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garreno.rennsdk.RennClient;
import com.garreno.rennsdk.RennExecutor;
import com.garreno.rennsdk.RennResponse;
import com.garreno.rennsdk.exception.RennException;
import com.garreno.rennsdk.param.GetUserParam;
import com.garreno.sharecomponent.MessageTarget;
import com.garreno.sharecomponent.RennShareComponent;
import com.garreno.sharecomponent.ShareMessageError;
import com.garreno.sharecomponent.message.RennImgTextMessage;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.thirdpart.IThirdLoginCallback;
import com.meltavex.photo.android.ui.thirdpart.LoginThirdPartResponse;
import com.meltavex.photo.android.ui.thirdpart.ShareLoginThirdPartRespones;
import com.meltavex.photo.android.ui.thirdpart.ShareUrlEncoder;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ChannalManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;

public class RenrenThirdManager {

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the Looper of
     * whichever thread first calls getInstance; the Bundle keys read here must match the ones
     * shareToRenren writes.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Checked at handling time, after the download, so a lost connection shows a toast and
            // drops the share.
            if (!Methods.isNetworkAvailable()) {
                Methods.showShortToast(mContext.getString(R.string.common_toast_no_connectivity));
                return;
            }
            // May be null when the download in shareToRenren failed, since that thread catches the
            // IOException and posts anyway.
            Bitmap thumbnail = (Bitmap) msg.obj;
            Bundle props = msg.getData();
            String content = "";
            String description = props.getString("description");
            props.getString("photo_oralbum");
            String nickName = props.getString("user_name");
            String pageDesc = props.getString("title");
            Long feedId = props.getLong("feed_id");
            int type = props.getInt("share_type");
            RennImgTextMessage imgTextMessage = new RennImgTextMessage();
            imgTextMessage.setThumbnail(thumbnail);

            String title = "友拍记录";
            // Types not handled below, such as 5, leave the URL unset and the content empty; type
            // 3 also keeps empty content.
            switch (type) {
                case 0: // 分享记录
                    if (TextUtils.isEmpty(description)) {
                        content = "记录最美的瞬间";
                    } else if (description.length() > 50) {
                        content = description.substring(0, 50) + "...";
                    } else {
                        content = description;
                    }
                    imgTextMessage.setUrl(ShareUrlEncoder.getFileUrl(feedId, "renren"));
                    break;
                case 1: // 分享相册
                    imgTextMessage.setUrl(ShareUrlEncoder.getFileUrl(feedId, "renren"));
                    content = pageDesc;
                    break;
                case 2: // 分享头像
                    // nickName must be non-null here; the text differs depending on whether it
                    // equals the signed-in user's name.
                    if (nickName.equals(UserInfo.getInstance().getName())) {
                        content = "我的2015最新作品show";
                    } else {
                        content = nickName + "的2015最新作品show";
                    }
                    imgTextMessage.setUrl(ShareUrlEncoder.getUserUrl(feedId, "renren"));
                    break;
                case 3: // 分享入口
                    imgTextMessage.setUrl(ShareUrlEncoder.getBaseUrl());
                    break;
                case 4:
                    content = "我在参加" + pageDesc;
                    imgTextMessage.setUrl(ShareUrlEncoder.getTopicUrl(feedId, "renren"));
                    break;
                case 6:
                    title = "友拍鉴定";
                    // For type 6 the description field carries the link URL, not text, and the
                    // page description becomes the content.
                    imgTextMessage.setUrl(description);
                    content = pageDesc;
                    break;
            }

            imgTextMessage.setDescription(content);
            imgTextMessage.setTitle(title);

            // The listener is set on the shared static component just before each send, so the
            // latest share's callbacks replace any earlier ones.
            shareComponent.setListener(new RennShareComponent.SendMessageListener() {

                @Override
                public final void onCancel() {
                    Methods.showShortToast(mContext.getString(R.string.cancel_shared_success));
                }

                @Override
                public final void onError(ShareMessageError shareMessageError) {

                    if (shareMessageError != null) {
                        int code = shareMessageError.getCode();
                        // Error code 1000 maps to the illegal-link message; any other code, or a
                        // null error, gets the generic failure toast.
                        if (code == 1000) {
                            Methods.showShortToast(mContext.getString(R.string.share_failure_illegal_link));
                        } else {
                            Methods.showShortToast(mContext.getString(R.string.share_failure));
                        }
                    } else {
                        Methods.showShortToast(mContext.getString(R.string.share_failure));
                    }
                }

                @Override
                public final void onSuccess() {

                    // Broadcasts the return-from-share action so that registered receivers can
                    // react, then shows the success toast.
                    Intent intent = new Intent("com.meltavex.photo.android.return_from_third_party_share");
                    mContext.sendBroadcast(intent);
                    Methods.showShortToast(mContext.getString(R.string.share_third_party_success));
                }
            });

            shareComponent.sendMessage(imgTextMessage, MessageTarget.TO_RENREN);
        }

    };

    private static RenrenThirdManager instance;
    /**
     * Credentials are chosen once, when the class loads, from ChannalManager.isSpecialChannel;
     * changing the flag later does not change these constants.
     */
    private static final String APP_ID = ChannalManager.isSpecialChannel ? "YOUR_APP_ID_A" : "YOUR_APP_ID_B";
    private static final String APP_KEY = ChannalManager.isSpecialChannel ? "YOUR_APP_KEY_A" : "YOUR_APP_KEY_B";
    private static final String APP_SECRET = ChannalManager.isSpecialChannel ? "YOUR_APP_SECRET_A" : "YOUR_APP_SECRET_B";
    public static RennClient rennClient;
    static RennShareComponent shareComponent;

    static Context mContext;

    private RenrenThirdManager() {
    }

    /**
     * Synchronized so that only the first call sets mContext from the caller's application
     * context; the client and share component are each initialised only while null, and later
     * calls return the same instance whatever context is passed.
     */
    public static synchronized RenrenThirdManager getInstance(Context context) {
        if (instance == null) {
            mContext = context.getApplicationContext();
            instance = new RenrenThirdManager();
        }
        if (rennClient == null) {
            rennClient = RennClient.getInstance(mContext);
            rennClient.init(APP_ID, APP_KEY, APP_SECRET);
            rennClient
                    .setScope("read_user_blog read_user_photo read_user_status read_user_album read_user_comment " +
                            "read_user_share publish_blog publish_share send_notification photo_upload status_update" +
                            " create_album publish_comment publish_feed");
        }
        if (shareComponent == null) {
            shareComponent = RennShareComponent.getInstance(mContext);
            shareComponent.init(APP_ID, APP_KEY, APP_SECRET);
        }
        return instance;
    }

    // 获得授权
    public static void login(RennClient.LoginListener loginListener, Activity activity) {
        // Assumes getInstance already ran, since rennClient is only assigned there.
        rennClient.setLoginListener(loginListener);
        // mac授权请求
        rennClient.setTokenType("mac");
        rennClient.login(activity);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is the only path
     * that makes the result false.
     */
    private static boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = AppInfo.getContext().getPackageManager();
        boolean installed = true;
        try {
            packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    // 获得mackey
    public static String getMacKey() {
        return rennClient.getAccessToken().macKey;
    }

    // 获得access token
    public static String getAccessToken() {
        return rennClient.getAccessToken().accessToken;
    }

    public static RennClient getClient() {
        return rennClient;
    }

    // 返回是否登录
    public static boolean isLoggedIn() {
        // Signed-in is judged solely by the client having a non-null uid.
        if (rennClient.getUid() != null) {
            return true;
        } else {
            return false;
        }
    }

    public static String getUserId() {
        String uid = rennClient.getUid().toString();
        // Short ids are treated as absent: a uid whose string is "42" (two characters) returns an
        // empty string, while "123" is returned as is.
        if (uid.equals("") || uid.length() <= 2) {
            return "";
        } else {
            return uid;
        }
    }

    /**
     * On login success this chains a GetUserParam request for the new uid. When that request
     * succeeds, it forwards the uid, name, avatar URL and access token to
     * ServiceProvider.shareThirdparty, with the callback wrapped in ShareLoginThirdPartRespones.
     */
    public final void loginWithCallback(final Activity activity, final IThirdLoginCallback callback) {
        rennClient.setLoginListener(new RennClient.LoginListener() {
            public void onLoginSuccess() {
                GetUserParam param = new GetUserParam();
                param.setUserId(getInstance(activity).rennClient.getUid());
                try {
                    getInstance(activity).rennClient.getRennService().sendAsynRequest(param, new RennExecutor.CallBack() {
                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            // Failure only shows the returned error message; the callback is not
                            // told.
                            Methods.showShortToast(errorMessage);
                        }

                        @Override
                        public void onSuccess(RennResponse response) {
                            try {
                                JSONObject json = response.getResponseObject();
								try {
									String avatarHeadPortrait = null;
									JSONArray mUrlJsons = json.getJSONArray("avatar");
									// Takes the avatar entry at index 1, so the array needs at
									// least two entries; a JSONException from any missing field is
									// printed and shareThirdparty is not called.
									JSONObject mJson = (JSONObject) mUrlJsons.get(1);
									String userName = json.getString("name");
									avatarHeadPortrait = mJson.getString("url");
									ServiceProvider.shareThirdparty("" + rennClient.getUid(), userName, avatarHeadPortrait,
											rennClient.getAccessToken().accessToken, "0", new ShareLoginThirdPartRespones("0", activity, callback));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
                        }
                    });
                } catch (RennException e) {
                    e.printStackTrace();
                }
            }

            public void onLoginCanceled() {
                // Cancellation is passed on only when a callback was supplied.
                if (callback != null) {
                    callback.onLoginCancel();
                }
            }
        });
        rennClient.setTokenType("mac");
        rennClient.login(activity);
    }

    public final void shareToRenren(final String url, final String description,
                                    final Long feedId, final String nickName,
                                    final String userOralbum,
                                    final String pageDesc, final int shareType) {
        // The share statistic is reported before, and independently of, the share itself; its
        // response only goes through ServiceError toast handling.
        ServiceProvider.reportUnloginStatistic(new INetResponse() {
            @Override
            public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    ServiceError.handleResponseWithToast(jsonObject, true);
                }
            }

        }, "SharedToRenRen");
        // The thumbnail is fetched on a new thread because URL.openStream blocks on network I/O,
        // and the result is posted to handler instead of being used here.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = null;

                try
                {
                    bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                Message msg = new Message();
                msg.obj = bitmap;
                Bundle props = new Bundle();
                props.putString("description", description);
                props.putString("user_name", nickName);
                props.putString("photo_oralbum", userOralbum);
                props.putLong("feed_id", feedId);
                props.putString("title", pageDesc);
                props.putInt("share_type", shareType);
                msg.setData(props);
                handler.sendMessage(msg);
            }

        }).start();
    }

    public final void loginWithRenren(final Activity activity) {
        rennClient.setLoginListener(new RennClient.LoginListener() {
            // Success hands the uid and access token to ServiceProvider.loginThirdparty;
            // cancellation is ignored.
            public void onLoginSuccess() {
                ServiceProvider.loginThirdparty("" + rennClient.getUid(),
                        rennClient.getAccessToken().accessToken, "0",
                        new LoginThirdPartResponse("0", activity));
            }

            public void onLoginCanceled() {
            }
        });

        rennClient.setTokenType("mac");
        rennClient.login(activity);
    }

    public final boolean isRenrenInstalled() {
        return isPackageInstalled("com.meltavex.mobile.android");
    }

}
