/*
 * Lists recommended users. getView inflates a new row or reuses a recycled one, keeping a
 * HotUserListAdapter$ViewHolder in the row's tag. bindItem fills that holder from one
 * RecommendedFriendItem: avatar, name, badges, description, up to three thumbnails and the follow
 * button. Clicks on the avatar, name or description open the user's home page, and clicks on a
 * thumbnail go through openFeed. setItems and appendItems change the item list under its lock and
 * then notify the view to redraw.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.FeedTerminalFragmentHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotUserListAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * This flag decides whether holders build photo views, whether bindItem fills them and which
	 * statistics type is sent. Keep it fixed once rows exist, because holders built while it was
	 * false have no photoViews list.
	 */
	boolean showPhotos = true;

	/**
	 * Holds RecommendedFriendItem objects; setItems and appendItems lock on this list while they
	 * change it.
	 */
	private ArrayList items = new ArrayList();
	private LayoutInflater mInflater;

	/**
	 * The showPhotos argument is stored in the showPhotos field.
	 */
	public HotUserListAdapter(Activity activity, boolean showPhotos) {
		this.activity = activity;
		this.showPhotos = showPhotos;
		this.mInflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Binds one item to the views of its row.
	 * 
	 * @param drh holder of the row's views
	 * @param item the item to show
	 */
	private void bindItem(final HotUserListAdapter$ViewHolder drh,
			final HotUserListAdapter$RecommendedFriendItem item) {

		LoadOptions options = new LoadOptions();
		options.placeholderResId = R.drawable.common_default;
		options.errorResId = R.drawable.common_default;

		// The raw head url is converted to its 120x120 variant before loading, and both the
		// placeholder and the error image are the default drawable.
		String headUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(
				NewsfeedImageHelper$PhotoType.HEAD_ICON_120_120, item.headUrl);
		drh.avatarView.loadImage(headUrl, options, null);
		// avatar
		drh.avatarView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EnterPersonHomePageUtil.enterHomePage(activity, item.userId, item.userName);
			}
		});

		// name
		drh.nameView.setText(item.userName);
		drh.nameView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EnterPersonHomePageUtil.enterHomePage(activity, item.userId, item.userName);
			}
		});

		// Each optional part is shown or hidden explicitly, because a recycled row still carries
		// the previous item's visibility and image.
		if (item.verifiedIndividualUrl != null) {
			drh.verifiedIndividualView.setVisibility(View.VISIBLE);
			drh.verifiedIndividualView.setImageUri(item.verifiedIndividualUrl);

		} else {
			drh.verifiedIndividualView.setVisibility(View.GONE);
		}
		if (item.verifiedGroupUrl != null) {
			drh.verifiedGroupView.setVisibility(View.VISIBLE);
			drh.verifiedGroupView.setImageUri(item.verifiedGroupUrl);
		} else {
			drh.verifiedGroupView.setVisibility(View.GONE);
		}

		if (item.desc != null && item.desc.length() > 0) {
			drh.descView.setText(item.desc);
			drh.descView.setVisibility(View.VISIBLE);
			drh.descView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					EnterPersonHomePageUtil.enterHomePage(activity, item.userId, item.userName);
				}
			});
		} else {
			drh.descView.setVisibility(View.GONE);
		}

		// carousel photos
		if (showPhotos) {
			// The number of photos shown is the smaller of the photo count and the view count.
			// With 2 photos and 3 views, max becomes 2, the first two slots load and the loop
			// below hides the third.
			int size = item.photoInfos.size();
			int max = drh.photoViews.size();
			if (size < max) {
				max = size;
			}

			int i = 0;
			for (; i < max; i++) {
				HotUserListAdapter$RecommendedFriendItem$PhotoInfo photoInfo = (HotUserListAdapter$RecommendedFriendItem$PhotoInfo) item.photoInfos
						.get(i);
				final long feedId = photoInfo.feedId;
				final int feedType = photoInfo.feedType;
				String url = photoInfo.url;
				String photoUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(
						NewsfeedImageHelper$PhotoType.IMAGE_200_200, url);
				AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) drh.photoViews
						.get(i);
				imageView.setVisibility(View.VISIBLE);

				LoadOptions loadOptions = new LoadOptions();
				loadOptions.placeholderResId = R.drawable.feeds_image_loading;
				loadOptions.errorResId = R.drawable.feeds_image_loading;
				imageView.loadImage(photoUrl, loadOptions, null);

				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openFeed(feedId, feedType);
					}
				});
			}

			// Continues from where the first loop stopped, hiding slots that a recycled row may
			// still show from an earlier item.
			for (; i < drh.photoViews.size(); i++) {
				((AutoAttachRecyclingImageView) drh.photoViews.get(i)).setVisibility(View.INVISIBLE);
			}
		}// end photos views

		// follower btn
		drh.followView
				.setOnRelationChangedListener(new com.meltavex.photo.android.ui.attention.OnRelationChangedListener() {
					@Override
					public final void onRelationChanged(long relation) {
						// Writes the new relation back into the item so a later rebind passes it
						// to setRelation.
						item.relation = (int) relation;

						// Event AD-1004 is logged only for relation 0 or 1, with type 206 when
						// photos are shown and 205 when they are not.
						if (relation == 0 || relation == 1) {
							HashMap map = new HashMap();
							if (showPhotos) {
								map.put("type", "206");
							} else {
								map.put("type", "205");
							}
							UmengStatistics.onEventWithParams(activity, "AD-1004", map);
						}
					}
				});
		// The listener is set before setRelation, so it is in place for any change that setRelation
		// triggers.
		drh.followView.setRelation(activity, item.relation,
				item.userId + "", this, item.userName + "");
	}

	/**
	 * Feed type 0 logs AD-1011 and opens the photo terminal. Type 1 opens the journal viewer with
	 * the id as journal_id and is_local_draft false. Any other type does nothing.
	 */
	final void openFeed(long feedId, int feedType) {
		switch (feedType) {
		case 0:
			// Open the photoFeed
			UmengStatistics.onEvent(PhotoApplication.getContext(), "AD-1011");
			FeedTerminalFragmentHelper.openFeedTerminal(activity, feedId, "照片");
			break;
		case 1:
			// Open the journal feed
			Bundle bundle = new Bundle();
			bundle.putLong("journal_id", feedId);
			bundle.putBoolean("is_local_draft", false);
			TerminalActivity.start(activity, JournalFeedViewerFragment.class,
					bundle);
			break;
		}
	}

	private HotUserListAdapter$ViewHolder currentViewHolder;

	// ==========================================================
	// data
	// ==========================================================

	public final HotUserListAdapter$RecommendedFriendItem getItemAt(int index) {
		// Throws IndexOutOfBoundsException for a bad index, and the cast assumes only
		// RecommendedFriendItem objects were added.
		return (HotUserListAdapter$RecommendedFriendItem) items.get(index);
	}

	/**
	 * Replaces the contents rather than the list object, so both writers keep locking the same
	 * object, and an empty list clears the adapter. Notifying happens after the lock is released.
	 */
	public final void setItems(List item) {
		synchronized (items) {
			items.clear();
			items.addAll(item);
		}
		notifyDataSetChanged();
	}

	public final void appendItems(List item) {
		synchronized (items) {
			items.addAll(item);
		}
		notifyDataSetChanged();
	}

	// Adapter
	@Override
	public int getCount() {
		return items.size();
	}

	// Adapter
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	// Adapter
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow positions rather than items after setItems.
		return position;
	}

	// Adapter
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HotUserListAdapter$RecommendedFriendItem item = (HotUserListAdapter$RecommendedFriendItem) items
				.get(position);
		// A new row gets a holder stored as its tag, and a recycled row takes its holder back from
		// the tag, so every row view must come from this branch. Both paths rebind, since a
		// recycled row still shows an older item.
		if (view == null) {
			view = mInflater.inflate(R.layout.discover_hot_user_list_item, null);
			currentViewHolder = new HotUserListAdapter$ViewHolder(this, view);
			bindItem(currentViewHolder, item);
			view.setTag(currentViewHolder);
		} else {
			currentViewHolder = (HotUserListAdapter$ViewHolder) view.getTag();
			bindItem(currentViewHolder, item);
		}
		return view;
	}

}
