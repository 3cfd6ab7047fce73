/*
 * Holds the WeChat app id and secret, each chosen once at class load by whether ChannalManager
 * reports the official package.
 */
package com.meltavex.photo.android.ui.weixin;

import com.meltavex.photo.android.utils.ChannalManager;

public class ConstantsWX {
    public static final String APP_ID = ChannalManager.isOfficialPackage ? "YOUR_WEIXIN_APP_ID_1" : "YOUR_WEIXIN_APP_ID_2";
    public static final String APP_SECRET = ChannalManager.isOfficialPackage?"YOUR_WEIXIN_APP_SECRET_1":"YOUR_WEIXIN_APP_SECRET_2";
}
