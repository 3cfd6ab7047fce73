/*
 * Routes taps on one feed row to the action for the tapped view, chosen by view id. getView
 * creates a fresh instance on each bind, so a recycled row always acts on the item it currently
 * shows. The handler reaches back into the adapter for its context, the like toggle and the
 * comment publisher.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.gallery.FeedGalleryActivity;
import com.meltavex.photo.android.ui.gallery.FeedGalleryImageList;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$PhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.ClickUtils;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

class FeedListAdapter$viewClickEvent implements View.OnClickListener {

	private FeedListAdapter adapter;
	private NewsfeedItem item;

	FeedListAdapter$viewClickEvent(FeedListAdapter adapter, NewsfeedItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.feed_list_item_top:
				if (item == null || item.userName == null) {
					return;
				}
				// The header tap logs a statistics event before opening the author's profile; the
				// avatar and name taps below open the same profile without logging it.
				UmengStatistics.onEvent(adapter.mContext, "BD_3002");
				EnterPersonHomePageUtil.openPersonHomePage(adapter.mContext, item.ownerId, item.userName, 1);
				break;
			case R.id.feed_list_item_photo:
				if (item == null)
					return;

				// Types 202 and 206 open the journal viewer, and types 101 and 205 open the
				// gallery; any other type does nothing.
				switch (item.feedType) {
					case 202:
					case 206:
						UmengStatistics.onEvent(adapter.mContext, "BD_3001");
						Bundle journalBundle = new Bundle();
						journalBundle.putLong("journal_id", item.feedId);
						journalBundle.putBoolean("is_local_draft", false);
						TerminalActivity.start(
								adapter.mContext,
								JournalFeedViewerFragment.class,
								journalBundle);
						break;
					case 101:
					case 205:
						if (item.photoInfos == null || item.photoInfos.isEmpty())
							return;
						UmengStatistics.onEvent(adapter.mContext, "BD_3001");
						FeedGalleryImageList imageList = new FeedGalleryImageList();
						// The gallery receives only the first photo's left image, shown at index
						// 0.
						imageList.imageUrls.add(item.photoInfos.get(0).leftPhoto.photoUrl);
						// Requires the adapter's context to be a FragmentActivity; any other
						// context makes this cast throw.
						FeedGalleryActivity.start((FragmentActivity) adapter.mContext, imageList, 0, false);
						break;
				}
				break;
			case R.id.feed_list_item_count_like:
				// Taps that ClickUtils reports as fast clicks are dropped here, and toggleLike
				// also ignores taps while a request is pending.
				if (!ClickUtils.isFastClick() && item != null) {
					adapter.toggleLike(item);
				}
				break;
			case R.id.feed_list_item_count_comment:
				if (item != null) {
					adapter.openCommentPublisher(item);
				}
				break;
			case R.id.feed_list_item_head:
			case R.id.feed_list_item_name:
				if (item == null || item.userName == null) {
					return;
				}
				EnterPersonHomePageUtil.openPersonHomePage(adapter.mContext, item.ownerId, item.userName, 1);
				break;
		}
	}
}
