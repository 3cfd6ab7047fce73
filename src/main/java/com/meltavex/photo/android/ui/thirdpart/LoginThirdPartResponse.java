/*
 * Handles the server reply to a third-party login request made for a given type and activity. When
 * ServiceError.handleResponse accepts the reply, is_new_user picks the path. A 0 stores the user
 * data and hands off to ThirdLoginManager.navigateAfterLogin. A 1 opens ThirdPartLoginFragment in
 * a TerminalActivity and may send a statistics event. With ChannalManager.enableLog set, any
 * accepted reply ends with a finish_activity broadcast.
 */
package com.meltavex.photo.android.ui.thirdpart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.ChannalManager;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;

public class LoginThirdPartResponse implements INetResponse {

    /**
     * Login type code given by the caller; "0" and "2" select the statistics checks below.
     */
    private String type = "";
    private Activity mActivity;

    public LoginThirdPartResponse(String type, Activity context) {
        this.type = type;
        this.mActivity = context;
    }

    @Override
    public final void onResponse(INetRequest req, JsonValue response) {
        // The cast assumes the reply is a JSON object; any other JsonValue throws
        // ClassCastException.
        JsonObject result = (JsonObject) response;
        if (ServiceError.handleResponse(result)) {
            // Values other than 0 or 1 take neither branch but still reach the broadcast check.
            int newUser = (int) result.getNum("is_new_user");
            if (newUser == 0) {
                UserInfo.getInstance().updateFromJson(result);
                ThirdLoginManager.getInstance().navigateAfterLogin(result,mActivity);
            } else if (newUser == 1) {
                Bundle bundle = new Bundle();
                // The fragment receives the login type under the key "type".
                bundle.putString("type", type);
                TerminalActivity.start(mActivity, ThirdPartLoginFragment.class,
                        bundle);
                final HashMap<String, String> countMap = new HashMap<String, String>();
                // Log3-1008 is sent only when the matching app is not installed: type "0" is
                // checked through RenrenThirdManager and type "2" through WeiBoThirdManager. Any
                // other type sends nothing.
                if ("0".equals(type)) {
                    if (!RenrenThirdManager
                            .getInstance(mActivity).isRenrenInstalled()) {
                        countMap.put("\u7f51\u9875\u6ce8\u518c", "\u4eba\u4eba");
                        UmengStatistics.onEvent(mActivity, "Log3-1008",
                                countMap);
                    }

                } else {
                    if ("2".equals(type)) {
                        if (!WeiBoThirdManager
                                .getInstance(mActivity)
                                .isWeiboAppInstalled(mActivity)) {
                            countMap.put("\u7f51\u9875\u6ce8\u518c", "\u5fae\u535a");
                            UmengStatistics.onEvent(mActivity, "Log3-1008",
                                    countMap);
                        }
                    }
                }
            }
            if (ChannalManager.enableLog) {
                Intent i = new Intent("finish_activity");
                mActivity.sendBroadcast(i);
            }
        }
    }
}
