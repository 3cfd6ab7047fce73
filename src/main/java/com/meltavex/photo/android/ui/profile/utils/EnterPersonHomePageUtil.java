/*
 * Opens a user's home page by packing the user id, the name and display flags into a Bundle and
 * launching CommentPublisherActivity with PersonHomePageMainPageFragment. Both builders set the
 * comment publisher to hidden and not popped up. The plain path adds from_other and
 * is_come_from_first_page, while the notification path sets arg_bool_backtomain and isNotifyFlag
 * instead.
 */
package com.meltavex.photo.android.ui.profile.utils;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.ui.profile.ui.PersonHomePageMainPageFragment;

public class EnterPersonHomePageUtil {

    public static void openPersonHomePage(Context context, long userId, String userName, int... isFromHomePage) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_hide_comment_publisher", true);
        bundle.putBoolean("arg_is_popup_comment_publisher", false);
        bundle.putLong("userId", userId);
        bundle.putString("userName", userName);
        bundle.putInt("from_other", 1);
        // Only the count of extra arguments matters, not their values: openPersonHomePage(ctx, 5,
        // "a", 0) still sets true, while a call with none sets false.
        if (isFromHomePage != null && isFromHomePage.length > 0) {
            bundle.putBoolean("is_come_from_first_page", true);
        } else {
            bundle.putBoolean("is_come_from_first_page", false);
        }
        CommentPublisherActivity.launch(context, PersonHomePageMainPageFragment.class, bundle);
    }

    /**
     * Unlike openPersonHomePage, this bundle carries neither from_other nor
     * is_come_from_first_page.
     */
    public static void openPersonHomePageFromNotify(Context context, long userId, String userName, boolean flag) {
        Bundle args = new Bundle();
        args.putBoolean("arg_hide_comment_publisher", true);
        args.putBoolean("arg_is_popup_comment_publisher", false);
        args.putBoolean("arg_bool_backtomain", true);
        args.putBoolean("isNotifyFlag", true);
        args.putLong("userId", userId);
        args.putString("userName", userName);
        CommentPublisherActivity.launch(context, PersonHomePageMainPageFragment.class, args);
    }

    /** The name most callers use for {@link #openPersonHomePage}. */
    public static void enterPersonHomePage(Context context, long userId, String userName) {
        openPersonHomePage(context, userId, userName);
    }

    /**
     * Passes no extra arguments, so is_come_from_first_page is false, exactly as in
     * enterPersonHomePage.
     */
    public static void enterHomePage(Context context, long userId, String userName) {
        openPersonHomePage(context, userId, userName);
    }
}
