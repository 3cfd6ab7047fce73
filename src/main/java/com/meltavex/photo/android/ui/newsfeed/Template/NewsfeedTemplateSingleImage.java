/*
 * Renders a newsfeed entry with one photo and a description in which mentions and hashtags are
 * made into links. Taps on the photo either open a gallery or like the entry. bindViews finds and
 * stores the views that bindData and bindListeners later use, so it has to run before them. A
 * first tap schedules the gallery launch 500 ms later. A second tap inside that window sets
 * clickState to 2, so the delayed launch does nothing and a like is sent instead. The click
 * listener, the delayed runnables and the animation callbacks all share clickState and animating
 * to coordinate.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.gallery.FeedGalleryActivity;
import com.meltavex.photo.android.ui.gallery.FeedGalleryImageList;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$NormalPhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

public class NewsfeedTemplateSingleImage extends BaseNewsfeedTemplate {

    private AutoAttachRecyclingImageView photoView;

    private TextView descriptionText;

    /**
     * Tap state: 0 means idle, 1 means a first tap is waiting on its 500 ms timer, and 2 means a
     * second tap was handled inside that window.
     */
    int clickState;

    /**
     * Created on the first tap and reused for every later gallery delay.
     */
    Handler handler;

    /**
     * True while the like animation plays; the click listener ignores every tap until
     * onAnimationEnd clears it.
     */
    boolean animating;

    ImageView likeIcon;
    public NewsfeedTemplateSingleImage(Activity act, int account, NewsfeedItem item, int feed_type) {
        super(act, account, item, feed_type);
    }

    @Override
    protected void bindViews() {
        // The photo starts as a square sized to the screen's short side; bindData replaces the
        // height when the entry has a photo.
        photoView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.newsfeed_single_image);
        ViewGroup.LayoutParams params = photoView.getLayoutParams();
        int size = AppInfo.screenShortSide;
        params.width = size;
        params.height = size;
        photoView.setLayoutParams(params);

        descriptionText = (TextView) rootView.findViewById(R.id.newsfeed_multi_image_descrption);

        likeIcon = (ImageView) rootView.findViewById(R.id.newsfeed_single_image_like_icon);
    }

    @Override
    protected void bindData() {
        // 显示图片
        if (newsfeedItem != null && newsfeedItem.photoInfos != null && newsfeedItem.photoInfos.size() > 0) {
            // Only the first photo's left (original) image is shown.
            NewsfeedItem$NormalPhotoInfo picInfo = newsfeedItem.photoInfos.get(0).leftPhoto;
            LoadOptions options = new LoadOptions();
            options.placeholderResId = R.drawable.common_default_figure_sign;
            options.errorResId = R.drawable.common_default_figure_sign;
            String imageUrl = newsfeedItem.photoInfos.get(0).leftPhoto.photoUrl;

            // 根据真实宽高调整展示
            int w, h, cutH;
            // The width-to-height ratio is clamped to [3/4, 4/3]. For example, a 1080x1920 photo
            // gives 0.5625, which is raised to 0.75.
            double ratio = (double) picInfo.width / picInfo.height;
            if (ratio > 4d / 3)
                ratio = 4d / 3;
            else if (ratio < 3d / 4)
                ratio = 3d / 4;

            // This is the height of a 720-wide crop at the clamped ratio. With a ratio of 0.75,
            // 720 / 0.75 gives 960.
            cutH = (int) Math.round(720 / ratio);

            w = AppInfo.screenShortSide;
            // The display keeps the clamped ratio at full short-side width. With a short side of
            // 1080 and a ratio of 0.75, the height is 1440.
            h = (int) Math.round(AppInfo.screenShortSide / ratio);
            ViewGroup.LayoutParams params = photoView.getLayoutParams();
            params.width = w;
            params.height = h;

            // 裁切
            imageUrl = NewsfeedImageHelper.getInstance().buildResizedImageUrl(imageUrl, 720, cutH);

            photoView.loadImage(imageUrl, options, null);
        }

        // newsfeedItem and its description are dereferenced here even when the photo branch above
        // was skipped.
        SpannableStringBuilder ssb = new SpannableStringBuilder(newsfeedItem.description);
        LinkAndEmotionParserUtil.getInstance(activity).linkifyAtMentions(ssb);
        LinkAndEmotionParserUtil.getInstance(activity).linkifyHashTags(ssb);
        descriptionText.setText(ssb);

        // Without LinkMovementMethod, the mention and hashtag spans would not respond to taps.
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        if (newsfeedItem.description.trim().equals("")) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
        }

        // The extra container is hidden only when all three are empty: no description text, zero
        // likes and zero comments.
        if (newsfeedItem.description.trim().equals("") && newsfeedItem.likeCount == 0 && newsfeedItem.commentCount == 0) {
            extraContainer.setVisibility(View.GONE);
        } else {
            extraContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindListeners() {
        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!animating) {
                    // A first tap only starts the timer, so that a quick second tap can become a
                    // like instead.
                    if (clickState == 0) {
                        clickState = 1;
                        if (handler == null)
                            handler = new Handler();
                        // 进入相册
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (clickState == 1 && !animating) {
                                    hideInputMethod();

                                    // The gallery gets just the first photo's URL and opens at
                                    // index 0.
                                    FeedGalleryImageList imageList = new FeedGalleryImageList();
                                    imageList.imageUrls.add(newsfeedItem.photoInfos.get(0).leftPhoto.photoUrl);
                                    FeedGalleryActivity.start((FragmentActivity) activity, imageList, 0, false);
                                    // Resetting here lets the next tap start a new sequence. When
                                    // a second tap happened, the reset comes from its own path
                                    // instead.
                                    clickState = 0;
                                }
                            }
                        }, 500);
                    } else {
                        clickState = 2;
                        // The entry is already liked, so the code shows a toast and does not
                        // animate. clickState goes back to 0 after another 500 ms, so taps during
                        // that time take the second-tap path.
                        if (newsfeedItem.isLike) {
                            Methods.showToast("您已赞过了哦", false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clickState = 0;
                                }
                            }, 500);
                        } else {
                            // animating is set before toggleLike and the animation, so taps are
                            // blocked for the whole effect.
                            animating = true;
                            toggleLike();
                            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.like_appear);
                            anim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // The icon is only visible during the animation. Clearing both
                                    // flags here makes the photo accept taps again.
                                    likeIcon.setVisibility(View.GONE);
                                    animating = false;
                                    clickState = 0;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            likeIcon.setVisibility(View.VISIBLE);
                            likeIcon.startAnimation(anim);
                            UmengStatistics.onEvent(activity, "AD-3002");
                        }
                    }
                }
            }
        });

    }

}
