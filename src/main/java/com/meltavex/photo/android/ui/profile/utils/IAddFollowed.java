/*
 * Base for follow actions: showFollowDialog shows a confirmation dialog whose button sends the
 * follow request, and showMessageOnUiThread posts a toast. Subclasses may override onFollowed and
 * onUnfollowed, whose defaults refresh the friend data.
 */
package com.meltavex.photo.android.ui.profile.utils;

import android.app.Activity;
import android.content.Context;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;

public abstract class IAddFollowed {
    public void onFollowed(Long userId) {
        FollowedUserHelper.refreshFriends();
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. The builder
     * is set up on the calling thread, and only create and show are posted.
     */
    public final void showFollowDialog(String tipText, Context context, long userId) {
        RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(context);
        builder.setMessage(tipText);
        builder.setNegativeButtonId(R.string.dialog_ok, new IAddFollowed$1(this, userId, context));
        ((Activity) context).runOnUiThread(new IAddFollowed$2(this, builder));
    }

    public void onUnfollowed(Long userId) {
        FollowedUserHelper.refreshFriends();
    }

    public final void showMessageOnUiThread(Context context, String tipText) {
        ((Activity) context).runOnUiThread(new IAddFollowed$3(this, tipText));
    }
}
