// Stand-in for ShareSDK (Mob): its entry point. initSDK keeps the application context; getPlatform hands out
// a working platform for each name.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private static Context appContext;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context != null ? context : appContext, name);
    }
}
