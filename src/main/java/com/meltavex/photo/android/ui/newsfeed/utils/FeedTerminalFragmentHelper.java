package com.meltavex.photo.android.ui.newsfeed.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.ui.FeedTerminalSlidingActivity;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;

/**
 * Opens the photo detail pager on one feed.
 */
public class FeedTerminalFragmentHelper {

    public static void openFeedTerminal(Context context, long feedId, String title) {
        openFeedTerminalWithFlag(context, feedId, title, false);
    }

    /** backToMain: leaving the detail returns to the home screen (used when opened from a push or an ad). */
    public static void openFeedTerminalWithFlag(Context context, long feedId, String title, boolean backToMain) {
        ArrayList ids = new ArrayList();
        ids.add(Long.valueOf(feedId));
        // The pager gets a list holding only this feed.
        FeedTerminalSlidingActivity.startInNewTask(context, title, ids, 0, 0, backToMain);
    }

    public static void showFeed(Context context, long feedId, String title) {
        openFeedTerminal(context, feedId, title);
    }

    public static void openWithPhotoId(Context context, long photoId, String title) {
        openFeedTerminal(context, photoId, title);
    }

    /** A photo known by its key: the server gives the feed behind it, whose id opens the detail. */
    public static void openWithPhotoKey(final Context context, String photoKey, final String title) {
        ServiceProvider.requestFeedEncode(photoKey, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // A non-object or failed reply opens nothing, with no message.
                if (!(response instanceof JsonObject) || !ServiceError.isSuccess((JsonObject) response)) {
                    return;
                }
                // This reply may come off the main thread, so the activity is started from the
                // main looper.
                final long feedId = ((JsonObject) response).getLong("feed_id");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        openFeedTerminal(context, feedId, title);
                    }
                });
            }
        });
    }
}
