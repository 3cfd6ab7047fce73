/*
 * Search panel for tags. One list shows either recent search labels from local storage or a tag
 * search result, next to a hot-topic strip. onCreateView fills the list with up to ten history
 * labels and requests hot topics. search sends the typed key, and its reply Runnable swaps the
 * history rows for the result row. The reply Runnables work on the package-visible fields, and
 * query ties each reply to the latest search.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.db.orm.model.LabelModel;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.discover.adapter.SearchLabelAdapter;
import com.meltavex.photo.android.ui.discover.adapter.SearchLabelAdapter$LabelItem;
import com.meltavex.photo.android.ui.discover.view.DiscoverSearchHotTopicLayout;
import com.meltavex.photo.android.ui.discover.view.DiscoverSearchHotTopicLayout$HotTopicItem;
import com.meltavex.photo.android.ui.hashtag.utils.LabelUtils;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverSearchLabelFragment extends BaseFragment implements
		View.OnClickListener {
	RenrenPullToRefreshListView searchListView;
	ListView listView;
	SearchLabelAdapter adapter;
	/**
	 * Key of the latest search; replies carrying any other key are set aside.
	 */
	public String query;

	TextView clearButton;
	private LinearLayout footerView;
	private LinearLayout hotTopicContainer;
	RelativeLayout loadingLayout;
	RelativeLayout resultLayout;
	private RelativeLayout hotTopicErrorLayout;
	DiscoverSearchHotTopicLayout hotTopicLayout;
	View emptyView;
	/**
	 * Label models from the last history load; onStart reloads history only when this is
	 * non-empty.
	 */
	private List historyLabels;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 显示“清除历史记录”的字样
	final void clearText() {
		clearButton.setVisibility(View.VISIBLE);
		clearButton.setText("清除历史记录");
		clearButton.setTextColor(getActivity().getResources().getColor(
				R.color.caoliu));
	}

	/**
	 * 加载本地的搜索历史记录（最多10条）
	 */
	private List loadHistoryItems() {
		// Every list-related view is shown and the empty view hidden before loading, so history
		// appears again after an empty search result.
		resultLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		searchListView.setVisibility(View.VISIBLE);
		hideEmptyView();
		footerView.setVisibility(View.VISIBLE);
		List labelItems = null;
		historyLabels = LabelUtils.getInstance().getAllLabels();
		if (historyLabels != null && historyLabels.size() > 0) {
			labelItems = new ArrayList();
			// Rows follow the stored order of the labels, and each row has a photo count of 0.
			for (int i = 0; i < historyLabels.size() && i < 10; i++) {
				SearchLabelAdapter$LabelItem item = new SearchLabelAdapter$LabelItem();
				item.label = ((LabelModel) historyLabels.get(i)).label_name;
				item.photoCount = 0;
				labelItems.add(item);
				clearText();
			}
		} else {
			// With no history the method returns null, and the footer shows the empty-history
			// text.
			showEmptyHistoryText();
		}
		return labelItems;
	}

	private void showEmptyHistoryText() {
		clearButton.setText("暂无历史搜索记录");
		clearButton.setTextColor(getActivity().getResources().getColor(
				R.color.pressed_color));
	}

	public final void search(String key) {
		// query is updated before the network check, so it changes even when no request is sent.
		query = key;
		// Without a network only a toast is shown and no request goes out.
		if (!Methods.isNetworkAvailable()) {
			Methods.showShortToast(AppInfo.getContext().getString(
					R.string.get_feeds_error_no_network));
		} else {
			ServiceProvider.searchTags(this.query, searchResponse);
		}
	}

	public final List parseHotTopics(final JsonObject cacheHotTopic) {
		// 读取本地缓存
		new StringBuilder("本地缓存上次热门活动列表：").append(cacheHotTopic.toJsonString());
		JsonArray hotTopicList = cacheHotTopic.getJsonArray("list");
		// A cache without a list array hides the topic container, shows the error layout and
		// returns null.
		if (hotTopicList == null) {
			hotTopicContainer.setVisibility(View.GONE);
			hotTopicErrorLayout.setVisibility(View.VISIBLE);
			return null;
		} else {
			List hotTopicItem = new ArrayList();
			for (int i = 0; i < hotTopicList.size(); i++) {
				JsonObject jsonObject = (JsonObject) hotTopicList.get(i);
				DiscoverSearchHotTopicLayout$HotTopicItem item = new DiscoverSearchHotTopicLayout$HotTopicItem();
				item.tagName = jsonObject.getString("tag_name");
				item.promoted = jsonObject.getBool("is_promoted");
				hotTopicItem.add(item);
			}

			// The rebuilt items also go to the topic layout, not just to the caller.
			hotTopicLayout.setHotTopics(hotTopicItem);
			return hotTopicItem;
		}
	}

	public final void hideEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}

	public final void hideFooter() {
		footerView.setVisibility(View.GONE);
	}

	public final void refreshHistory() {
		// Items are replaced only when history exists; with none, the adapter keeps its rows.
		if (loadHistoryItems() != null)
			adapter.replaceItems(loadHistoryItems());
	}

	public final void resetQuery() {
		// After a reset, a pending reply for a non-empty key no longer matches query.
		this.query = "";
		adapter.clearItems();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_album_clear:
			// Stored labels are wiped first, then the shown rows, and the footer switches to the
			// empty-history text.
			LabelUtils.getInstance().clearLabels();
			adapter.clearItems();
			showEmptyHistoryText();
			break;
		default:
			break;
		}

	}

	/**
	 * Listeners and the search callback are made once with the fragment and reused for every
	 * search.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new DiscoverSearchLabelFragment$2(this);
	private View.OnTouchListener touchListener = new DiscoverSearchLabelFragment$3(this);
	private INetResponse searchResponse = new DiscoverSearchLabelFragment$4(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(
				R.layout.discover_search_label_content, null);
		searchListView = (RenrenPullToRefreshListView) mContentView
				.findViewById(R.id.search_result_pull_list_view);
		emptyView = mContentView.findViewById(R.id.empty_layout);
		clearButton = (TextView) mContentView.findViewById(R.id.search_album_clear);
		footerView = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.search_result_footer, null);
		// The footer's button replaces the one found in the content view, so the click listener
		// and text changes apply to the footer copy.
		clearButton = (TextView) footerView.findViewById(R.id.search_album_clear);
		resultLayout = (RelativeLayout) mContentView
				.findViewById(R.id.result_layout);
		hotTopicLayout = (DiscoverSearchHotTopicLayout) mContentView
				.findViewById(R.id.hot_topic_layout);
		hotTopicContainer = (LinearLayout) hotTopicLayout
				.findViewById(R.id.hot_topic_container);
		hotTopicErrorLayout = (RelativeLayout) hotTopicLayout
				.findViewById(R.id.error_layout);
		loadingLayout = (RelativeLayout) mContentView
				.findViewById(R.id.loading_layout);
		// Pull refresh and auto load-more are both off; the list shows only history or one result.
		searchListView.setAutoLoadMoreEnabled(false);
		searchListView.setPullRefreshEnabled(false);
		clearButton.setOnClickListener(this);
		listView = searchListView.getRefreshableView();
		listView.setClipToPadding(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setOnTouchListener(touchListener);
		listView.setOnItemClickListener(itemClickListener);
		// The footer is added before the adapter is set; older ListView versions accept footers
		// only before setAdapter.
		listView.addFooterView(footerView);
		// The adapter starts with the history rows, or with null when there is no history.
		adapter = new SearchLabelAdapter(getActivity(),
				loadHistoryItems());
		searchListView.setAdapter(adapter);
		// Hot topics are requested each time the view is created.
		ServiceProvider.requestHotTags(new DiscoverSearchLabelFragment$1(this));
		return mContentView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// History is reloaded on each start only if the last load found labels; a list that was
		// empty at creation is not reloaded here.
		if (historyLabels != null && historyLabels.size() > 0) {
			refreshHistory();
		}
	}
}
