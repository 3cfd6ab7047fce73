/*
 * Adapter that turns a list of photographer entries into list rows with an avatar, name, up to two
 * showcase images, an optional description, up to three feed thumbnails and a follow button.
 * setItems and addItems change the backing list under a lock and then call notifyDataSetChanged,
 * which makes the list call getView again. getView inflates a row or reuses a recycled one, and
 * bindView refills every view from the item. Taps on a thumbnail go through handleItemAction,
 * which opens a viewer chosen by the feed type.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.attention.OnRelationChangedListener;
import com.meltavex.photo.android.ui.discover.data.TalentItem.PhotographerItem;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.FeedTerminalFragmentHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotographerListAdapter extends BaseAdapter {

	Activity mActivity;
	private LayoutInflater mInflater;
	private ArrayList<PhotographerItem> items = new ArrayList<PhotographerItem>();
	/**
	 * Overwritten on every getView call, so it only refers to the holder of the row bound last;
	 * bindView works on its parameter instead.
	 */
	private ViewHolder viewHolder;

	public PhotographerListAdapter(Activity activity) {
		mActivity = activity;
		mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the whole contents, locking on the list so the clear and copy happen as one step.
	 * notifyDataSetChanged runs after the lock is released. A null argument throws from addAll.
	 */
	public final void setItems(List<PhotographerItem> items) {
		synchronized (this.items) {
			this.items.clear();
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends without checking for duplicates, so an entry passed twice shows up as two rows.
	 */
	public final void addItems(List<PhotographerItem> items) {
		synchronized (this.items) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the same id can point to a different photographer after
		// setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhotographerItem item = items.get(position);
		// A new row gets a ViewHolder stored as its tag, so a recycled row skips the findViewById
		// lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.homepage_tab_photographer_list_item, null);
			viewHolder = new ViewHolder(convertView);
			bindView(viewHolder, item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			bindView(viewHolder, item);
		}
		return convertView;
	}

	/**
	 * Rows are recycled, so every branch below sets visibility both ways. Otherwise images, text
	 * or listeners from the previous item would stay on the row.
	 */
	private void bindView(ViewHolder viewHolder, final PhotographerItem item) {
		// load head icon
		LoadOptions options = new LoadOptions();
		options.placeholderResId = R.drawable.common_default_head;
		options.errorResId = R.drawable.common_default_head;
		// The raw head URL is mapped to its 120x120 variant before loading. The default head
		// drawable shows while it loads and when loading fails.
		String headUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_120_120, item.headUrl);
		viewHolder.avatarView.loadImage(headUrl, options, null);
		viewHolder.avatarView.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The user id passed is 0, so the home page is found by userName only.
						EnterPersonHomePageUtil.enterHomePage(mActivity, 0l, item.userName);
					}
				}
		);
		viewHolder.nameView.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EnterPersonHomePageUtil.enterHomePage(mActivity, 0l, item.userName);
					}
				}
		);
		viewHolder.nameView.setText(item.userName);
		// showcase
		if (item.firstPhoto != null) {
			viewHolder.firstPhotoView.setVisibility(View.VISIBLE);
			viewHolder.firstPhotoView.setImageUrl(item.firstPhoto);
		} else {
			viewHolder.firstPhotoView.setVisibility(View.GONE);
		}
		if (item.secondPhoto != null) {
			viewHolder.secondPhotoView.setVisibility(View.VISIBLE);
			viewHolder.secondPhotoView.setImageUrl(item.secondPhoto);
		} else {
			viewHolder.secondPhotoView.setVisibility(View.GONE);
		}
		// descriptionView
		if (item.description != null && item.description.length() > 0) {
			viewHolder.descriptionView.setText(item.description);
			viewHolder.descriptionView.setVisibility(View.VISIBLE);
			viewHolder.descriptionView.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							EnterPersonHomePageUtil.enterHomePage(mActivity, 0l, item.userName);
						}
					}
			);
		} else {
			viewHolder.descriptionView.setVisibility(View.GONE);
		}
		// photoView
		int feedCount = item.feedArrays.size();
		int viewCount = viewHolder.photoViews.size();
		int maxCount = (feedCount < viewCount) ? feedCount : viewCount;
		int i = 0;
		for (; i < maxCount; i++) {
			final PhotographerItem.FeedArray feedArray = item.feedArrays.get(i);
			// The id and type are copied into final locals so the click listener keeps this feed's
			// values after the loop moves on.
			final long itemId = feedArray.id;
			final int type = feedArray.type;
			String photoUrl = feedArray.url;
			photoUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, photoUrl);
			AutoAttachRecyclingImageView photoView = (AutoAttachRecyclingImageView) viewHolder.photoViews.get(i);
			photoView.setVisibility(View.VISIBLE);
			LoadOptions photoOptions = new LoadOptions();
			photoOptions.placeholderResId = R.color.photographer_photo_placeholder;
			photoOptions.errorResId = R.color.photographer_photo_placeholder;
			photoView.loadImage(photoUrl, photoOptions, null);
			photoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					handleItemAction(itemId, type);
				}
			});
		}
		// Unused slots are made INVISIBLE rather than GONE, so they keep their space and the row
		// layout does not shift.
		for (; i < viewCount; i++) {
			AutoAttachRecyclingImageView photoView = (AutoAttachRecyclingImageView) viewHolder.photoViews.get(i);
			photoView.setVisibility(View.INVISIBLE);
		}
		// Writing the new relation back into the item means a later rebind of this row shows the
		// updated follow state.
		viewHolder.followView.setOnRelationChangedListener(new OnRelationChangedListener() {

			@Override
			public void onRelationChanged(long relation) {
				item.followState = (int) relation;
			}
		});
		// On the signed-in user's own entry the follow button is hidden. INVISIBLE keeps its space
		// in the layout.
		if (item.userId == UserInfo.getInstance().getUid()) {
			viewHolder.followView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.followView.setVisibility(View.VISIBLE);
			viewHolder.followView.bindUser(mActivity, item.followState, "" + item.userId, this, "" + item.userName);
		}
	}

	/**
	 * Type 0 opens the photo feed terminal. Type 1 opens the journal viewer with is_local_draft
	 * set to false. Any other type does nothing.
	 */
	final void handleItemAction(long itemId, int type) {
		switch (type) {
		case 0:
			FeedTerminalFragmentHelper.showFeed(mActivity, itemId, "照片");
			break;
		case 1:
			Bundle bundle = new Bundle();
			bundle.putLong("journal_id", itemId);
			bundle.putBoolean("is_local_draft", false);
			TerminalActivity.start(mActivity, JournalFeedViewerFragment.class, bundle);
			break;
		}
	}
	
	/**
	 * Holds the looked-up child views of one row. It is built once per inflated row and kept in
	 * the row's tag.
	 */
	class ViewHolder {
		RoundedImageView avatarView;
		TextView nameView;
		TextView descriptionView;
		FollowImageView followView;
		private View maskView;
		AutoAttachRecyclingImageView firstPhotoView;
		AutoAttachRecyclingImageView secondPhotoView;
		List<AutoAttachRecyclingImageView> photoViews;

		ViewHolder(View view) {
			avatarView = (RoundedImageView) view.findViewById(R.id.avatarView);
			nameView = (TextView) view.findViewById(R.id.nameView);
			descriptionView = (TextView) view.findViewById(R.id.descriptionView);
			followView = (FollowImageView) view.findViewById(R.id.followView);
			view.findViewById(R.id.dividerView);
			maskView = (View) view.findViewById(R.id.maskView);
			firstPhotoView = (AutoAttachRecyclingImageView) view.findViewById(R.id.firstPhotoView);
			secondPhotoView = (AutoAttachRecyclingImageView) view.findViewById(R.id.secondPhotoView);
			View showcaseMask = (View) view.findViewById(R.id.showcaseMask);
			// The showcase mask is always shown and the main mask is always hidden. These views
			// are set once here and never changed in bindView.
			showcaseMask.setVisibility(View.VISIBLE);
			photoViews = new ArrayList<AutoAttachRecyclingImageView>();
			photoViews.add((AutoAttachRecyclingImageView) view.findViewById(R.id.photoView1));
			photoViews.add((AutoAttachRecyclingImageView) view.findViewById(R.id.photoView2));
			photoViews.add((AutoAttachRecyclingImageView) view.findViewById(R.id.photoView3));
			maskView.setVisibility(View.GONE);
			for (int i = 0; i < photoViews.size(); i++) {
				ImageView photoView = (ImageView) photoViews.get(i);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoView.getLayoutParams();
				// The thumbnail height is a third of the screen width after four 2dp gaps are
				// taken off. For example, with a width of 1080 px and 2dp equal to 6 px, the
				// height is (1080 - 24) / 3 = 352 px.
				params.height = (AppInfo.screenWidth - Methods.dpToPx(2) * 4) / 3;
				photoView.setLayoutParams(params);
				// Slots start INVISIBLE until bindView shows the ones that have a feed.
				photoView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
