/*
 * Applies one album feed response to the fragment on the UI thread. An error response only
 * completes whichever loading indicator is active. A success stores max_inbox_id as the next
 * load-more cursor, parses each list entry with NewsfeedDataParse, appends or replaces the
 * adapter's items depending on isLoadingMore, and then completes the indicator.
 */
package com.meltavex.photo.android.ui.album.ui;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;
import java.util.List;

class AlbumSmallFeedFragment$2$1
    implements Runnable
{

    AlbumSmallFeedFragment$2$1(AlbumSmallFeedFragment$2 listener, JsonObject jsonObject)
    {
        super();
        response = listener;
        result = jsonObject;
    }

    @Override
    public void run()
    {
        // Stops on an error response after completing the active loading indicator.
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
        }
        if (result.containsKey("list"))
        {
            List list = new ArrayList();
            JsonArray jsonarray = result.getJsonArray("list");
            for (int i = 0; i < jsonarray.size(); i++)
            {
                list.add(NewsfeedDataParse.parseFeedItem((JsonObject)jsonarray.get(i)));
            }

            // When neither flag has been set by a pull, this takes the replace path.
            if (response.fragment.isLoadingMore)
            {
                response.fragment.adapter.appendItems(list);
            } else
            {
                response.fragment.adapter.setItems(list);
            }
        }
        // onRefresh and onLoadMore each set one flag and clear the other, so at most one of these
        // completions runs.
        if (response.fragment.isRefreshing)
        {
            response.fragment.refreshListView.onRefreshComplete();
        }
        if (response.fragment.isLoadingMore)
        {
            response.fragment.refreshListView.onLoadComplete();
        }
    }

    private AlbumSmallFeedFragment$2 response;
    private JsonObject result;
}
