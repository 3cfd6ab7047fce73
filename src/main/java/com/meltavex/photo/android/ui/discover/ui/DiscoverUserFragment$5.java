/*
 * Opens the home page of the user whose row was tapped, mapping the list position to an adapter
 * index.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.ui.discover.adapter.CommonUserListAdapter;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;

class DiscoverUserFragment$5 implements AdapterView.OnItemClickListener {
	
	private DiscoverUserFragment fragment;
	
	DiscoverUserFragment$5(DiscoverUserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			// the list has a header view in front of the adapter's items
			CommonUserListAdapter.CommonUserItem userItem = this.fragment.userAdapter
					.getItemAt(position - 1);
			// A null item is ignored. If getItemAt throws IndexOutOfBoundsException, as a header
			// tap at position 0 (index -1) may cause, the trace is printed and the tap does
			// nothing.
			if (userItem != null) {
				EnterPersonHomePageUtil.openPersonHomePage(
						this.fragment.getActivity(), userItem.userId,
						userItem.userName);
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
}
