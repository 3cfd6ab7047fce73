/*
 * Discover screen that shows a hot photo feed under a tag banner, with pull-to-refresh and
 * automatic load-more. Every request goes through requestPhotos, which picks the logged-in or the
 * guest call and advances the paging offset. The single responseHandler then fills the adapter
 * through a posted Runnable. The refreshing and loadingMore flags tell that Runnable whether to
 * replace or append, and hasMore decides whether load-more sends a request. The scroll listener
 * and the reply Runnable work on the package-visible fields directly.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.discover.adapter.HotPhotoListAdapter;
import com.meltavex.photo.android.ui.hashtag.ui.HashTagMainFragment;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPhotoFragment extends BaseFragment implements View.OnClickListener, RenrenPullToRefreshListView.OnPullDownListener{

	List tagItems = new ArrayList();
	AutoAttachRecyclingImageView headerImage;
	RenrenPullToRefreshListView pullListView;
	HotPhotoListAdapter adapter;
	ListView listView;
	/**
	 * Starts true because onCreateView adds the header at once; the reply Runnable keeps it in
	 * step with the list.
	 */
	boolean headerVisible = true;
	LinearLayout headerView;
	boolean hasMore;
	boolean loadingMore;
	boolean refreshing;
	/**
	 * Index of the next item to ask the server for.
	 */
	private int offset;
	/**
	 * Read and cleared by the scroll listener.
	 */
	boolean needScrollToTop;

	private void requestPhotos(int count, boolean isRefresh) {
		if (isRefresh) {
			offset = 0;
		}
		
		if (SettingManager.getInstance().isHasLogin()) { 
			ServiceProvider.requestHotFeeds(offset, count, responseHandler);
		} else {
			ServiceProvider.requestHotFeedsByChannel(offset, count, responseHandler);
		}
		// The offset moves by the requested count before any reply comes. For example, a refresh
		// of 60 leaves it at 60, and the next load-more asks from 60 for 36, leaving 96.
		offset += count;
	}
	
	@Override
	public final void onRefresh() {
		refreshing = true;
		loadingMore = false;
		requestPhotos(60, true);
	}

	@Override
	public final void onLoadMore() {
		// With no more data, the load-more spinner is ended at once and no request is sent.
		if (hasMore) {
			refreshing = false;
			loadingMore = true;
			requestPhotos(36, false);
		} else {
			pullListView.onLoadComplete();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.discover_photo_header_image:
			// The banner opens the hash-tag page for the first tag only; with no tags a tap does
			// nothing.
			if (tagItems != null && tagItems.size() > 0) {
				// 友盟统计
				UmengStatistics.onEvent(PhotoApplication.getContext(), "AD-2005");
				Bundle tagBundle = new Bundle();
				tagBundle.putString("tagName",
						((DiscoverPhotoFragment$TagItem)tagItems.get(0)).tagName);
				HashTagMainFragment.start(getActivity(), tagBundle);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.discover_photo, null);
		pullListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.discover_photo_pull_listview);
		// Auto load-more is wired up but kept off until the reply Runnable sees a non-empty page.
		pullListView.setAutoLoadMoreEnabled(true);
		pullListView.setOnPullDownListener(this);
		pullListView.disableAutoLoadMore();
		listView = pullListView.getRefreshableView();
		listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		headerView = (LinearLayout) LayoutInflater.from(this.getActivity()).inflate(
				R.layout.discover_photo_header_view, null);
		headerImage = (AutoAttachRecyclingImageView) headerView
				.findViewById(R.id.discover_photo_header_image);
		adapter = new HotPhotoListAdapter(mActivity, null);
		listView.setAdapter(adapter);
		// The header is in the list from the start, which matches headerVisible starting true.
		listView.addHeaderView(headerView);
		headerImage.setOnClickListener(this);
		listView.setOnScrollListener(new DiscoverPhotoFragment$1(this, adapter, pullListView, 9));
		// The first load asks for 60 items from offset 0. loadingMore is false, so the reply
		// replaces the adapter's items.
		requestPhotos(60, true);
		return mContentView;
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// The adapter is null when no view was ever created.
		if (adapter != null) {
			adapter.onDestroy();
		}
	}
	
	/**
	 * Made once with the fragment and shared by every request, so each reply updates this same
	 * fragment's fields.
	 */
	private INetResponse responseHandler = new DiscoverPhotoFragment$2(this);
}
