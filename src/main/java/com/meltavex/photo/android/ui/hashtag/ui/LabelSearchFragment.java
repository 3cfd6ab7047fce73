/*
 * Runs a label search screen. Each edit of the search box runs searchLabels, which fills the
 * adapter from LabelUtils, and tapping a row returns the chosen label to the calling activity in a
 * result Intent, then finishes it. An empty query or a lone "#" lists all labels and shows a hint
 * in the list header. Any other query lists matches and puts the typed text first as a new label
 * when no match equals it. Views are inflated in onCreateView and wired in onViewCreated, where
 * the header is added to the list before the adapter is set.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.db.orm.model.LabelModel;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.ui.hashtag.adapter.SearchLabelAdapter;
import com.meltavex.photo.android.ui.hashtag.utils.LabelUtils;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.LinkedList;

public class LabelSearchFragment extends BaseFragment implements
		View.OnClickListener {

	final String TAG = getClass().getSimpleName();
	private View headerView;
	private View searchContainer;
	private TextView cancelButton;
	EditText searchInput;
	private TextView hintText;
	ImageView clearButton;
	RenrenPullToRefreshListView pullToRefreshList;
	ListView listView;
	private ImageView searchIcon;
	View emptyView;
	SearchLabelAdapter labelAdapter;
	private InputMethodManager inputMethodManager;
	/**
	 * Appended after the returned label text.
	 */
	String suffix = " ";
	/**
	 * Read from the fragment arguments; when true, the returned label loses its leading '#'.
	 */
	boolean hasLabelSymbol = false;

	private RenrenPullToRefreshListView.OnPullDownListener pullDownListener = new RenrenPullToRefreshListView.OnPullDownListener() {
		public final void onRefresh() {
		}

		public final void onLoadMore() {
		}
	};

	private PullToRefreshBase.OnPullEventListener pullEventListener = new PullToRefreshBase.OnPullEventListener() {
		public final void onPullEvent(PullToRefreshBase.State state) {
		}
	};

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		public boolean onTouch(View view, MotionEvent event) {
			hideKeyboard();
			// Returning false lets the list still handle the touch for scrolling and clicks.
			return false;
		}

	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView adapterView, View view, int index,
				long id) {
			// index counts header rows. With one header, tapping the first label gives index 1 and
			// position 0, while tapping the header gives -1, which is ignored.
			int position = index - listView.getHeaderViewsCount();
			if (position >= 0 && position < labelAdapter.getCount()) {
				LabelModel label = labelAdapter.getLabel(position);
				if (label != null) {
					String name = label.label_name;
					// Pinned labels are stored through LabelUtils before the result is returned.
					if (label.pinned) {
						LabelUtils.getInstance().saveLabel(name);
					}
					String showedText = "#" + name + "#";
					Bundle bundle = new Bundle();
					if (hasLabelSymbol) {
						// Drops only the first '#': for "cat" the result is "cat# " with the
						// suffix, while the other branch gives "#cat# ".
						String labelText = showedText.replaceFirst("#", "");
						bundle.putString("selected_label_name", labelText
								+ suffix);
					} else {
						bundle.putString("selected_label_name", showedText
								+ suffix);
					}
					Intent intent = new Intent();
					intent.putExtras(bundle);
					// The result goes back under "selected_label_name" and the activity closes.
					mActivity.setResult(Activity.RESULT_OK, intent);
					mActivity.finish();
				}
			}
		}
	};

	final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(),
				0);
	}

	public final void searchLabels(String tag) {
		LinkedList list = null;

		// A query of only "#" counts as empty.
		if (TextUtils.isEmpty(tag) || tag.equals("#")) {
			list = LabelUtils.getInstance().getAllLabels();
			hintText.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.GONE);

			list = LabelUtils.getInstance().searchLabels(tag);

			boolean needAdd = true;

			for (int index = 0; index < list.size(); index++) {
				LabelModel label = (LabelModel) list.get(index);

				if (label != null) {
					// Matching ignores every '#' on both sides, so "#cat" matches a stored label
					// "cat#".
					String labelStr = label.label_name.replace("#", "");
					tag = tag.replace("#", "");

					if (labelStr.equals(tag)) {
						needAdd = false;
						break;
					}
				}
			}

			// The typed text, stripped of '#', is offered first so it can be picked even when no
			// such label is stored. For example, if "do" finds only "dog", the rows are "do" then
			// "dog".
			if (needAdd) {
				list.addFirst(new LabelModel(tag.replace("#", ""), System
						.currentTimeMillis(), true));
			}
		}

		labelAdapter.setLabels(list);
		pullToRefreshList.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_btn:
			getActivity().finish();
			hideKeyboard();
			break;
		case R.id.clear_btn:
			// Emptying the text fires the TextWatcher, which reloads all labels.
			searchInput.setText("");
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.search_label_fragment, null);
		// Inflated apart from the main layout and added to the list in onViewCreated; it holds the
		// hint text.
		headerView = inflater.inflate(R.layout.search_label_header_item, null);
		return this.mContentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on inputMethodManager and searchInput, which are set in onViewCreated.
		hideKeyboard();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		cancelButton = (TextView) mContentView.findViewById(R.id.cancel_btn);
		searchInput = (EditText) mContentView.findViewById(R.id.search_input);
		clearButton = (ImageView) mContentView.findViewById(R.id.clear_btn);
		searchIcon = (ImageView) mContentView.findViewById(R.id.input_image);
		searchIcon.setImageResource(R.drawable.hashtag_search);

		searchInput.setHint(mActivity.getString(R.string.label_search_hint));

		hintText = (TextView) headerView.findViewById(R.id.search_label_hint);
		searchContainer = mContentView.findViewById(R.id.search_container);
		pullToRefreshList = (RenrenPullToRefreshListView) searchContainer
				.findViewById(R.id.search_list);
		emptyView = searchContainer.findViewById(R.id.empty_view);

		// Pull-to-refresh and auto load-more are turned off, so the list only shows search
		// results.
		pullToRefreshList.setAutoLoadMoreEnabled(false);
		pullToRefreshList.setPullRefreshEnabled(false);
		listView = pullToRefreshList.getRefreshableView();
		listView.setClipToPadding(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		listView.addHeaderView(headerView);
		// The adapter starts empty and is filled by searchLabels.
		labelAdapter = new SearchLabelAdapter(getActivity(), null);
		pullToRefreshList.setAdapter(labelAdapter);

		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard for the search box as soon as the view is set up.
		inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);


		cancelButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		searchInput.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable editable) {
				if (!searchInput.getText().toString().isEmpty()) {
					clearButton.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				} else {
					// Clearing empties the list first; the searchLabels call below then refills it
					// with all labels.
					labelAdapter.clearLabels();
					clearButton.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					pullToRefreshList.disableAutoLoadMore();
				}
				searchLabels(searchInput.getText().toString());
			}

			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
			}
		});

		pullToRefreshList.setOnPullDownListener(pullDownListener);
		pullToRefreshList.setOnPullEventListener(pullEventListener);
		listView.setOnTouchListener(touchListener);
		listView.setOnItemClickListener(itemClickListener);

		// Fills the list with all labels before anything is typed.
		searchLabels("");

		Bundle bundle = getArguments();
		if (bundle != null) {
			// Read after the first search; the flag is only used when a row is tapped.
			hasLabelSymbol = bundle.getBoolean("has_label_symbol");
		}
	}
}
