/*
 * Shows albums two per row: list row i pairs the album at index 2i with the one at 2i+1, filling a
 * left and a right cover, title and journal count. The row count is the album count halved and
 * rounded up, and a row with no right album hides its right side. Tapping a cover opens the
 * journal viewer for that album's feed id through TerminalActivity. The backing list is shared
 * with the caller by reference, and replaceAlbums refills it in place before asking the list to
 * redraw.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.discover.data.DiscoverAblum;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

public class DiscoverAblumAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Holds DiscoverAblum objects; the constructor keeps the caller's list object itself, so
	 * changes made through either reference are seen by both.
	 */
	private ArrayList albums;
	Context mContext;

	public DiscoverAblumAdapter(Context context, ArrayList ablums) {
		albums = ablums;
		this.mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns null instead of throwing when the list is null or the index is at or past the end,
	 * which is how getView learns that the last row of an odd-sized list has no right album.
	 */
	private DiscoverAblum getAlbum(int index) {
		return (null != albums && index < albums.size()) ? (DiscoverAblum) albums
				.get(index) : null;
	}

	@Override
	public int getCount() {
		// Rounds half the album count up: 4 albums give 2 rows, 5 give 3, and a null or empty list
		// gives 0.
		int count = 0;
		if (null != albums && albums.size() > 0) {
			int size = albums.size();
			if ((size % 2) == 0) {
				count = size / 2;
			} else {
				count = size / 2 + 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int index) {
		return getAlbum(index);
	}

	@Override
	public long getItemId(int index) {
		return (long) index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// Row 2 of a 5-album list asks for albums 4 and 5; index 5 is past the end, so rightAblum
		// comes back null.
		DiscoverAblum leftAblum = getAlbum(index * 2);
		DiscoverAblum rightAblum = getAlbum(index * 2+1);
		ViewHolder holder;
		// A fresh row is inflated and its six views are looked up once, then cached in the row's
		// tag so a recycled row skips findViewById.
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.newsfeed_toprecommend_magazine_view, parent, false);
			holder = new ViewHolder();
			holder.leftCover = (AutoAttachRecyclingImageView) convertView
					.findViewById(R.id.newsfeed_toprecommend_magazine_cover);
			
			holder.leftTitle = (TextView) convertView
					.findViewById(R.id.newsfeed_toprecommend_magazine_title);
			holder.leftCount = (TextView) convertView
					.findViewById(R.id.newsfeed_toprecommend_magazine_selected_photo_count);
			holder.rightCover = (AutoAttachRecyclingImageView) convertView
					.findViewById(R.id.newsfeed_toprecommend_magazine_cover2);
			
			holder.rightTitle = (TextView) convertView
					.findViewById(R.id.newsfeed_toprecommend_magazine_title2);
			holder.rightCount = (TextView) convertView
					.findViewById(R.id.newsfeed_toprecommend_magazine_selected_photo_count2);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both sides share one options object, using the same color resource as placeholder and
		// error image.
		LoadOptions options = new LoadOptions();
		options.placeholderResId = R.color.photo_placeholder;
		options.errorResId = R.color.photo_placeholder;
		String leftUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(
				NewsfeedImageHelper$PhotoType.SINGLE_NORMAL_480_480
				, leftAblum.url);
		// with an odd number of albums the last row has no right album
		String rightUrl = (null == rightAblum) ? null : NewsfeedImageHelper.getInstance().getImageUrlForType(
				NewsfeedImageHelper$PhotoType.SINGLE_NORMAL_480_480
				, rightAblum.url);
		// A side is filled only when its album and title are non-null; otherwise the left side of a
		// recycled row keeps whatever it showed before, and the right side is hidden.
		if (null != leftAblum&&null!=leftAblum.title) {
			
			holder.leftTitle.setText(leftAblum.title);
			holder.leftCount.setText(""+leftAblum.journalCount);
			// The count is turned into text by string concatenation because setText with an int
			// would be read as a string resource id.
			holder.leftCover.loadImage(leftUrl, options, null);
		}
		if (null != rightAblum&&null!=rightAblum.title) {
			holder.rightCover.setVisibility(View.VISIBLE);
			holder.rightTitle.setVisibility(View.VISIBLE);
			holder.rightCount.setVisibility(View.VISIBLE);
			holder.rightTitle.setText(rightAblum.title);
			holder.rightCount.setText(""+rightAblum.journalCount);
			holder.rightCover.loadImage(rightUrl, options, null);
		} else {
			holder.rightCover.setVisibility(View.INVISIBLE);
			holder.rightTitle.setVisibility(View.INVISIBLE);
			holder.rightCount.setVisibility(View.INVISIBLE);
		}
		// Listeners are rebuilt on every bind so a recycled row never opens the album it showed
		// before; the right listener may hold a null album, and then a click does nothing.
		holder.leftCover.setOnClickListener(new viewClickEvent(leftAblum));
		holder.rightCover.setOnClickListener(new viewClickEvent(rightAblum));
		return convertView;
	}
	
	/**
	 * Binds one album to a cover; the id switch acts only on the left or right cover view, passing
	 * the album's feedId as journal_id and is_local_draft as false.
	 */
	private class viewClickEvent implements View.OnClickListener {
		private DiscoverAblum ablum = null;

		viewClickEvent(DiscoverAblum album) {
			ablum = album;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.newsfeed_toprecommend_magazine_cover:
			case R.id.newsfeed_toprecommend_magazine_cover2:
				if (null != ablum) {
					Bundle bundle = new Bundle();
					bundle.putLong("journal_id", ablum.feedId);
					bundle.putBoolean("is_local_draft", false);
					TerminalActivity.start(mContext,
							JournalFeedViewerFragment.class, bundle);
				}
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Views of one row, found once at inflation and kept as the row's tag.
	 */
	private static class ViewHolder {
		public AutoAttachRecyclingImageView leftCover,rightCover;
		public TextView leftTitle,rightTitle,leftCount,rightCount;
	}

	/**
	 * 用新的数据替换集合中原有的数据，为 null 时清空集合。
	 * 
	 * @param ablums 新的数据
	 */
	public final void replaceAlbums(final ArrayList ablums) {
		// A null argument becomes an empty list, so the call then just empties the adapter; the
		// list given to the constructor must be non-null because clear is called on it without a
		// check, and notifyDataSetChanged makes the list recount rows and rebind.
		ArrayList newAblums = (null == ablums) ? new ArrayList() : ablums;
		this.albums.clear();
		this.albums.addAll(newAblums);
		this.notifyDataSetChanged();
	}

}
