/*
 * Shows one recommended user as a list row. The constructor inflates the row layout once and
 * caches its child views. bind() fills them from a CommonUserItem: avatar, name, verification
 * badges, description, up to three photo thumbnails and a follow button. It also resets every
 * optional part, so a recycled row shows nothing from the user it showed before. Taps on the
 * avatar, name or description open the user's home page. A photo tap is routed by the photo's
 * type. The follow button calls AddAttentionManager, whose callbacks store the new relation on the
 * item and post the icon change through the app handler.
 */
package com.meltavex.photo.android.ui.addfriend.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.attention.AddAttentionManager;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.discover.adapter.AddFriendAdapter;
import com.meltavex.photo.android.ui.discover.adapter.CommonUserListAdapter;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.FeedTerminalFragmentHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.ui.profile.utils.IAddFollowed;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendFriendItemView extends RelativeLayout {

    /**
     * Context kept from construction; used to inflate the layout and to open every screen the
     * row's taps lead to.
     */
    Context mContext;

    private RoundedImageView headImage;
    private AutoAttachRecyclingImageView firstBadgeView;
    private AutoAttachRecyclingImageView secondBadgeView;
    private View photoContainer;
    /**
     * Holds the three thumbnail views in display order, so index i shows item.photos index i.
     */
    private List photoViews;
    private TextView nameView;
    private TextView descView;
    FollowImageView followView;
    /**
     * Taken from bind(), but only on the first call; later binds keep the first adapter.
     */
    private AddFriendAdapter adapter;

    public RecommendFriendItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

        // Inflated without a parent; the result is attached to this layout by addView at the end
        // of initView.
        View viewContainer = View.inflate(mContext, R.layout.recommend_friend_item, null);

        headImage = (RoundedImageView) viewContainer.findViewById(R.id.headImage);

        nameView = (TextView) viewContainer.findViewById(R.id.userName);
        descView = (TextView) viewContainer.findViewById(R.id.description);

        followView = (FollowImageView) viewContainer.findViewById(R.id.followView);

        photoContainer = viewContainer.findViewById(R.id.photoContainer);

        firstBadgeView = (AutoAttachRecyclingImageView) viewContainer.findViewById(R.id.firstBadgeView);
        secondBadgeView = (AutoAttachRecyclingImageView) viewContainer.findViewById(R.id.secondBadgeView);
        viewContainer.findViewById(R.id.container).setVisibility(View.VISIBLE);

        photoViews = new ArrayList();

        photoViews.add((AutoAttachRecyclingImageView) viewContainer.findViewById(R.id.recomPhotoView1));
        photoViews.add((AutoAttachRecyclingImageView) viewContainer.findViewById(R.id.recomPhotoView2));
        photoViews.add((AutoAttachRecyclingImageView) viewContainer.findViewById(R.id.recomPhotoView3));

        // The whole photo row is hidden here until bind() shows it for a user who has photos.
        photoContainer.setVisibility(View.GONE);

        // Gives each thumbnail the same height: the short screen side, minus one 2dp gap per slot
        // plus one, split evenly. If dpToPixels(2) gives 4 on a 1080-pixel side, the height is
        // (1080 - 4*4) / 3 = 354 with integer division.
        for (int i = 0; i < photoViews.size(); i++) {
            ImageView view = (ImageView) photoViews.get(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = (AppInfo.screenShortSide - Methods.dpToPixels(2) * (photoViews.size() + 1))
                    / photoViews.size();
            view.setLayoutParams(layoutParams);
            // INVISIBLE rather than GONE, so an unused slot still holds its space in the row.
            view.setVisibility(View.INVISIBLE);
        }

        addView(viewContainer);
    }

    /**
     * Type 0 logs a statistics event and opens the photo detail screen for the id. Type 1 passes
     * the id as a journal id, not a local draft, to the journal viewer. Any other type does
     * nothing.
     */
    final void onPhotoClick(long photoId, int photoType) {
        switch (photoType) {
            // 照片
            case 0:
                UmengStatistics.onEvent(PhotoApplication.getAppContext(), "AD-1011");
                FeedTerminalFragmentHelper.openFeedTerminal(mContext, photoId, "照片详情");
                break;
            // 日志
            case 1:
                Bundle arguments = new Bundle();
                arguments.putLong("journal_id", photoId);
                arguments.putBoolean("is_local_draft", false);

                TerminalActivity.start(mContext, JournalFeedViewerFragment.class, arguments);
                break;
        }
    }

    /**
     * Can run many times on the same view as the list reuses it. Each call sets or hides every
     * part, and it replaces every listener except the description's, which is set only when there
     * is text.
     */
    public final void bind(final CommonUserListAdapter.CommonUserItem item, final AddFriendAdapter adapter) {

        if (this.adapter == null) {
            this.adapter = adapter;
        }

        // The default person drawable serves as both the placeholder and the error image for the
        // avatar.
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.common_default_person;
        options.errorResId = R.drawable.common_default_person;
        // The raw head URL is turned into its 120x120 head-icon form before loading.
        String headURL = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_120_120, item.headUrl);
        headImage.loadImage(headURL, options, null);

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar, name and description all open the home page of the row's user.
                EnterPersonHomePageUtil.openPersonHomePage(mContext, item.userId, item.userName);
            }
        });

        nameView.setText(item.userName);

        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterPersonHomePageUtil.openPersonHomePage(mContext, item.userId, item.userName);
            }
        });

        // Each badge is shown only when its URL is non-null and is hidden otherwise, so a reused
        // row drops an earlier user's badge.
        if (item.individualVerifiedUrl != null) {
            firstBadgeView.setVisibility(View.VISIBLE);
            firstBadgeView.setImageUri(item.individualVerifiedUrl);
        } else {
            firstBadgeView.setVisibility(View.GONE);
        }

        if (item.groupVerifiedUrl != null) {
            secondBadgeView.setVisibility(View.VISIBLE);
            secondBadgeView.setImageUri(item.groupVerifiedUrl);
        } else {
            secondBadgeView.setVisibility(View.GONE);
        }

        // A null or empty description hides the text view, and no click listener is set on it.
        if (item.description == null || item.description.length() <= 0) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(item.description);
            descView.setVisibility(View.VISIBLE);
            descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EnterPersonHomePageUtil.openPersonHomePage(mContext, item.userId, item.userName);
                }
            });
        }

        // item.photos must not be null. displaySize is the smaller of the photo count and the
        // three slots: 5 photos show 3, 1 photo shows 1, and 0 hides the whole row.
        int photoSize = item.photos.size();
        int displaySize = photoSize < photoViews.size() ? photoSize : photoViews.size();
        photoContainer.setVisibility(displaySize > 0 ? View.VISIBLE : View.GONE);
        int i = 0;
        for (; i < displaySize; i++) {
            CommonUserListAdapter.CommonUserItem.PhotoInfo photoInfo = (CommonUserListAdapter.CommonUserItem.PhotoInfo) item.photos.get(i);
            // Id and type are copied into finals so each slot's listener opens its own photo after
            // the loop moves on.
            final long photoId = photoInfo.id;
            final int type = photoInfo.type;
            String photoURL = photoInfo.url;
            photoURL = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, photoURL);
            ImageView view = (ImageView) photoViews.get(i);
            view.setVisibility(View.VISIBLE);
            // Thumbnails use the grid placeholder for both loading and error, not the avatar's
            // default.
            LoadOptions options2 = new LoadOptions();
            options2.placeholderResId = R.drawable.grid_occupying;
            options2.errorResId = R.drawable.grid_occupying;
            ((AutoAttachRecyclingImageView) view).loadImage(photoURL, options2, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoClick(photoId, type);
                }
            });
        }
        // Continues from the index where the first loop stopped and blanks the remaining slots.
        // With 1 photo, slots 1 and 2 become INVISIBLE.
        for (; i < photoViews.size(); i++) {
            ((ImageView) photoViews.get(i)).setVisibility(View.INVISIBLE);
        }

        // The follow button is hidden on the signed-in user's own row; INVISIBLE keeps the layout
        // from shifting.
        if (item.userId == UserInfo.getInstance().getUid()) {
            followView.setVisibility(View.INVISIBLE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }

        // Relations 0 and 1 both show the add icon, 2 shows the mutual icon and 3 the one-way
        // icon. Any other value leaves whatever icon the view already had.
        if (item.relation == 0) {
            followView.setImageResource(R.drawable.attention_add);
        } else if (item.relation == 1) {
            followView.setImageResource(R.drawable.attention_add);
        } else if (item.relation == 2) {
            followView.setImageResource(R.drawable.attention_each);
        } else if (item.relation == 3) {
            followView.setImageResource(R.drawable.attention_only);
        }

        followView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The statistics event is sent only when the tap will follow, that is for relation
                // 0 or 1.
                if (item.relation == 0 || item.relation == 1) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "205");
                    UmengStatistics.onEventWithMap(mContext, "AD-1004", map);
                }

                // The boolean tells toggleFollow which way to go: true for relation 0 or 1, so it
                // follows, and false for any other relation, so it unfollows. The user name is
                // passed last.
                AddAttentionManager.getInstance().toggleFollow(mContext, item.relation == 1 ||
                                item.relation == 0,
                        item.userId,
                        new IAddFollowed() {
                            @Override
                            public final void onFollowed(Long info) {
                                super.onFollowed(info);
                                // The new relation is written back onto the item, so the next tap
                                // and any later bind of this item use it.
                                item.relation = info;
                                // View changes and the count update are posted through AppInfo's
                                // handler rather than run inside the callback.
                                AppInfo.getHandler().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The success toast shows on every follow result. The icon
                                        // then changes only for relation 2 or 3.
                                        Methods.showShortToast("添加关注成功");
                                        // The cached follow count of the signed-in user goes up by
                                        // one for each follow result.
                                        UserInfo.getInstance().setFollowCount(UserInfo.getInstance().getFollowCount() + 1);
                                        if (item.relation == 2) {
                                            followView.setImageResource(R.drawable.attention_each);
                                        } else if (item.relation == 3) {
                                            followView.setImageResource(R.drawable.attention_only);
                                        }
                                    }
                                });
                            }

                            @Override
                            public final void onUnfollowed(Long info) {
                                super.onUnfollowed(info);
                                // As with a follow, the returned relation replaces the item's
                                // value before the icon is updated.
                                item.relation = info;
                                AppInfo.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The cached follow count goes down by one, and the add
                                        // icon returns when the relation is 0 or 1.
                                        UserInfo.getInstance().setFollowCount(UserInfo.getInstance().getFollowCount() - 1);
                                        if (item.relation == 0) {
                                            followView.setImageResource(R.drawable.attention_add);
                                        } else if (item.relation == 1) {
                                            followView.setImageResource(R.drawable.attention_add);
                                        }
                                    }
                                });

                            }
                        }, item.userName);
            }
        });
    }

}
