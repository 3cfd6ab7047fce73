/*
 * Shows a user's timeline as a paged news-feed list inside a pull-to-refresh view. onCreateView
 * builds the list and adapter and requests the first page. onRefresh and onLoadMore set the
 * isRefreshing and isLoadingMore flags and request pages through ServiceProvider.requestTimeline.
 * All of these requests are answered by the shared feedResponse, which reads the flags on the UI
 * thread to decide whether to replace or append adapter items, and stores the paging cursor and
 * the hasMore flag that onLoadMore relies on.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PersonHomepageTimeLineFragment extends BaseFragment
    implements RenrenPullToRefreshListView.OnPullDownListener {
  private int pendingCount = 0;
  /**
   * Shared by every timeline request; the response is cast to a JSON object, and nothing happens
   * if the fragment is no longer attached to an activity.
   */
  private INetResponse feedResponse = new INetResponse() {
    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
      response.toJson();
      final JsonObject responseObject = (JsonObject) response;
      final Activity activity = getActivity();
      if (activity == null) {
        return;
      }
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if(responseObject!=null){
          int code =(int) responseObject.getLong("code");
          if(code == 0){
              // The reply's min_inbox_id becomes the cursor passed as the first argument of the
              // next load-more request.
              maxInboxId = responseObject.getLong("min_inbox_id");
              JsonArray list = responseObject.getJsonArray("list");
              
          List itemList= new ArrayList();
          if(list != null && list.size()>0){
            for(int i=0; i < list.size() ; i++){
              itemList.add(NewsfeedDataParse.
                  parseFeedItem((JsonObject) list.get(i)));
            }
            // A page of ten or more items means another page may exist; an empty or missing list
            // leaves hasMore as it was.
            if(itemList.size() >= 10){
              hasMore = true;
            }else{
              hasMore = false;
            }
            }
          // The flags decide how items are merged: a refresh shows a toast and replaces them, a
          // load-more appends them, and the initial load from onCreateView, with both flags false,
          // replaces them.
          if(isRefreshing){
            Methods.showToastResource(R.string.newsfeed_refresh_tips);
            pullToRefreshListView.onRefreshComplete();
            newsfeedAdapter.setItems(itemList);
          }else if(isLoadingMore) {
            pullToRefreshListView.onLoadComplete();
            newsfeedAdapter.appendItems(itemList);
          }else{
            newsfeedAdapter.setItems(itemList);
          }
            }else{
              // On a non-zero code both the refresh and the load indicators are stopped, so
              // neither is left running.
              pullToRefreshListView.onRefreshComplete();
              pullToRefreshListView.onLoadComplete();
            }
          }
      }
      });
    }
  };

  long maxInboxId;
  NewsfeedAdapter newsfeedAdapter;
  boolean isRefreshing;
  boolean isLoadingMore;
  boolean hasMore;
  RenrenPullToRefreshListView pullToRefreshListView;
  ListView listView;

  private long getLastUpdateTime() {
    return 0L;
  }

  @Override
  public final void onRefresh() {
    isRefreshing = true;
    isLoadingMore = false;
    ServiceProvider.requestTimeline(0, 0, 1, "", feedResponse);
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
      }
    }, 0);
  }

  @Override
  public final void onLoadMore() {
    isLoadingMore = true;
    isRefreshing = false;
    // With no further pages, the user is told the data is loaded and the load indicator is closed
    // without a request; hasMore stays false until a reply sets it.
    if(!hasMore){
      Methods.showToastResource(R.string.navigator_loades_data);
    }
    if(hasMore){
      Methods.logMessage("timeline","currMaxInboxId"+maxInboxId);
      ServiceProvider.requestTimeline(maxInboxId, 0, 0, "", feedResponse);    
    }else{
      pullToRefreshListView.onLoadComplete();
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    mContentView = inflater.inflate(R.layout.personhomepage_timeline_layout, null);
    pullToRefreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.pull_refresh_list);
    pullToRefreshListView.setOnPullDownListener(this);
    pullToRefreshListView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
    
        // Tells the view three levels up not to intercept touches for this gesture, so the list
        // keeps its scrolling inside the enclosing container; returning false lets the list handle
        // the event as usual.
        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return false;
      }
    });
    pullToRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener() {
      // Rearmed on RESET, so the last-updated label is set once per pull, at the first
      // PULL_TO_REFRESH state.
      private boolean isFirstPull = true;
      @Override
      public final void onPullEvent(PullToRefreshBase.State state) {
        if (isFirstPull && state == PullToRefreshBase.State.PULL_TO_REFRESH) {
          isFirstPull = false;
          pullToRefreshListView.getLoadingLayout()
          .setLastUpdatedLabel(getLastUpdateTime() + "");
        }else if(state == PullToRefreshBase.State.RESET){
          isFirstPull = true;
        }
      }
    });
    pullToRefreshListView.setAutoLoadMoreEnabled(false);
    pullToRefreshListView.setPullRefreshEnabled(false);
    
    listView = pullToRefreshListView.getRefreshableView();
    listView.setClipToPadding(true);
    listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
    
    List list = new ArrayList();
    newsfeedAdapter = new NewsfeedAdapter(getActivity(), list, 1);
    listView.setAdapter(newsfeedAdapter);

    // Clearing both flags sends the first reply to the replace branch of feedResponse.
    isRefreshing = false;
    isLoadingMore = false;
    ServiceProvider.requestTimeline(0, 0, 1, "", feedResponse);
    return mContentView;
  }
}
