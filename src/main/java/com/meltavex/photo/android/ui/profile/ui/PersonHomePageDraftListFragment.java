/*
 * Lists locally stored journal drafts and opens the one tapped. The receiver registered in
 * onCreate finishes the activity on a publish-success broadcast and is unregistered in onDestroy.
 * onCreateView builds a list with pull refresh and auto load-more turned off. Each onResume
 * reloads drafts from JournalDao and either hands them to the adapter or finishes the activity
 * when there are none.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.db.orm.model.dao.JournalDao;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.ui.profile.adapter.DraftApdater;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PersonHomePageDraftListFragment extends BaseFragment {
	private DraftApdater draftAdapter;
	private ListView listView;
	private RenrenPullToRefreshListView pullToRefreshList;
	List drafts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered on the activity, so onDestroy must unregister it from the same activity.
		getActivity().registerReceiver(publishSuccessReceiver,
				new IntentFilter("com.meltavex.photo.android.publish_journal_success"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.person_home_page_draft_list,
				null);
		initTitleBar();

		setTitle(getResources().getString(R.string.homepage_draft_title));
		pullToRefreshList = (RenrenPullToRefreshListView) mContentView
				.findViewById(R.id.person_home_page_draft_list);
		pullToRefreshList.setAutoLoadMoreEnabled(false);
		pullToRefreshList.setPullRefreshEnabled(false);
		listView = pullToRefreshList.getRefreshableView();
		listView.setClipToPadding(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		drafts = new ArrayList();
		draftAdapter = new DraftApdater(getActivity(), drafts);
		listView.setAdapter(draftAdapter);
		listView.setOnItemClickListener(new PersonHomePageDraftListFragment$MyDraftItemClick(this));

		return mContentView;
	}

	@Override
	public void onDestroy() {
		try {
			// The try block is there because unregisterReceiver throws IllegalArgumentException
			// for a receiver that is not registered.
			getActivity().unregisterReceiver(publishSuccessReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * The field initializer runs when the fragment is constructed, before onCreate registers the
	 * receiver.
	 */
	private BroadcastReceiver publishSuccessReceiver = new PersonHomePageDraftListFragment$1(this);

	@Override
	public void onResume() {
		super.onResume();
		if (drafts == null) {
			drafts = new ArrayList();
			drafts = new JournalDao().listJournals();
		} else {
			drafts.clear();
			// The DAO returns a new list that replaces the field; the adapter gets it through
			// setDrafts below.
			drafts = new JournalDao().listJournals();
		}

		// Skipped when onResume runs before onCreateView has created the adapter.
		if (draftAdapter != null) {
			if (drafts.size() == 0) {
				// With no drafts left the screen closes instead of showing an empty list.
				getActivity().finish();
			} else {
				draftAdapter.setDrafts(drafts);
			}
		}

	}

}
