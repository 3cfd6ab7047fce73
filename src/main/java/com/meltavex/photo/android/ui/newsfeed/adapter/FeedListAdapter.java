/*
 * Backs a list of news-feed rows. It keeps its own filtered copy of feed items, binds each one to
 * a recycled row through FeedListAdapter$ViewHolder, and attaches a click router to each row. Like
 * taps go to toggleLike, which allows one request at a time; the reply handlers broadcast add-like
 * or remove-like actions. Four receivers registered in the constructor apply those broadcasts,
 * plus new comments and deletions, to the matching items before refreshing the list. The
 * constructor's type argument picks between a dated row style and an author-header style, and
 * onDestroy must balance the registrations.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$NormalPhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$PhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.ui.CommentAndLikeTerminalFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import com.meltavex.photo.android.R;

public class FeedListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Holds only items that passed filterValid; the constructor, setData and appendData all fill
	 * it through that filter.
	 */
	private List items;
	/**
	 * Row style for the whole list: 2 and 6 show a day and month, and any other value shows the
	 * author header and badges.
	 */
	private int feedType;
	/**
	 * Package-private, like isLoading, so the click router and response handlers can reach it.
	 */
	Context mContext ;
	/**
	 * True while a like or unlike request is pending. It is shared by all rows, so only one such
	 * request runs at a time.
	 */
	boolean isLoading;
	/**
	 * Each receiver calls back into this adapter; they are registered in the constructor and
	 * released in onDestroy.
	 */
	private BroadcastReceiver addCommentReceiver = new FeedListAdapter$3(this);

	private BroadcastReceiver removeLikeReceiver = new FeedListAdapter$4(this);

	private BroadcastReceiver addLikeReceiver = new FeedListAdapter$5(this);

	private BroadcastReceiver deleteFeedReceiver = new FeedListAdapter$6(this);

	/**
	 * Copies the filtered input into a new list, so later changes to the caller's list do not
	 * appear here. The receivers are registered last, after the list and inflater exist.
	 */
	public FeedListAdapter(Context appContext, List items, int type) {
		mContext = appContext;
		this.items = new ArrayList<NewsfeedItem>();
		if(items != null){
			this.items.addAll(filterValid(items));
		}
		feedType = type;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		NewsfeedAdapter.registerLocalReceiver(mContext, addCommentReceiver, "action_add_comment_intent");
		NewsfeedAdapter.registerLocalReceiver(mContext, addLikeReceiver, "action_add_like_intent");
		NewsfeedAdapter.registerLocalReceiver(mContext, removeLikeReceiver, "action_remove_like_intent");
		NewsfeedAdapter.registerLocalReceiver(mContext, deleteFeedReceiver, "action_delete_feed_intent");
	}

	/**
	 * Returns null for a position at or past the end instead of throwing; a negative position
	 * still throws from List.get.
	 */
	private NewsfeedItem getItemAt(int position) {
		if (items != null && position < items.size()) {
			return (NewsfeedItem) (items.get(position));
		}
		return null;
	}

	/**
	 * Counts of zero or below show as an empty label; for example, 3 gives "3" and 0 gives "".
	 */
	private static String formatCount(int count) {
		try {
			return count > 0 ? Integer.toString(count) : "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Keeps only non-null items whose feedType is 101 or 202, in input order; a null list gives an
	 * empty result.
	 */
	private synchronized ArrayList filterValid(List items) {
		ArrayList validItems = new ArrayList<NewsfeedItem>();
		if (items != null) {
			int size = items.size();
			for (int i = 0; i < size; ++i) {
				NewsfeedItem item = (NewsfeedItem) (items.get(i));
				if (item != null
						&& (item.feedType == 101
						|| item.feedType == 202)) {
					validItems.add(item);
				}
			}
		}
		return validItems;
	}

	/**
	 * Removes only the first item with the id, then stops scanning.
	 */
	public final void removeItem(long id) {
		for (int i = 0; i < items.size(); i++) {
			if (((NewsfeedItem) items.get(i)).feedId == id) {
				items.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Appends the comment to the first matching item, creating its comment list if absent, and
	 * raises its comment count by one.
	 */
	public final void addComment(long id, NewsfeedItem$CommentInfo commentInfo) {
		for (int i = 0; i < items.size(); i++) {
			NewsfeedItem item = (NewsfeedItem) items.get(i);
			if (item.feedId == id) {
				if (item.commentList == null) {
					item.commentList = new ArrayList<NewsfeedItem$CommentInfo>();
				}
				item.commentList.add(commentInfo);
				item.commentCount += 1;
				notifyDataSetChanged();
				break;

			}
		}
	}

	/**
	 * Keeps scanning after a match, so every item with this id gains one like, the liked flag and
	 * the new entry at the front of its list, with a refresh for each match.
	 */
	public final void addLike(long id, NewsfeedItem$LikeInfo likeInfo) {
		for (int i = 0; i < items.size(); i++) {
			NewsfeedItem item = (NewsfeedItem) items.get(i);
			if (item.feedId == id) {
				if (item.likeList == null) {
					item.likeList = new ArrayList<NewsfeedItem$LikeInfo>();
				}
				item.likeCount += 1;
				item.isLike = true;
				item.likeList.add(0, likeInfo);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Acts only on items currently marked liked, so a repeated broadcast does not lower the count
	 * twice. It then drops every like entry from uid.
	 */
	public final void removeLike(long id, long uid) {
		for (int i = 0; i < items.size(); i++) {
			NewsfeedItem item = (NewsfeedItem) items.get(i);
			if (item.feedId == id) {
				if (item.isLike) {
					item.isLike = false;
					item.likeCount -= 1;
					for (int j = 0; item.likeList != null && j < item.likeList.size(); j++) {
						NewsfeedItem$LikeInfo likeInfo = item.likeList
								.get(j);
						if (likeInfo.userId == uid) {
							item.likeList.remove(j);
							// Steps back after a removal, so the element that shifted into slot j
							// is checked too.
							j--;
						}
					}
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Chooses unlike or like from the item's current flag. The flag itself changes only when the
	 * reply's broadcast reaches a receiver.
	 */
	protected final void toggleLike(NewsfeedItem item) {
		if (!isLoading) {
			isLoading = true;
			if (item.isLike) {
				ServiceProvider.unlikeFeed(item.feedId, new FeedListAdapter$1(this, item));
			} else {
				ServiceProvider.likeFeed(item.feedId, item.ownerId, new FeedListAdapter$2(this, item));
			}
		}
	}

	/**
	 * Opens the comment publisher as a popup at tab index 0 for this feed and owner.
	 */
	protected final void openCommentPublisher(NewsfeedItem item) {
		Bundle args = new Bundle();
		args.putBoolean("arg_is_popup_comment_publisher", true);
		args.putBoolean("arg_hide_comment_publisher", false);
		args.putInt("arg_activity_switch_anim", 2);
		args.putLong("value_feed_id", item.feedId);
		args.putLong("value_owner_id", item.ownerId);
		args.putInt("args_show_tab_index", 0);

		CommentPublisherActivity.open(mContext, CommentAndLikeTerminalFragment.class, args, 2);
	}

	/**
	 * Replaces the contents with the filtered items and refreshes; a null list empties the
	 * adapter.
	 */
	public final void setData(List items) {
		if (this.items == null) {
			this.items = new ArrayList<NewsfeedItem>();
		}
		this.items.clear();
		this.items.addAll(filterValid(items));
		notifyDataSetChanged();
	}

	/**
	 * Adds the filtered items after the existing ones, keeping what is already shown.
	 */
	public final void appendData(List items) {
		if (this.items == null) {
			this.items = new ArrayList<NewsfeedItem>();
		}
		this.items.addAll(filterValid(items));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Uses the position as the id, so ids shift when an item is removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the row's holder from its tag when the list recycles a view. It then sets visibility,
	 * image size, texts and click routers for this item; most parts are set on every call because
	 * a recycled row still carries the previous item's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedListAdapter$ViewHolder holder = null;
		NewsfeedItem item = getItemAt(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feed_list_item, null);
			holder = FeedListAdapter$ViewHolder.from(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FeedListAdapter$ViewHolder) convertView.getTag();
		}

		// 设置多个图片的时候的显示样式
		switch (item.feedType) {
			// Types 202 and 206 show the title, the view count and the left and right icons; types
			// 101 and 205 show only the single icon.
			case 202:
			case 206:
				holder.viewCountText.setVisibility(View.VISIBLE);
				holder.titleText.setVisibility(View.VISIBLE);
				holder.singleIcon.setVisibility(View.GONE);
				holder.leftIcon.setVisibility(View.VISIBLE);
				holder.rightIcon.setVisibility(View.VISIBLE);
				break;
			case 101:
			case 205:
				holder.viewCountText.setVisibility(View.GONE);
				holder.titleText.setVisibility(View.GONE);
				holder.singleIcon.setVisibility(View.VISIBLE);
				holder.leftIcon.setVisibility(View.GONE);
				holder.rightIcon.setVisibility(View.GONE);
				break;
		}

		if (holder == null || item == null)
			return convertView;

		if (holder.photoImage != null) {
			holder.photoImage.setOnClickListener(new FeedListAdapter$viewClickEvent(this, item));
			if (holder.container != null) {
				switch (item.feedType) {

				case 202:
				case 206:
					// Types 202 and 206 get a square frame as wide as the screen's short side,
					// filled with the cover at the helper's
					// NEWSFEED_SINGLE_PHOTO_LIMIT_MAX_WIDTH_720 size.
					int displaySide = AppInfo.screenShortSide;
					FrameLayout.LayoutParams squareLayout = new FrameLayout.LayoutParams(
							displaySide, displaySide);
					holder.photoImage.setLayoutParams(squareLayout);
					if (item.coverUrl != null
							&& URLUtil.isHttpUrl(item.coverUrl)) {
						LoadOptions loadOptions = new LoadOptions();
						loadOptions.placeholderResId = R.color.photo_placeholder;
						loadOptions.errorResId = R.color.photo_placeholder;
						NewsfeedImageHelper helper = NewsfeedImageHelper.getInstance();
						String resizedUrl = helper.getImageUrlForType(
								NewsfeedImageHelper$PhotoType.NEWSFEED_SINGLE_PHOTO_LIMIT_MAX_WIDTH_720,
								item.coverUrl);
						holder.photoImage.loadImage(resizedUrl, loadOptions,null);
					}
					break;
				case 101:
				case 205:

					if (null != item && null != item.photoInfos && item.photoInfos.size() > 0) {
						NewsfeedItem$NormalPhotoInfo info = item.photoInfos.get(0).leftPhoto;
						LoadOptions loadOptions = new LoadOptions();
						loadOptions.placeholderResId = R.color.photo_placeholder;
						loadOptions.errorResId = R.color.photo_placeholder;
						String url = item.photoInfos.get(0).leftPhoto.photoUrl;
						// 宽高比限制在 3:4 到 4:3 之间
						double ratio = (double) info.width / info.height;
						// Clamps the width-to-height ratio to between 0.75 and 4/3; for example, a
						// 1000x2000 photo gives 0.5, which is raised to 0.75. A zero height with a
						// positive width gives infinity, which clamps to 4/3.
						if (ratio < 0.75)
							ratio = 0.75;
						if (ratio > 1.3333333333333333)
							ratio = 1.3333333333333333;
						int dpi = 720;
						// The image is requested 720 wide at the clamped ratio and shown as wide
						// as the screen's short side. With ratio 0.75 and a 1080 short side, that
						// is a 720x960 request shown at 1080x1440.
						int srcH = (int) Math.round(dpi / ratio);// 根据屏幕的尺寸和比例 最终的Height
						int dstW = AppInfo.screenShortSide;
						int dstH = (int) Math.round(AppInfo.screenShortSide / ratio);
						FrameLayout.LayoutParams imageLayout = new FrameLayout.LayoutParams(dstW, dstH);
						holder.photoImage.setLayoutParams(imageLayout);
						NewsfeedImageHelper.getInstance();
						String resizedUrl = NewsfeedImageHelper.buildResizedImageUrl(url, dpi, srcH);
						holder.photoImage.loadImage(resizedUrl, loadOptions,null);
					}
					break;
				}
			}
		}

		// Adapter types 2 and 6 take the else branch, which shows a day and month label instead of
		// the author header and badges.
		if (feedType != 6 && feedType != 2) {
			holder.dayText.setVisibility(View.GONE);
			holder.monthText.setVisibility(View.GONE);
			holder.headIcon.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.VISIBLE);
			holder.attachedImage.setVisibility(View.VISIBLE);
			holder.thumbnailImage.setVisibility(View.VISIBLE);

			if (holder.headIcon != null) {
				// Without an http URL the avatar falls back to the placeholder drawable, so a
				// recycled row does not keep a previous author's avatar.
				if (item.headUrl != null && URLUtil.isHttpUrl(item.headUrl)) {
					LoadOptions headLoadOptions = new LoadOptions();
					headLoadOptions.errorResId = R.drawable.feed_head_placeholder;
					headLoadOptions.placeholderResId = R.drawable.feed_head_placeholder;
					NewsfeedImageHelper helper = NewsfeedImageHelper.getInstance();
					String url = helper.getImageUrlForType(
							NewsfeedImageHelper$PhotoType.HEAD_ICON_60_60,
							item.headUrl);
					holder.headIcon.loadImage(url, headLoadOptions,
							null);
				} else {
					holder.headIcon.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.feed_head_placeholder));
				}
				holder.headIcon.setOnClickListener(new FeedListAdapter$viewClickEvent(this, item));
			}

			if (holder.nameText != null) {
				if (item.userName != null) {
					holder.nameText.setText(item.userName);
				}
				holder.nameText.setOnClickListener(new FeedListAdapter$viewClickEvent(this, item));

			}

			if (holder.attachedImage != null) {
				// The individual badge is loaded at the feed_verified_badge_size dimension and
				// shown only when its URL passes the http check; otherwise it is hidden.
				boolean shouldGone = true;
				if(null != item.verifiedIndividualInfo && null != item.verifiedIndividualInfo.url && URLUtil.isHttpUrl(item.verifiedIndividualInfo.url) ){
					LoadOptions loadOptions = new LoadOptions();
					loadOptions.errorResId = 0;
					loadOptions.placeholderResId = 0;
					int dstW = mContext.getResources().getDimensionPixelOffset(R.dimen.feed_verified_badge_size);
					int dstH = mContext.getResources().getDimensionPixelOffset(R.dimen.feed_verified_badge_size);
					loadOptions.setSize(dstW, dstH);
					holder.attachedImage.setDrawingCacheBackgroundColor(0);
					holder.attachedImage.loadImage(item.verifiedIndividualInfo.url, loadOptions, null);
					shouldGone = false;
				}
				int visibility = shouldGone ? View.GONE : View.VISIBLE;
				holder.attachedImage.setVisibility(visibility);
			}

			if (holder.thumbnailImage != null) {
				if(null != item && null != item.verifiedGroupInfo){
					LoadOptions loadOptions = new LoadOptions();
					loadOptions.errorResId = 0;
					loadOptions.placeholderResId = 0;
					holder.thumbnailImage.setDrawingCacheBackgroundColor(0);
					holder.thumbnailImage.loadImage(item.verifiedGroupInfo.url, loadOptions, null);
				}
				// The group badge is shown whenever verifiedGroupInfo exists, without any check on
				// its URL.
				int visibility = item.verifiedGroupInfo == null ? View.GONE : View.VISIBLE;
				holder.thumbnailImage.setVisibility(visibility);
			}
		} else {
			holder.dayText.setVisibility(View.VISIBLE);
			holder.monthText.setVisibility(View.VISIBLE);
			holder.headIcon.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.GONE);
			holder.attachedImage.setVisibility(View.GONE);
			holder.thumbnailImage.setVisibility(View.GONE);

			// The day always has two digits, and the month has no leading zero and is followed by
			// 月; both use the device's default time zone.
			holder.dayText.setText(new SimpleDateFormat("dd").format(new Date(item.time)));
			holder.monthText.setText(new StringBuffer(new SimpleDateFormat("M").format(new Date(item.time))).append("月").toString());
		}

		if (holder.likeCountText != null) {
			// A zero like count leaves the label empty, but the label is still tappable for
			// liking.
			holder.likeCountText.setText(formatCount(item.likeCount));
			holder.likeCountText.setOnClickListener(new FeedListAdapter$viewClickEvent(this, item));
		}

		if (holder.likeCountText != null) {

			// The on or off icon follows isLike, which only the like broadcasts change.
			if(item.isLike){
				holder.likeCountText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.like_count_icon_on,
						0, 0, 0);
			}else{
				holder.likeCountText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.like_count_icon_off,
						0, 0, 0);
			}
		}

		if (holder.commentCountText != null) {
			holder.commentCountText.setText(formatCount(item.commentCount));
			holder.commentCountText.setOnClickListener(new FeedListAdapter$viewClickEvent(this, item));
		}

		if (holder.titleText != null && item.title != null) {
			holder.titleText.setText(item.title);
		}
		if (holder.viewCountText != null) {
			// Shows recommendType, blank when it is zero or less.
			holder.viewCountText.setText(formatCount(item.recommendType));
		}
		if (holder.headerLayout != null) {
			holder.headerLayout.setOnClickListener(new FeedListAdapter$viewClickEvent(this, item));
		}
		return convertView;
	}
	/**
	 * Must be called when the adapter is no longer used, so the four receivers registered in the
	 * constructor stop calling into it.
	 */
	public final void onDestroy() {
		mContext.unregisterReceiver(addCommentReceiver);
		mContext.unregisterReceiver(addLikeReceiver);
		mContext.unregisterReceiver(removeLikeReceiver);
		mContext.unregisterReceiver(deleteFeedReceiver);
	}

	/**
	 * Returns a read-only view of the live list; it reflects later changes but rejects
	 * modification.
	 */
	public final List getItems() {
		return Collections.unmodifiableList(items);
	}
}
