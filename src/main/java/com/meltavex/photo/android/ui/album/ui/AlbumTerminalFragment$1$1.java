/*
 * Runs on the UI thread to apply one album-grid response to the fragment that sent the request. On
 * error it only completes whichever loading indicator is active. Otherwise it saves max_inbox_id
 * on both the fragment and the adapter and parses each list entry into a feed item. It appends
 * those items when loading more and replaces all photos otherwise, then completes the active
 * indicator.
 */
package com.meltavex.photo.android.ui.album.ui;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;
import java.util.List;

class AlbumTerminalFragment$1$1
    implements Runnable
{

    AlbumTerminalFragment$1$1(AlbumTerminalFragment$1 outerResponse, JsonObject jsonObject)
    {
        super();
        response = outerResponse;
        result = jsonObject;
    }

    @Override
    public void run()
    {
        // Returns on error after stopping a running refresh or load-more indicator.
        if (!ServiceError.handleResponseWithToast(result, true))
        {
            if (response.fragment.isRefreshing)
            {
                response.fragment.refreshListView.onRefreshComplete();
            }
            if (response.fragment.isLoadingMore)
            {
                response.fragment.refreshListView.onLoadComplete();
            }
            return;
        }
        if (result.containsKey("max_inbox_id"))
        {
            response.fragment.inboxId = (int)result.getNum("max_inbox_id");
            // The adapter passes this id to every line view the next time getView runs.
            response.fragment.adapter.setInboxId(response.fragment.inboxId);
        }
        if (result.containsKey("list"))
        {
            List list = new ArrayList();
            JsonArray jsonarray = result.getJsonArray("list");
            for (int i = 0; i < jsonarray.size(); i++)
            {
                list.add(NewsfeedDataParse.parseFeedItem((JsonObject)jsonarray.get(i)));
            }

            // When both flags are false, as for the first request sent from onCreateView, this
            // takes the replace path.
            if (response.fragment.isLoadingMore)
            {
                response.fragment.adapter.addPhotos(list);
            } else
            {
                response.fragment.adapter.replacePhotos(list);
            }
        }
        // Also runs when the response has no list key, so every successful response completes the
        // active indicator.
        if (response.fragment.isRefreshing)
        {
            response.fragment.refreshListView.onRefreshComplete();
        }
        if (response.fragment.isLoadingMore)
        {
            response.fragment.refreshListView.onLoadComplete();
        }
    }

    private AlbumTerminalFragment$1 response;
    private JsonObject result;
}
