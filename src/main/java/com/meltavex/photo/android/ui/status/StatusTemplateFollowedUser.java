/*
 * Renders a status card saying that one user followed others. bindData fills the avatar, an
 * optional verification badge, a line built from the follower and followed names, and a relative
 * timestamp, all from the current FollowedUserItem. The constructor and bind both store the item
 * and call bindData, so one card can be redrawn for a new item. initViews looks up the view fields
 * that bindData and initData dereference. The listeners set in initData read the followedItem
 * field at tap time, so they act on the most recently bound item.
 */
package com.meltavex.photo.android.ui.status;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.ui.PersonHomePageFollowedFragment;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.view.ClickCompatibleLinkMovementMethod;
import com.meltavex.photo.android.view.ClickCompatibleTextView;

public class StatusTemplateFollowedUser extends StatusTemplate{

	private RoundedImageView headImage;
	private AutoAttachRecyclingImageView photoImage;
	private ClickCompatibleTextView contentText;
	private TextView timeText;

	/**
	 * Current item, reassigned on every bind and read by the click listeners when tapped.
	 */
	FollowedUserItem followedItem;

	public StatusTemplateFollowedUser(Activity activity,int viewType,BaseStatusItem item){
		super(activity, R.layout.status_followed_board);
		// The cast throws ClassCastException if the caller passes any other BaseStatusItem
		// subtype.
		followedItem =(FollowedUserItem)item;
		bindData();
	}

	private void bindData(){
		// With a count of zero nothing below runs, so every view keeps whatever it last showed.
		if(followedItem.count!=0&&followedItem != null) {

			LoadOptions loadOptions = new LoadOptions();
			loadOptions.errorResId = R.drawable.default_head_ic;
			loadOptions.placeholderResId = R.drawable.default_head_ic;
			// The head URL is mapped to its 90x90 head-icon variant, and the default head drawable
			// covers both the loading and the failed state.
			String url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_90_90,
					followedItem.headUrl);
			headImage.loadImage(url, loadOptions, null);
			if (photoImage != null) {
				// The badge loads at a fixed square size from verfication_size_24 with no
				// placeholder or error drawable. The view is hidden when there is no verification
				// info, so a reused card drops an old badge.
				if(followedItem.verificationInfo != null) {
					LoadOptions badgeOptions = new LoadOptions();
					badgeOptions.errorResId = 0;
					badgeOptions.placeholderResId = 0;
					badgeOptions.setSize(activity.getResources().getDimensionPixelOffset(R.dimen.verfication_size_24), activity.getResources().getDimensionPixelOffset(R.dimen.verfication_size_24));
					photoImage.setDrawingCacheBackgroundColor(0);
					photoImage.loadImage(followedItem.verificationInfo.url, badgeOptions, null);
				}
				photoImage.setVisibility(followedItem.verificationInfo == null ? View.GONE : View.VISIBLE);
			}
			// A negative count skips the text entirely, leaving contentText unchanged.
			if(followedItem.count>0) {
				SpannableStringBuilder mBuilder = new SpannableStringBuilder();
				// Lets the clickable spans produced by the linkify helper receive taps.
				contentText.setMovementMethod(new ClickCompatibleLinkMovementMethod());
				// Each name is prefixed with & so the linkify helper can find it as a tag.
				mBuilder.append("&" + followedItem.userName + "  关注了 ");
				// followedUsers is read by index up to min(count, 5), stopping early if it holds
				// fewer entries or is absent.
				if (followedItem.count > 0 && followedItem.count <= 5) {
					for (int i = 0; i < followedItem.count && followedItem.followedUsers != null
							&& i < followedItem.followedUsers.size(); i++) {
						// The first name has no leading separator and later ones are joined with
						// 、; e.g. count 2 with users A and B yields "&U  关注了 &A 、&B ".
						if (i == 0) {
							mBuilder.append("&" + followedItem.followedUsers.get(i).name + " ");
						} else {
							mBuilder.append("、&" + followedItem.followedUsers.get(i).name + " ");
						}
					}
					contentText.setText(LinkAndEmotionParserUtil.getInstance(activity).
							linkifyAmpersandTagsWithStats(mBuilder));
				} else if (followedItem.count > 5) {
					// only the first five followed users are listed, the rest are summarized by count
					for (int i = 0; i < 5 && followedItem.followedUsers != null
							&& i < followedItem.followedUsers.size(); i++) {
						if (i == 0) {
							mBuilder.append("&" + followedItem.followedUsers.get(i).name + " ");
						} else {
							mBuilder.append("、&" + followedItem.followedUsers.get(i).name + " ");
						}
					}
					// E.g. count 8 with at least five entries lists A through E and then appends
					// 等8人.
					mBuilder.append("等" + followedItem.count + "人");
					contentText.setText(LinkAndEmotionParserUtil.getInstance(activity).
							linkifyAmpersandTags(mBuilder));
					// Only this branch makes the whole card open the followed-users page for
					// userId, with isSelf false.
					container.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putLong("commonId", followedItem.userId);
							bundle.putBoolean("isSelf",false);
							TerminalActivity.start(activity, PersonHomePageFollowedFragment.class, bundle);
						}
					});

				}
			}
			// Runs for any nonzero count, negatives included.
			timeText.setText(DateFormat.formatRelativeTime(followedItem.time));

		}
	}

    @Override
    protected final  void bind(BaseStatusItem data) {
		// Swaps in the new item and redraws the reused card.
		followedItem = (FollowedUserItem)data;
		bindData();
	}

	@Override
	protected final void initViews() {
		// Views come from the container's layout. bindData and initData dereference these fields,
		// so this must have run before either of them.
		headImage = (RoundedImageView)container.findViewById(R.id.headBox);
        photoImage=(AutoAttachRecyclingImageView)container.findViewById(R.id.photoBox);
		contentText = (ClickCompatibleTextView)container.findViewById(R.id.contentBox);
		timeText = (TextView)container.findViewById(R.id.followed_time);

	}

	@Override
	protected final ViewGroup getRootView() {

		return container;
	}

	@Override
	protected final void initData() {
		if(container!=null) {
			// The empty listener marks the card clickable, so taps on it are consumed with no
			// action; bindData installs a real listener only for counts above five.
			container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
		headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new StringBuilder("点击进个人主页 ：").append(followedItem.userId).append("名字：")
						.append(followedItem.userName);
				// Opens the follower's home page with the userId and userName bound at tap time.
				EnterPersonHomePageUtil.enterPersonHomePage(activity
						, followedItem.userId, followedItem.userName);
			}
		});
		contentText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same target as the card listener in bindData: the followed-users page for
				// userId, marked as not the viewer's own.
				Bundle bundle = new Bundle();
				bundle.putLong("commonId",followedItem.userId);
				bundle.putBoolean("isSelf",false);
				TerminalActivity.start(activity, PersonHomePageFollowedFragment.class,bundle);
			}
		});


	}

}
