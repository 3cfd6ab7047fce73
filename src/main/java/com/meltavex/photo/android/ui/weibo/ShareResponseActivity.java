/*
 * Shares a photo, album, topic or link to Weibo with text and a thumbnail image. A static starter
 * packs the share details into an intent; onCreate copies them into fields, a background thread
 * downloads the thumbnail, and the main-thread handler builds the post text from a template chosen
 * by share type and sends it through the Weibo share API. Every field except the album name
 * travels to the handler inside the message bundle, and the handler reads the album name from the
 * field. Share results arrive through onNewIntent, or through onCreate when the activity is
 * recreated, and go to onResponse, which shows a toast, schedules at most one repeat of the
 * download and send after a failure, and finishes the activity.
 */
package com.meltavex.photo.android.ui.weibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.tencent.Util;
import com.meltavex.photo.android.ui.thirdpart.ShareUrlEncoder;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.IOException;
import java.net.URL;

public class ShareResponseActivity extends FragmentActivity implements IWeiboHandler.Response {
    String   thumbUrl;
    String   description;
    Long     feedId;
    int shareType;
    String   username;
    String   photoAlbum;
    String title;
    /**
     * Starts true and is cleared on the first failure response, so only that first failure
     * schedules a repeat; a failure reported while it is false shows the failure toast instead.
     */
    private boolean retried = true;
    /**
     * Nests all arguments in one bundle under "bundle", the key onCreate reads back; the new-task
     * flag lets a non-activity context start it. feed_id is unboxed by putLong, so it must not be
     * null.
     */
    public static void startShare(Context context, String thumbUrl, String description, Long feed_id, String user_name, String photo_album, String title,int shareType) {
        Bundle bundle = new Bundle();
        bundle.putString("thumb_url", thumbUrl);
        bundle.putString("description", description);
        bundle.putLong("feed_id", feed_id);
        bundle.putString("user_name", user_name);
        bundle.putString("photo_oralbum", photo_album);
        bundle.putString("title", title);
        bundle.putInt("share_type", shareType);
        Intent intent = new Intent(context, ShareResponseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Created in onCreate before any message can reach the handler, so both the handler and
     * onNewIntent can rely on it being set.
     */
    IWeiboShareAPI weiboShareApi = null;

    /**
     * Created during construction on the main thread, so it runs there; msg.obj holds the decoded
     * thumbnail, which is null when the download or decoding failed, and msg.getData holds the
     * share details.
     */
    Handler        handler       = new Handler() {
                                     @Override
                                     public void handleMessage(Message msg) {
                                         Bitmap bitmap = (Bitmap) msg.obj;
                                         Bundle data = msg.getData();
                                         String description = data.getString("description");
                                         String userName = data.getString("user_name");
                                         String title = data.getString("title");
                                         Long feed_id = data.getLong("feed_id");
                                         // share_type picks the text template below; a value
                                         // outside 0 to 6 leaves the text empty, while the image
                                         // is still attached and sent.
                                         int sharePosition = data.getInt("share_type");
                                         String txt = "";
                                         switch (sharePosition) {
                                             case 0:
                                                 // Case 0, a single photo: the wording depends on
                                                 // whether the owner name equals the signed-in user's
                                                 // name, so userName must be non-null for this case
                                                 // and for cases 1, 2 and 5.
                                                 txt = userName.equals(UserInfo.getInstance().getName()) ? "我拍了一张精彩的照片"
                                                         + "@示例相册app，(点击查看:" + ShareUrlEncoder.getFileUrl(feed_id, "weibo") + " )" : "我欣赏“"
                                                         + userName + "”的照片@示例相册app " + "(点击查看:" + ShareUrlEncoder.getFileUrl(feed_id, "weibo") + " )";
                                                 break;
                                             case 1:
                                                 // Case 1 names the album from the activity field
                                                 // photoAlbum rather than from the message data, and
                                                 // quotes the title.
                                                 txt = userName.equals(UserInfo.getInstance().getName()) ? "\"" + title + "\"@示例相册app (点击查看:"
                                                         + ShareUrlEncoder.getFileUrl(feed_id, "weibo") + " )" : "我欣赏\"" + userName + "\"的" + photoAlbum + ":\""
                                                         + title + "\"@示例相册app (点击查看:" + ShareUrlEncoder.getFileUrl(feed_id, "weibo") + " )";
                                                 break;
                                             case 2:
                                                 // Case 2 builds its link with getUserUrl instead of
                                                 // getFileUrl, passing the same feed_id value.
                                                 txt = userName.equals(UserInfo.getInstance().getName()) ? "欢迎围观我的2015最新作品show@示例相册app " + "(点击查看:"
                                                         + ShareUrlEncoder.getUserUrl(feed_id, "weibo") + " )" : "快来围观" + userName + "的2015最新作品show@示例相册App " + "(点击查看:"
                                                         + ShareUrlEncoder.getUserUrl(feed_id, "weibo") + " )";
                                                 break;
                                             case 3:
                                                 // Case 3 quotes the description and links to the
                                                 // base URL, so user name and feed id play no part in
                                                 // the text.
                                                 txt = "分享了@示例相册App " + "《" + description + "》" + " (点击查看：" + ShareUrlEncoder.getBaseUrl() + " )";
                                                 break;
                                             case 4:
                                                 // Case 4 links to the topic page built from feed_id
                                                 // and then appends the base download URL.
                                                 txt = "我在参加" + title + "@示例相册app " + "(查看标签:" + ShareUrlEncoder.getTopicUrl(feed_id, "weibo") + "下载示例相册客户端："
                                                         + ShareUrlEncoder.BASE_URL + " )";
                                                 break;
                                             case 5:
                                                 // Case 5 is case 0's wording with the title put in
                                                 // front.
                                                 txt = userName.equals(UserInfo.getInstance().getName()) ? title + " 我拍了一张精彩的照片" + "@示例相册app (点击查看:"
                                                         + ShareUrlEncoder.getFileUrl(feed_id, "weibo") + " )" : title + " 我欣赏“" + userName + "”的照片@示例相册app "
                                                         + "(点击查看:" + ShareUrlEncoder.getFileUrl(feed_id, "weibo") + " )";
                                                 break;
                                             case 6:
                                         	// Case 6 places the description itself in the link
                                         	// slot after the title; as the last case it leaves the
                                         	// switch without a break.
                                         	txt = title + "(点击查看:" + description+ " )";
                                         	
                                         	
                                         }
                                         WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                                         TextObject textObject = new TextObject();
                                         textObject.text = txt;
                                         weiboMessage.textObject = textObject;
                                         ImageObject imageObject = new ImageObject();
                                         imageObject.setImageObject(Util.compressBitmap(bitmap));
                                         weiboMessage.imageObject = imageObject;
                                         SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                                         // 用transaction唯一标识一个请求
                                         request.transaction = String.valueOf(System.currentTimeMillis());
                                         request.multiMessage = weiboMessage;
                                         request.packageName = AppInfo.getApplicationContext().getPackageName();
                                         // The app key, redirect URL and comma-separated scope
                                         // list are handed to the SDK together with the share
                                         // request.
                                         AuthInfo authInfo = new AuthInfo(ShareResponseActivity.this, Constants.APP_KEY, "https://api.weibo.com/oauth2/default.html",
                                                 "email,direct_messages_read,direct_messages_write,"
                                                         + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                                                         + "follow_app_official_microblog," + "invitation_write");
                                         // readAccessToken is given the application context and so
                                         // returns a token object; when nothing was stored, token
                                         // ends up as an empty string and is sent as such.
                                         Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
                                         String token = "";
                                         if (accessToken != null) {
                                             token = accessToken.getToken();
                                         }
                                         // This listener covers the authorisation step of the
                                         // send; the share result itself comes back separately
                                         // through onResponse.
                                         weiboShareApi.sendRequest(ShareResponseActivity.this, request, authInfo, token, new WeiboAuthListener() {

                                             @Override
                                             public void onWeiboException(WeiboException e) {
                                                 e.printStackTrace();

                                             }

                                             @Override
                                             public void onComplete(Bundle bundle) {
                                                 Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                                                 // If the bundle cannot be parsed into a token,
                                                 // writeAccessToken receives null and leaves the
                                                 // stored token untouched; otherwise later shares
                                                 // reuse the new token.
                                                 AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
                                             }

                                             @Override
                                             public void onCancel() {
                                                 Methods.showShortToast("取消分享");
                                             }
                                         });
                                     }
                                 };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result from any activity launched from here ends this screen; super still
        // runs afterwards.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // The extras are nested under "bundle", the key startShare writes.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                thumbUrl = bundle.getString("thumb_url");
                description = bundle.getString("description");
                // getLong yields 0 when feed_id is absent, and that 0 is what gets boxed into
                // feedId.
                feedId = bundle.getLong("feed_id");
                username = bundle.getString("user_name");
                photoAlbum = bundle.getString("photo_oralbum");
                title = bundle.getString("title");
                shareType = bundle.getInt("share_type");
            } else {
                // finish does not leave onCreate, so the setup below still runs with the fields at
                // their defaults.
                finish();
            }
        } else {
            finish();
        }
        setContentView(R.layout.layout_empty_activity);
        // The share API must be created and registered before handleWeiboResponse here or
        // sendRequest in the handler uses it.
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, Constants.APP_KEY);
        // 将应用注册到微博客户端
        weiboShareApi.registerApp();
        if (savedInstanceState != null) {
            // 从当前 Intent 中获取微博请求相应的数据，并用于 SDK 的内部逻辑
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        } else {
            // Only a first creation starts the download and, through the handler, the share
            // request.
            loadThumbnail();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从微博分享后返回到当前应用时，获取分享的结果并回调 onResponse(BaseResponse)
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    /**
     * Downloads and decodes the thumbnail off the main thread, then passes it to the handler with
     * a snapshot of the share fields. An empty thumbUrl sends no message, so nothing is shared; a
     * failed download still sends one, with a null bitmap.
     */
    final void loadThumbnail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        Bitmap thumbBmp = null;
                        try {
                            // openStream throws on a network error and decodeStream returns null
                            // for undecodable data; in both cases msg.obj ends up null.
                            thumbBmp = BitmapFactory.decodeStream(new URL(thumbUrl).openStream());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.obj = thumbBmp;
                        Bundle bundle = new Bundle();
                        bundle.putString("thumb_url", thumbUrl);
                        bundle.putString("user_name", username);
                        bundle.putString("photo_oralbum", photoAlbum);
                        // putLong unboxes feedId; any exception this thread raises, including one
                        // from here, is caught and printed by the outer catch.
                        bundle.putLong("feed_id", feedId);
                        bundle.putString("title", title);
                        bundle.putInt("share_type", shareType);
                        bundle.putString("description", description);
                        msg.setData(bundle);
                        // Hands the work to the main thread, where the text is built and the share
                        // request is sent.
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    //如果首次分享失败，就重试一次
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Only OK, cancel and fail are handled; any other code goes straight to finish.
        switch (baseResponse.errCode) {

            case WBConstants.ErrorCode.ERR_OK:
                Methods.showShortToast("分享成功");
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Methods.showShortToast("取消分享");
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Methods.logWithCaller("baseResponse.errMsg ==  " + baseResponse.errMsg + ",,, baseResponse.errCode = " + baseResponse.errCode);
                // With retried true the failure toast is skipped because a repeat follows; with it
                // false the user sees the toast.
                if (!retried) {
                    Methods.showShortToast("分享失败, 请稍后重试");
                }
                if (retried) {
                    retried = false;
                    // The repeat runs 100 ms later on the app-wide handler and downloads and sends
                    // again with this instance's current fields.
                    AppInfo.getHandler().postDelayed(new Runnable() {
                        public void run() {
                            loadThumbnail();
                        }
                    }, 100);
                }
                break;
        }
        // Every response ends the activity, including one that has just scheduled a repeat.
        finish();
    }
}
