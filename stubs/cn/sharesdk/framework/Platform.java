// Stand-in for ShareSDK's (Mob) platform, and for the QQ app it hands a QZone share to: neither can be had here.
// share() checks what QZone requires (a title and its link), hands the share to QQ as an ACTION_SEND Intent
// that carries the parameters, and reports the result to the listener on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final HashMap<String, Object> sent = new HashMap<String, Object>(params.values);
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty((String) sent.get("title")) || TextUtils.isEmpty((String) sent.get("titleUrl"))) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(Platform.this, ACTION_SHARE,
                                new IllegalArgumentException(name + " needs a title and a title url"));
                    }
                }
            });
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra("platform", name);
        for (String key : sent.keySet()) {
            intent.putExtra(key, (String) sent.get(key));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // onComplete is posted as soon as the Intent starts, not when QQ reports the share done,
        // as ShareSDK does.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, sent);
                }
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }
    }
}
