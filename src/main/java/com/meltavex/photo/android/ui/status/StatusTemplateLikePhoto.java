/*
 * Renders a status card saying that one user liked photos. bindData shows the liker's avatar, an
 * optional verification badge, a summary line, a relative timestamp, and tappable thumbnails built
 * at runtime into two LinearLayout rows. The constructor and bind both store the LikePhotoItem and
 * call bindData, which depends on initViews having found the view fields. photoIds collects each
 * thumbnail's feedId in display order, and each thumbnail's tag holds its index, so a tap opens
 * the photo viewer at that position in the same list. Both rows are emptied before rebuilding, so
 * a reused card does not pile up old thumbnails.
 */
package com.meltavex.photo.android.ui.status;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.ui.FeedTerminalSlidingActivity;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;

public class StatusTemplateLikePhoto extends StatusTemplate {

    private RoundedImageView headImage;
    private AutoAttachRecyclingImageView coverImage;
    private TextView contentText;
    private TextView timeText;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    /**
     * Entry k is the feedId of likePhotos[k]; the list is cleared and refilled on each bind that
     * has photos. The click listeners pass this live list, so a tap sees the contents of the
     * latest bind.
     */
    ArrayList<Long> photoIds = new ArrayList<Long>();
    /**
     * Index of the last tapped thumbnail, read back from that view's tag.
     */
    int selectedPosition;

    /**
     * Current item, reassigned on each bind; the avatar listener reads it at tap time.
     */
    protected LikePhotoItem likeItem;

    public StatusTemplateLikePhoto(Activity activity, int viewType, BaseStatusItem item) {
        super(activity, R.layout.status_like_photo_board);
        likeItem = (LikePhotoItem) item;
        bindData();
    }

    private void bindData() {
        // A zero count skips everything, so the views keep their previous contents.
        if (likeItem.count != 0) {
            if (likeItem != null) {

                LoadOptions loadOptions = new LoadOptions();
                loadOptions.placeholderResId = R.drawable.default_head_ic;
                loadOptions.errorResId = R.drawable.default_head_ic;

                // The avatar uses the 90x90 head-icon URL variant, with the default head drawable
                // while loading and on failure.
                String url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_90_90,
                        likeItem.headUrl);
                headImage.loadImage(url, loadOptions, null);
            }
            // coverImage holds the verification badge. It loads at a fixed square size from
            // verfication_size_24 with no placeholder and is hidden when the item has no
            // verification info.
            if (likeItem.verificationInfo != null) {
                LoadOptions badgeOptions = new LoadOptions();
                badgeOptions.errorResId = 0;
                badgeOptions.placeholderResId = 0;
                badgeOptions.setSize(activity.getResources()
                                .getDimensionPixelOffset(R.dimen.verfication_size_24),
                        activity.getResources().getDimensionPixelOffset(R.dimen.verfication_size_24));
                coverImage.setDrawingCacheBackgroundColor(0);
                coverImage.loadImage(likeItem.verificationInfo.url, badgeOptions, null);
            }
            coverImage.setVisibility(likeItem.verificationInfo == null ? View.GONE : View.VISIBLE);
            // With no photos the summary text is left as it was; only the rows are cleared, in the
            // else branch further down.
            if (likeItem.likePhotos != null && likeItem.likePhotos.size() > 0) {
                // Lets link spans from the parser handle taps.
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
                // One photo names its owner as a second & tag, e.g. "&U  赞了 &O  的照片". Several
                // photos show only a count: 3 photos gives "&U  赞了3张照片".
                if (likeItem.likePhotos.size() == 1) {
                    SpannableStringBuilder mBuilder = new SpannableStringBuilder();
                    mBuilder.append("&" + likeItem.userName + "  赞了 &" +
                            likeItem.likePhotos.get(0).name + "  的照片");
                    contentText.setText(LinkAndEmotionParserUtil.getInstance(activity).linkifyAmpersandTags(mBuilder));

                } else {
                    SpannableStringBuilder mBuilder = new SpannableStringBuilder();
                    mBuilder.append("&" + likeItem.userName + "  赞了" + likeItem.likePhotos.size() + "张照片");
                    contentText.setText(LinkAndEmotionParserUtil.getInstance(activity).linkifyAmpersandTags(mBuilder));
                }
            }
            if (likeItem.likePhotos != null && likeItem.likePhotos.size() > 0) {
                // Rows and ids are reset before the loop, so a reused card starts empty and
                // photoIds positions line up with k.
                firstRow.removeAllViews();
                secondRow.removeAllViews();
                photoIds.clear();
                // the first five photos go to the first row, the rest to the second row
                for (int k = 0; k < likeItem.likePhotos.size(); k++) {
                    if (k < 5) {
                        LikePhotoItem$likePhoto photo = likeItem.likePhotos.get(k);

                        String photoUrl = NewsfeedImageHelper.getInstance()
                                .getImageUrlForType(NewsfeedImageHelper$PhotoType.PHOTO_WALL_200_200,
                                        photo.photoUrl);
                        // Five thumbnails share the short screen side minus 86dp of fixed space.
                        // E.g. with a 1080px side and 86dp converting to 258px, each is
                        // (1080-258)/5 = 164px square; integer division drops the remainder.
                        int size = (AppInfo.screenShortSide - Methods.dpToPixels(
                                86)) / 5;
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(size, size);
                        LoadOptions options = new LoadOptions();

                        options.placeholderResId = R.color.photo_placeholder;
                        options.errorResId = R.color.photo_placeholder;
                        AutoAttachRecyclingImageView photoItem = new AutoAttachRecyclingImageView(
                                activity);
                        // Only k 0 to 3 get a 5dp right margin, so the fifth thumbnail in the
                        // first row ends flush.
                        if (k < 4) {
                            layoutParams.setMargins(0, 0, Methods.dpToPixels(5), 0);
                        }
                        photoItem.setLayoutParams(layoutParams);
                        photoItem.loadImage(photoUrl,
                                options, null);


                        // Added in the same order as k, which keeps the tag index valid as a
                        // photoIds position.
                        photoIds.add(likeItem.likePhotos.get(k).feedId);
                        firstRow.addView(photoItem);
                        firstRow.setVisibility(View.VISIBLE);
                        secondRow.setVisibility(View.GONE);
                        // The boxed index that the listener reads back to pick the starting photo.
                        photoItem.setTag(Integer.valueOf(k));
                        photoItem.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Logs a statistics event, then opens the viewer in a new task
                                // over all of photoIds, starting at the tapped index; the title, 7
                                // and false are passed through unchanged.
                                UmengStatistics.onEvent(activity, "AD-3010");
                                selectedPosition = (Integer) v.getTag();
                                FeedTerminalSlidingActivity.startInNewTask(activity, "照片", photoIds, selectedPosition, 7, false);

                            }
                        });
                    } else {
                        LikePhotoItem$likePhoto photo = likeItem.likePhotos.get(k);
                        String photoUrl = NewsfeedImageHelper.getInstance()
                                .getImageUrlForType(NewsfeedImageHelper$PhotoType.PHOTO_WALL_200_200,
                                        photo.photoUrl);
                        int size = (AppInfo.screenShortSide - Methods.dpToPixels(
                                86)) / 5;
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(size, size);
                        LoadOptions options = new LoadOptions();
                        options.placeholderResId = R.color.photo_placeholder;
                        options.errorResId = R.color.photo_placeholder;
                        AutoAttachRecyclingImageView photoItem =
                                new AutoAttachRecyclingImageView(activity);
                        // Second-row margins cover k 5 to 8, and k 9 ends flush. Photos from index
                        // 10 on are still added to this row with no margin, so the row can hold
                        // more than five.
                        if (k < 9) {
                            layoutParams.setMargins(0, 0, Methods.dpToPixels(5), 0);
                        }
                        photoItem.setLayoutParams(layoutParams);
                        photoItem.loadImage(photoUrl,
                                options, null);

                        photoIds.add(likeItem.likePhotos.get(k).feedId);
                        secondRow.addView(photoItem);
                        // Both rows become visible once any photo past the fifth exists.
                        firstRow.setVisibility(View.VISIBLE);
                        secondRow.setVisibility(View.VISIBLE);
                        photoItem.setTag(Integer.valueOf(k));
                        photoItem.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UmengStatistics.onEvent(activity, "AD-3010");
                                selectedPosition = (Integer) v.getTag();
                                FeedTerminalSlidingActivity.startInNewTask(activity, "照片", photoIds, selectedPosition, 7, false);

                            }
                        });
                    }
                }
            } else {
                // No photos: both rows are emptied and hidden, so thumbnails from a previous bind
                // disappear.
                firstRow.removeAllViews();
                secondRow.removeAllViews();
                firstRow.setVisibility(View.GONE);
                secondRow.setVisibility(View.GONE);
            }
            // Set for any nonzero count, whether or not photos were present.
            timeText.setText(DateFormat.formatRelativeTime(likeItem.time));
        }
    }

    @Override
    protected final void bind(BaseStatusItem data) {
        // Rebinding a reused card; the cast throws ClassCastException for any other item type.
        likeItem = (LikePhotoItem) data;
        bindData();
    }

    @Override
    protected final void initViews() {
        // contentText is the user_name view, which holds the whole summary line, not just the
        // name.
        headImage = (RoundedImageView) container.findViewById(R.id.like_photo_head);
        coverImage = (AutoAttachRecyclingImageView) container.findViewById(R.id.like_photo_owner_indvd_verf);
        contentText = (TextView) container.findViewById(R.id.user_name);
        timeText = (TextView) container.findViewById(R.id.feed_time);
        firstRow = (LinearLayout) container.findViewById(R.id.first_row);
        secondRow = (LinearLayout) container.findViewById(R.id.second_row);
    }

    @Override
    protected final ViewGroup getRootView() {
        return container;
    }

    @Override
    protected final void initData() {
        if (container != null) {
            // The empty listener makes the card clickable, so taps on the card itself do nothing.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new StringBuilder("点击进个人主页 ：").append(likeItem.userId).append("名字：")
                        .append(likeItem.userName);
                // Opens the liker's home page with the userId and userName bound at tap time.
                EnterPersonHomePageUtil.enterPersonHomePage(activity
                        , likeItem.userId, likeItem.userName);
            }
        });
    }

}
