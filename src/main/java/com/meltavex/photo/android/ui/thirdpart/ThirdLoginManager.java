/*
 * Records a completed third-party login and, in navigateAfterLogin, decides where the app goes
 * next. Both public methods update UserInfo from the reply, start an asynchronous account save,
 * and set the login and third-party login flags in SettingManager. getInstance creates the single
 * instance on its first call.
 */
package com.meltavex.photo.android.ui.thirdpart;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ChannalManager;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;

public class ThirdLoginManager {
    private static ThirdLoginManager sInstance;

    /**
     * Static, though callers reach it through getInstance(); it stores the login without any
     * navigation.
     */
    public static void handleLoginSuccess(JsonObject result, Activity activity) {
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.updateFromJson(result);
        userInfo.saveAccountAsync(activity);
        SettingManager.getInstance().setHasLogin(true);
        SettingManager.getInstance().setThirdHasLogin(true);
    }

    private ThirdLoginManager() {

    }

    public static ThirdLoginManager getInstance() {
        if (null == sInstance) {
            sInstance = new ThirdLoginManager();
        }

        return sInstance;
    }

    public final void navigateAfterLogin(JsonObject result, Activity activity ) {
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.updateFromJson(result);
        userInfo.saveAccountAsync(activity);
        SettingManager.getInstance().setHasLogin(true);
        SettingManager.getInstance().setThirdHasLogin(true);
        // With enableLog set, the activity broadcasts a login action and then finishes. The action
        // is CHANNAL_LOGIN_SHARE_ACTION when enableDebug is off, or
        // PhotoEditActivity.LOGIN_SUCCESS_ACTION when it is on.
        if(ChannalManager.enableLog){
            if(!ChannalManager.enableDebug){
                
                Intent intent = new Intent(ThirdConstant.CHANNAL_LOGIN_SHARE_ACTION);
                activity.sendBroadcast(intent);
                
            }else {
                Intent intent1 = new Intent(PhotoEditActivity.LOGIN_SUCCESS_ACTION);
                activity.sendBroadcast(intent1);
            }
            activity.finish();
        } else {
            // Otherwise HomepageActivity opens at tab index 1, 200 ms later on the app handler,
            // through ThirdLoginManager$1.
            Intent nextIntent = new Intent(activity, HomepageActivity.class);
            nextIntent.putExtra("value_current_tab_index",1 );
            
            AppInfo.getHandler().postDelayed(new ThirdLoginManager$1(this, activity, nextIntent), 200);

        }

        
    }

}
