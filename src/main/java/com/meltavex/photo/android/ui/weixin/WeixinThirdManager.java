/*
 * Wraps the WeChat SDK behind a lazily built singleton whose constructor creates and registers the
 * shared api object. The share methods check the network, report a statistic event, then fetch the
 * picture on a new thread. They pack the parameters into a Message for the handler field, which
 * builds and sends the actual request. The static helpers read the same api, so getInstance must
 * run before them. refreshTicket separately renews the session keys and the share base URL.
 */
package com.meltavex.photo.android.ui.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.thirdpart.ShareUrlEncoder;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class WeixinThirdManager {
    /**
     * Set lazily by getInstance and never reset afterward.
     */
    private static WeixinThirdManager instance;
    /**
     * Shared with WeixinThirdManager$1 and the static helpers; null until the first instance is
     * constructed.
     */
    static IWXAPI api;

    /**
     * The implicit Handler constructor binds to the calling thread's Looper, so getInstance must
     * first run on a thread that has one. Messages from the worker threads are then handled on
     * that thread.
     */
    Handler handler = new WeixinThirdManager$1(this);

    private WeixinThirdManager() {
        // Because api is static, the null check keeps it created and registered once per process.
        if (api == null) {
            // 实例化微信 api 对象
            api = WXAPIFactory.createWXAPI(PhotoApplication.getContext(), ConstantsWX.APP_ID, false);
            // 把应用的 APP_ID 传递到微信
            api.registerApp(ConstantsWX.APP_ID);
        }
    }

    /**
     * Copies until read returns -1, in chunks of at most 30 KB (30720 bytes); a read of 0 just
     * loops again.
     */
    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        final int buffer_size = 1024 * 30;
        byte[] bytes = new byte[buffer_size];
        while (true) {
            int count = is.read(bytes, 0, buffer_size);
            if (count == -1)
                return;
            os.write(bytes, 0, count);
        }
    }

    private void reportEvent(String event) {
        INetResponse iNetResponse = new INetResponse() {
            @Override
            public final void onResponse(INetRequest iNetRequest, JsonValue response) {
                if (response instanceof JsonObject) {
                    ServiceError.handleResponseWithToast((JsonObject) response, true);
                }
            }
        };
        ServiceProvider.reportUnloginStatistic(iNetResponse, event);
    }

    public static Bitmap downloadBitmap(final String url) {
        Bitmap bitmap = null;
        try {
            // 获取相应的inputstream
            BufferedInputStream is = new BufferedInputStream(new URL(url).openStream(), 30 * 1024);
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            BufferedOutputStream baos = new BufferedOutputStream(bao, 30 * 1024);
            copyStream(is, baos);
            // The BufferedOutputStream holds up to 30 KB before passing bytes to bao, so without
            // this flush toByteArray would miss the tail.
            baos.flush();
            byte[] bytes = bao.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance and one api registration.
     */
    public static synchronized WeixinThirdManager getInstance() {
        if (instance == null) {
            instance = new WeixinThirdManager();
        }
        return instance;
    }

    /**
     * Requests the snsapi_userinfo scope with a fixed state string; the result is not handled in
     * this class.
     */
    public static void sendAuthRequest() {
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        WeixinThirdManager.api.sendReq(req);
    }

    /**
     * Dereferences api, so getInstance must already have run.
     */
    public static boolean isWeixinInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Asks the server for a renewed ticket. When handleResponseWithToast accepts the response, it
     * stores the session and secret keys in UserInfo, replaces the static ShareUrlEncoder.BASE_URL
     * with the returned domain, and saves UserInfo through context.
     */
    public final void refreshTicket(final Context context) {

        INetResponse iNetResponse = new INetResponse() {
            @Override
            public final void onResponse(INetRequest iNetRequest, JsonValue response) {
                if (ServiceError.handleResponseWithToast((JsonObject) response, false)) {
                    String SessionId = ((JsonObject) response).getString("session_key");
                    String SecretKey = ((JsonObject) response).getString("secret_key");
                    String domain_name = ((JsonObject) response).getString("domain_name");
                    UserInfo.getInstance().setSessionKey(SessionId);
                    UserInfo.getInstance().setSecretKey(SecretKey);
                    ShareUrlEncoder.BASE_URL = domain_name;
                    UserInfo.getInstance().save(context);
                }
            }
        };
        ServiceProvider.renewTicket(iNetResponse);
    }

    /**
     * Shares to Moments. With no network only a toast is shown. Otherwise a statistic is reported
     * and a worker thread fetches the picture, then hands it to the handler with isTocircle true.
     */
    public final void shareToMoments(final String url, final String description, final Long feedId,
            final String userName, final String title, final boolean is_image,
            final int shareType) {
        if (!Methods.isNetworkAvailable()) {
            Methods.showShortToast(PhotoApplication.getContext().getString(R.string.not_internet));
        } else {
            reportEvent("SharedToWeiXinPengYouQuan");
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Bitmap bitmap;
                        if (url != null && url.startsWith("file://")) {
                            bitmap = downloadBitmap(url);
                        } else {
                            URL picUrl = new URL(url);
                            bitmap = BitmapFactory.decodeStream(picUrl.openStream());
                        }
                        Message message = new Message();
                        message.obj = bitmap;
                        Bundle bundle = new Bundle();
                        bundle.putString("description", description);
                        bundle.putString("user_name", userName);
                        // putLong unboxes feedId, so callers must pass a non-null value.
                        bundle.putLong("feed_id", feedId);
                        bundle.putBoolean("isTocircle", true);
                        bundle.putString("title", title);
                        bundle.putInt("share_type", shareType);
                        bundle.putBoolean("is_image", is_image);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public final void shareToFriends(final String url, final String description, final Long feedId,
            final String userName, final String albumId, final String title, final int shareType) {
        if (!Methods.isNetworkAvailable()) {
            Methods.showShortToast(PhotoApplication.getContext().getString(R.string.not_internet));
        } else {
            reportEvent("SharedToWeiXinHaoYou");
            new Thread(new Runnable() {
                public void run() {
                    try {
                        URL aFileUrl = new URL(url);
                        Bitmap bitmap = BitmapFactory.decodeStream(aFileUrl.openStream());
                        Message msg = new Message();
                        msg.obj = bitmap;
                        Bundle bundle = new Bundle();
                        bundle.putString("description", description);
                        bundle.putString("user_name", userName);
                        bundle.putString("photo_oralbum", albumId);
                        bundle.putLong("feed_id", feedId);
                        bundle.putBoolean("isTocircle", false);
                        bundle.putString("title", title);
                        bundle.putInt("share_type", shareType);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
