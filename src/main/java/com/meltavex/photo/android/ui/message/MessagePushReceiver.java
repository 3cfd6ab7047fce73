package com.meltavex.photo.android.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.addfriend.AddFriendFragment;
import com.meltavex.photo.android.ui.hashtag.ui.HashTagMainFragment;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.FeedTerminalFragmentHelper;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.webview.InnerWebviewFragment;

public class MessagePushReceiver extends BroadcastReceiver
{

    private static void openMessageCenter(Context context, boolean flag)
    {
        Intent intent = new Intent();
        intent.setClass(context, HomepageActivity.class);
        intent.putExtra("value_current_tab_index", 2);
        intent.putExtra("arg_intent_from_notification", true);
        intent.putExtra("flag", flag);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String modelType = intent.getExtras().getString("model_type");
        String feedId = intent.getExtras().getString("feed_id");
        String jumpType = intent.getExtras().getString("jump_type");
        if (jumpType.equals("1"))
        {
            FeedTerminalFragmentHelper.openFeedTerminalWithFlag(context,
                    Long.valueOf(feedId), "照片", true);
        }
        else
            if (jumpType.equals("2"))
            {
                Bundle bundle = new Bundle();
                bundle.putLong("journal_id", Long.valueOf(feedId));
                bundle.putBoolean("is_local_draft", false);
                bundle.putBoolean("arg_bool_backtomain", true);
                TerminalActivity.start(context, JournalFeedViewerFragment.class,
                        bundle);
            }
            else
                if (jumpType.equals("4"))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", feedId);
                    bundle.putBoolean("arg_bool_backtomain", true);
                    TerminalActivity.start(context, InnerWebviewFragment.class,
                            bundle);
                }
                else
                    if (jumpType.equals("8"))
                    {
                        EnterPersonHomePageUtil.openPersonHomePageFromNotify(context,
                                0L, feedId, true);
                    }
                    else
                        if (jumpType.equals("16"))
                        {
                            Intent homepageIntent = new Intent();
                            homepageIntent.setClass(context, HomepageActivity.class);
                            homepageIntent.putExtra("value_current_tab_index", 1);
                            homepageIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(homepageIntent);
                        }
                        else
                            if (jumpType.equals("32"))
                            {
                                Intent homepageIntent = new Intent();
                                homepageIntent.setClass(context, HomepageActivity.class);
                                homepageIntent.putExtra("value_current_tab_index", 0);
                                homepageIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(homepageIntent);
                            }
                            else
                                if (jumpType.equals("64"))
                                {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("arg_bool_backtomain", true);
                                    TerminalActivity.start(context, AddFriendFragment.class,
                                            bundle);
                                }
                                else
                                    if (jumpType.equals("128"))
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("tagName", feedId);
                                        bundle.putBoolean("arg_bool_backtomain", true);
                                        TerminalActivity.start(context,
                                                HashTagMainFragment.class, bundle);
                                    }
                                    else
                                        if (jumpType.equals(""))
                                        {
                                            if (modelType.equals("7605")
                                                    || modelType.equals("7600"))
                                            {
                                                openMessageCenter(context, true);
                                            }
                                            else
                                            {
                                                openMessageCenter(context, false);
                                            }
                                        }
    }
}
