package com.meltavex.photo.android.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.photo.android.utils.ActivityStack;
import com.meltavex.photo.android.utils.AppInfo;

/**
 * Base of the app's plain activities: keeps the activity stack and the screen metrics up to date.
 */
public class BaseActivity extends Activity {
    /** The activity of this kind that is in front, if any. */
    public static BaseActivity currentActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Metrics are set before any subclass code after super.onCreate runs. The push pairs with
        // the remove in onDestroy.
        AppInfo.initScreenMetrics(this);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onPause() {
        // Another activity may already have resumed and taken the slot. Clearing only our own
        // entry keeps that one.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
