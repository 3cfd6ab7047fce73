/*
 * Holds the Tencent app id used by the QQ code, picking one of two values from
 * ChannalManager.isOfficialPackage.
 */
package com.meltavex.photo.android.ui.tencent;

import com.meltavex.photo.android.utils.ChannalManager;

/**
 * 常量
 */
@SuppressWarnings("javadoc")
public class ConstantsTencent {

    public static final String APP_ID = ChannalManager.isOfficialPackage ? "YOUR_TENCENT_APP_ID_1" : "YOUR_TENCENT_APP_ID_2";

    public static class ShowMsgActivity {

    }

}
