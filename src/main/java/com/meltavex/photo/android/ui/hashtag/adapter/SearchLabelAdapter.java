/*
 * Holds label models for a search list: setLabels replaces the whole list and refreshes,
 * clearLabels empties it, and each row shows a label's name wrapped in '#' characters, so "cat"
 * appears as "#cat#".
 */
package com.meltavex.photo.android.ui.hashtag.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.db.orm.model.LabelModel;

import java.util.LinkedList;
import java.util.List;

public class SearchLabelAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	private List labels;

	public SearchLabelAdapter(Activity activity, List list) {
		mActivity = activity;
		mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starts empty; rows appear only after setLabels.
		labels = new LinkedList();
	}

	public final LabelModel getLabel(int position) {
		LabelModel model = null;
		if (labels != null) {
			// A position outside the list throws, as List.get does.
			model = (LabelModel) labels.get(position);
		}
		return model;
	}

	public final void setLabels(List list) {
		if (labels == null) {
			labels = new LinkedList();
		}
		labels.clear();
		// list must be non-null.
		labels.addAll(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		int count = 0;
		if (labels != null) {
			count = labels.size();
		}
		return count;
	}

	public Object getItem(int position) {
		return getLabel(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SearchLabelAdapter.ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_labels_list_item,
					null);
			viewHolder = new SearchLabelAdapter.ViewHolder();
			viewHolder.labelText = (TextView) convertView
					.findViewById(R.id.search_label_text);
			convertView.findViewById(R.id.remove_label_btn);
			convertView.setTag(viewHolder);
	
		} else {
			viewHolder = (SearchLabelAdapter.ViewHolder) convertView.getTag();
		}
		LabelModel model = (LabelModel) labels.get(position);
		// A null entry leaves the recycled row's previous text in place.
		if (model != null) {
			viewHolder.labelText.setText("#" + ((LabelModel) labels.get(position)).label_name
					+ "#");
		}
		return convertView;
	}

	public final void clearLabels() {
		if (labels != null) {
			labels.clear();
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		public TextView labelText;

	}

}
