/*
 * Screen where a newly registered user picks preferences from a list loaded from the service.
 * onCreateView builds the list and adapter over the shared itemList and requests the items, and
 * loadListCallback fills itemList and refreshes the adapter. Tapping a row toggles its checked
 * flag and updates the shown count. Confirm or back calls submitPreferences, which runs once and
 * joins the checked ids with "_". It sends them with saveCallback, logs a statistics event per row
 * and opens the homepage.
 */
package com.meltavex.photo.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.newsfeed.adapter.PreferenceAdapter;
import com.meltavex.photo.android.ui.setting.modle.PreferenceItem;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreferenceSelectFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Checked ids joined with "_", for example ids 3, 7 and 12 give "3_7_12"; submitPreferences
	 * builds it once.
	 */
	private StringBuffer selectedIds;
	private TextView countText;
	List itemList;
	PreferenceAdapter adapter;
	/**
	 * True when the submit came from the confirm button; saveCallback shows its toasts only then.
	 */
	boolean submitClicked;
	/**
	 * Guards submitPreferences, so the ids are sent and the homepage started at most once per
	 * fragment instance.
	 */
	private boolean submitted;
	private RenrenPullToRefreshListView pullListView;
	private ListView listView;
	private TextView confirmButton;

	// the first two preferences start out checked
	int count = 2;

	public PreferenceSelectFragment() {
		selectedIds = new StringBuffer("");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.preference_select, null);
		confirmButton = (TextView) mContentView
				.findViewById(R.id.register_preference_confirm_tv);
		countText = (TextView) mContentView.findViewById(R.id.set_preference);
		pullListView = (RenrenPullToRefreshListView) mContentView
				.findViewById(R.id.register_preference_lv);
		pullListView.setAutoLoadMoreEnabled(false);
		pullListView.setPullRefreshEnabled(false);
		listView = pullListView.getRefreshableView();
		confirmButton.setOnClickListener(this);
		itemList = new ArrayList();
		adapter = new PreferenceAdapter(getActivity(), itemList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The reply arrives in loadListCallback, which fills itemList and then refreshes the
		// adapter on the UI thread.
		ServiceProvider.requestPreference(loadListCallback);

		return mContentView;
	}

	@Override
	public final boolean onBackPressed() {
		// Back also submits the current selection; submitClicked is cleared after the call, so a
		// back-triggered save shows no toast when saveCallback reads the flag.
		submitPreferences();
		submitClicked = false;
		return true;
	}

	private void submitPreferences() {
		if (submitted) {
			return;
		}
		submitted = true;
		// Reads the checked flag from the adapter but the id from itemList at the same index i.
		for (int i = 0; i < adapter.getCount(); i++) {
			HashMap map = new HashMap();
			if (adapter.getPreferenceAt(i).checked) {
				// The first id is appended bare and each later one with a "_" prefix, so the
				// string has no leading separator.
				if (selectedIds.length() == 0) {
					selectedIds = selectedIds
							.append(((PreferenceItem) itemList.get(i)).id);
				} else {
					selectedIds = selectedIds.append("_"
							+ ((PreferenceItem) itemList.get(i)).id);
				}
				map.put("type", adapter.getPreferenceAt(i).name);
			}
			// One event is logged per row; a row that is not checked logs an empty map.
			UmengStatistics.logEventWithMap(getActivity(), "Log-1010", map);
		}
		new StringBuilder("-------------").append(selectedIds);
		ServiceProvider.followPreference(selectedIds.toString(), saveCallback);

		// The homepage opens right after the save request is sent, without waiting for
		// saveCallback.
		TerminalActivity.clearActivityStack();
		startActivity(new Intent(mActivity, HomepageActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_preference_confirm_tv:
			submitClicked = true;
			submitPreferences();
			break;

		default:
			break;
		}
	}

	/**
	 * Field initializers run before the constructor body, so both callbacks hold this fragment
	 * from construction on.
	 */
	private INetResponse loadListCallback = new PreferenceSelectFragment$1(this);
	private INetResponse saveCallback = new PreferenceSelectFragment$2(this);

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// the list has a header row, so positions are shifted by one
		adapter.getPreferenceAt(position - 1).checked = !adapter
				.getPreferenceAt(position - 1).checked;
		// count follows the toggles: checking adds one and unchecking subtracts one, so unchecking
		// one row from the starting 2 gives 1.
		if (adapter.getPreferenceAt(position - 1).checked)
			count++;
		else {
			count--;
		}
		adapter.notifyDataSetChanged();
		// With no rows checked, the label is left blank rather than showing 0.
		if (count == 0) {
			countText.setText("");
		} else {
			countText.setText(count + "");
		}

	}

}
