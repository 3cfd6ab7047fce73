/*
 * Broadcast action strings for third-party login and share results. The fields are public and not
 * final, so any code can reassign them.
 */
package com.meltavex.photo.android.ui.thirdpart;

public class ThirdConstant {
    public static String CHANNAL_LOGIN_SHARE_ACTION = "channal_login_share";
    public static String LOGIN_SUCCESS_ACTION = "login_page_third_party_login_success";
    public static String ACTION_SHARE_SUCCESS = "com.meltavex.photo.android.return_from_third_party_share";
    public static String ACTION_SHARE_CANCEL = "com.meltavex.photo.android.cancel_third_party_share";
}
