package com.meltavex.photo.android.app;

import android.app.Application;
import android.content.Context;

import com.meltavex.newnet.HttpManager;
import com.meltavex.photo.android.db.dao.AccountDao;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.AppInfo;

/**
 * The application: gives the app context to the code and runs the start-up init.
 */
public class PhotoApplication extends Application {
    private static PhotoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInfo.init(this, false);
        HttpManager.init(this);
        ServiceProvider.initAppConfig();
        new AccountDao(this).loadDefaultAccount();
    }

    public static Context getApplication() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getInstance() {
        return instance;
    }
}
