/*
 * Base row template: the constructor keeps the activity, inflates the layout with the application
 * context as the container, then calls initViews and initData.
 */
package com.meltavex.photo.android.ui.status;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.photo.android.app.PhotoApplication;

public abstract class StatusTemplate {
    protected Activity activity;
    protected ViewGroup container;

    protected abstract void bind(BaseStatusItem baseStatusItem);

    protected abstract ViewGroup getRootView();

    protected abstract void initData();

    protected abstract void initViews();

    public StatusTemplate(Activity activity, int layoutId) {
        this.activity = activity;
        this.container = (ViewGroup) View.inflate(PhotoApplication.getApplication(), layoutId, null);
        // Called from the base constructor, so subclass field initializers and constructor bodies
        // have not run yet.
        initViews();
        initData();
    }
}
