/*
 * Keeps a flat list of hashtag photo items and regroups it into rows of up to three, each row
 * being one list position bound to a HashTagThreePhotoOneLineView. Every change to the items (set,
 * append or remove) clears and rebuilds all rows, then notifies the list. Like and unlike updates
 * edit the NewsfeedItem objects in the feed list given to the constructor in place, so whoever
 * holds that list sees the same changes, and every row view is handed that same list. The three
 * broadcast receivers turn feed-id intents into removeItem, addLike and removeLike calls.
 */
package com.meltavex.photo.android.ui.hashtag.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.hashtag.view.HashTagThreePhotoOneLineView;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.utils.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HashTagPhotoListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Each element is a List of at most three photo items, built from items by buildRows.
	 */
	private List rows;
	private List items;
	/**
	 * Held by reference, not copied; like changes are written into its entries.
	 */
	private List newsfeedItems;
	private String labelName;
	private long labelId;
	private int mFrom;
	private boolean hasLabelSymbol;

	public HashTagPhotoListAdapter(Context context, List list, List feedList,
			int from, boolean hasLabelSymbol) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList();
		rows = new ArrayList();
		newsfeedItems = feedList;
		mFrom = from;
		// With a null list both lists stay empty and getCount returns 0.
		if (list != null) {
			items.addAll(list);
			buildRows();
		}
	}

	// Groups the photos into rows of three
	private void buildRows() {
		// The row count is size / 3 + 1, one more than needed when the size divides by three. For
		// example, 7 items give rows of 3, 3 and 1. 6 items also loop 3 times, but the third row
		// is empty and is dropped by the size check below. Rows are appended, so callers clear
		// rows first.
		long units = items.size() / 3 + 1;
		int photoIndex = 0;
		if (rows == null) {
			rows = new ArrayList();
		}
		for (int i = 0; i < units; i++) {
			List rowItems = new ArrayList();
			for (int j = 0; j < 3 && photoIndex < items.size(); j++, photoIndex++) {
				rowItems.add(items.get(photoIndex));
			}
			if (rowItems.size() > 0) {
				rows.add(rowItems);
			}
		}
	}

	private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives -1, which matches an item only if its id is -1.
			long itemId = intent.getLongExtra("value_newsfeed_id", -1);
			removeItem(itemId);
		}
	};
	private BroadcastReceiver cancelLikeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long ownerId = UserInfo.getInstance().getUid();
			long itemId = intent.getLongExtra("value_newsfeed_id", -1);
			removeLike(itemId, ownerId);
		}
	};

	private BroadcastReceiver likeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long itemId = intent.getLongExtra("value_newsfeed_id", -1);
			// The like is stamped with the signed-in user's id, name and avatar URL, plus the
			// current time.
			NewsfeedItem$LikeInfo likeInfo = new NewsfeedItem$LikeInfo();
			likeInfo.userId = UserInfo.getInstance().getUid();
			likeInfo.name = UserInfo.getInstance().getName();
			likeInfo.headUrl = UserInfo.getInstance().getHeadUrl();
			likeInfo.time = System.currentTimeMillis();
			addLike(itemId, likeInfo);
		}
	};

	/**
	 * Removes only the first item whose newsfeedId matches, then rebuilds every row because later
	 * photos shift into earlier rows.
	 */
	public final void removeItem(long itemId) {
		for (int i = 0; i < items.size(); i++) {
			HashTagPhotoListAdapter$HashTagPhotoItem item = (HashTagPhotoListAdapter$HashTagPhotoItem) items
					.get(i);
			if (item.newsfeedId == itemId) {
				items.remove(i);
				rows.clear();
				buildRows();
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Every feed entry with this id gets the like appended, its count raised by one and isLike
	 * set; there is no check for an existing like by the same user.
	 */
	public final void addLike(long itemId, NewsfeedItem$LikeInfo likeInfo) {
		for (int i = 0; i < newsfeedItems.size(); i++) {
			NewsfeedItem item = (NewsfeedItem) newsfeedItems.get(i);
			if (item.feedId == itemId) {
				if (item.likeList == null) {
					item.likeList = new ArrayList();
				}
				item.likeCount++;
				item.isLike = true;
				item.likeList.add(likeInfo);
			}
		}
	}

	public final void removeLike(long itemId, long uid) {
		for (int i = 0; i < newsfeedItems.size(); i++) {
			NewsfeedItem item = (NewsfeedItem) newsfeedItems.get(i);
			if (item.feedId == itemId) {
				// Removes every like by uid and lowers likeCount once per removal. j-- keeps the
				// index on the element that slid into the removed slot, so likes [u, u, v] lose
				// both u entries.
				for (int j = 0; item.likeList != null && j < item.likeList.size(); j++) {
					NewsfeedItem$LikeInfo info = item.likeList.get(j);
					if (info.userId == uid) {
						item.isLike = false;
						item.likeList.remove(j);
						item.likeCount--;
						j--;
					}
				}
			}
		}
	}

	/**
	 * These values are only passed on to each row view in getView.
	 */
	public final void setLabelInfo(long id, String name, boolean hasSymbol) {
		labelId = id;
		labelName = name;
		hasLabelSymbol = hasSymbol;
	}

	/**
	 * Replaces all items; list must be non-null because addAll is called on it after clearing.
	 */
	public final void setItems(List list) {
		if (items == null) {
			items = new ArrayList();
		}
		if (rows == null) {
			rows = new ArrayList();
		}
		items.clear();
		rows.clear();
		items.addAll(list);
		buildRows();
		notifyDataSetChanged();
	}

	public final void appendItems(List list) {
		if (items == null) {
			items = new ArrayList();
		}
		if (rows == null) {
			rows = new ArrayList();
		}
		// New photos go after the old ones and the rows are rebuilt from scratch, so a partly
		// filled last row gets topped up.
		items.addAll(list);
		rows.clear();
		buildRows();
		notifyDataSetChanged();
	}

	public int getCount() {
		int count = 0;
		if (rows != null) {
			count = rows.size();
		}
		return count;
	}

	/**
	 * Positions are rows of photos, not single photos, so no single item is returned.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HashTagPhotoListAdapter.ViewHolder viewHolder;
		// A recycled view carries its holder in its tag, so findViewById runs only when a row is
		// first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hashtag_photo_list_item,
					null);
			viewHolder = new HashTagPhotoListAdapter.ViewHolder();
			viewHolder.photoLine = ((HashTagThreePhotoOneLineView) convertView
					.findViewById(R.id.photo_list_item));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HashTagPhotoListAdapter.ViewHolder) convertView
					.getTag();
		}
		// Each row view gets its up-to-three photos, the whole feed list, its position and the
		// label settings.
		viewHolder.photoLine.bindPhotos((List) rows.get(position), newsfeedItems,
				position, mFrom, labelId, labelName, hasLabelSymbol);
		return convertView;
	}

	public final List getItems() {
		List list = null;
		if (items != null) {
			// Read-only view over items; later changes to items show through it.
			list = Collections.unmodifiableList(items);
		}
		return list;
	}

	private static class ViewHolder {
		HashTagThreePhotoOneLineView photoLine;

		private ViewHolder() {
		}

	}

	public interface OnAdapterDataEmptyListener {
	}
}
