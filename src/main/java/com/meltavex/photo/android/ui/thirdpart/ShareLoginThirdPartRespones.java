/*
 * Handles the server reply to a third-party login started from a share flow and reports the
 * outcome through an optional IThirdLoginCallback. On a reply that ServiceError.handleResponse
 * accepts, it first sends a statistics event when is_new_user is present: BD-2008 for 0, BD-2007
 * for 1. It then copies is_super_group_member into UserInfo when present. Next, ThirdLoginManager
 * stores the login and onLoginSuccess is called with the type. A rejected reply only calls
 * onLoginFailed, and onLoginCancel is never called here.
 */
package com.meltavex.photo.android.ui.thirdpart;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ChannalManager;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;

public class ShareLoginThirdPartRespones implements INetResponse {

    private String type = "";
    private Activity mActivity;
    /**
     * May be null; every call on it is guarded.
     */
    private IThirdLoginCallback mCallback;
    
    public ShareLoginThirdPartRespones(String type, Activity context, IThirdLoginCallback callback) {
        this.type = type;
        this.mActivity = context;
        this.mCallback = callback;
    }

    @Override
    public final void onResponse(INetRequest req, JsonValue response) {
        JsonObject result = (JsonObject) response;
        if (ServiceError.handleResponse(result)) {
            // Without the is_new_user key no statistics event is sent, yet the login still
            // completes below.
            if(result.containsKey("is_new_user")) {
                int newUser = (int) result.getNum("is_new_user");
                if (newUser == 0) {
                    final HashMap<String, String> countMap = new HashMap<String, String>();
                    // The default value is stored first and is replaced under the same key when
                    // type is "0", "2", "3" or "1"; any other type keeps the default.
                    countMap.put("\u7b2c\u4e09\u65b9\u767b\u5f55", "\u53d1\u5e03\u6210\u529f");
                    if (type.equals("0")) {
                        countMap.put("\u7b2c\u4e09\u65b9\u767b\u5f55", "\u4eba\u4eba");
                    } else if (type.equals("2")) {
                        countMap.put("\u7b2c\u4e09\u65b9\u767b\u5f55", "\u65b0\u6d6a");
                    } else if (type.equals("3")) {
                        countMap.put("\u7b2c\u4e09\u65b9\u767b\u5f55", "QQ\u7a7a\u95f4");
                    } else if (type.equals("1")) {
                        countMap.put("\u7b2c\u4e09\u65b9\u767b\u5f55", "\u5fae\u65b0");
                    }
                    UmengStatistics.onEvent(AppInfo.getContext(), "BD-2008",
                            countMap);
                } else if (newUser == 1) {
                    final HashMap<String, String> countMap = new HashMap<String, String>();
                    // The same pattern as the login branch, under its own key, feeding the BD-2007
                    // event.
                    countMap.put("\u7b2c\u4e09\u65b9\u6ce8\u518c", "\u53d1\u5e03\u6210\u529f");
                    if (type.equals("0")) {
                        countMap.put("\u7b2c\u4e09\u65b9\u6ce8\u518c", "\u4eba\u4eba");
                    } else if (type.equals("2")) {
                        countMap.put("\u7b2c\u4e09\u65b9\u6ce8\u518c", "\u65b0\u6d6a");
                    } else if (type.equals("3")) {
                        countMap.put("\u7b2c\u4e09\u65b9\u6ce8\u518c", "QQ\u7a7a\u95f4");
                    } else if (type.equals("1")) {
                        countMap.put("\u7b2c\u4e09\u65b9\u6ce8\u518c", "\u5fae\u65b0");
                    }
                    UmengStatistics.onEvent(AppInfo.getContext(), "BD-2007",
                            countMap);
           
                }
                
            }
            
            // The flag is optional; when it is absent, setSuperGroupMember is not called.
            if(result.containsKey("is_super_group_member")) {
                boolean isMember = result.getBool("is_super_group_member");
                UserInfo.getInstance().setSuperGroupMember(isMember);
            }
            
            // The login is stored before the callback runs, so the listener sees the updated
            // UserInfo and the login flags already set.
            ThirdLoginManager.getInstance().handleLoginSuccess(result,mActivity);
            if(null != mCallback) {
                mCallback.onLoginSuccess(type);
            }
            // With ChannalManager.enableLog set, a finish_activity broadcast follows the success
            // callback.
            if (ChannalManager.enableLog) {
                Intent i = new Intent("finish_activity");
                mActivity.sendBroadcast(i);
            }
        } else {
            if(null != mCallback) {
                mCallback.onLoginFailed();
            }
        }

    }
}
