/*
 * Applies a feed detail response on the UI thread. On success it parses one item, stores it as
 * detailItem, feedItem and the sole entry of items, adopts its owner id, fills the like and
 * comment counts, sets the like icon, sizes and loads the header image, shows or hides the
 * description, reveals the header, and then requests the comment list. On failure it either
 * switches to the empty view (server code 2) or shows a toast with the server's msg or a default
 * text.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$NormalPhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$PhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;
import com.meltavex.photo.android.R;

class FeedTerminalNewFragment$DetailRunnable implements Runnable {

	private FeedTerminalNewFragment$DetailResponse callback;
	private JsonObject response;

	FeedTerminalNewFragment$DetailRunnable(final FeedTerminalNewFragment$DetailResponse callback, final JsonObject jsonObject) {
        this.callback = callback;
        this.response = jsonObject;
    }
	
	@Override
	public void run() {
        final FeedTerminalNewFragment fragment = callback.fragment;
        if (ServiceError.handleResponseWithToast(response , false)) {
            final List<NewsfeedItem> list = new ArrayList<NewsfeedItem>();
            final NewsfeedItem item = NewsfeedDataParse.parseFeedItemAlt(response);
            // detailItem serves the click handlers and feedItem the share, delete and report
            // handlers; both point at this one item.
            fragment.detailItem = item;
            fragment.feedItem = item;
            // Replaces the id read from arguments; the comment menus compare it with the user's
            // uid to decide whether delete is offered.
            fragment.ownerId = item.ownerId;
            list.add(item);
            // items ends up holding only this item; addLike, removeLike and removeItem find it
            // there by feed id.
            fragment.items.clear();
            fragment.items.add(item);
            if (fragment.likeCountView != null) {
                // Example: likeCount 3 gives "3" plus the second like tag; likeCount 0 gives only
                // the first like tag.
                fragment.likeCountView.setText(fragment.formatCountText(2, item.likeCount));
                final TextView likeCountView = fragment.likeCountView;
                final NewsfeedItem[] array = { item };
                likeCountView.setOnClickListener(new FeedTerminalNewFragment$viewClickEvent(fragment));
            }
            if (fragment.likeButton != null) {
                if (item.isLike) {
                    fragment.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_count_icon_on, 0, 0, 0);
                }
                else {
                    fragment.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_count_icon_off, 0, 0, 0);
                }
            }
            if (fragment.commentCountView != null) {
                fragment.commentCountView.setText(fragment.formatCountText(1, item.commentCount));
                final TextView commentCountView = fragment.commentCountView;
                final NewsfeedItem[] array2 = { item };
                commentCountView.setOnClickListener(new FeedTerminalNewFragment$viewClickEvent(fragment));
            }
            final AutoAttachRecyclingImageView photoImageView = fragment.photoImageView;
            if (item != null) {
                final LoadOptions loadOptions = new LoadOptions();
                loadOptions.placeholderResId = R.color.photo_placeholder;
                loadOptions.errorResId = R.color.photo_placeholder;
                String coverUrl = null;
                double ratio = 0.0;
                // items without a cover or a normal photo leave the header image untouched
                boolean hasImage = true;
                // Type 202 uses the cover with a fixed 7:3 ratio; other types use the first
                // photo's left image and its own width-to-height ratio.
                if (item.feedType == 202) {
                    coverUrl = item.coverUrl;
                    ratio = 2.333333333333333;
                }
                else if (item.photoInfos == null || item.photoInfos.size() <= 0 || item.photoInfos.get(0).leftPhoto == null) {
                    hasImage = false;
                }
                else {
                    final NewsfeedItem$NormalPhotoInfo leftPhoto = item.photoInfos.get(0).leftPhoto;
                    coverUrl = item.photoInfos.get(0).leftPhoto.photoUrl;
                    // Width is cast to double first so the division keeps its fraction; a 1200x900
                    // photo gives 1.333.
                    ratio = (double) leftPhoto.width / leftPhoto.height;
                }
                if (hasImage) {
                    // Clamps the ratio into [0.75, 4/3]: a 202 cover's 7/3 becomes 4/3, and a
                    // 600x1200 photo's 0.5 becomes 0.75.
                    if (ratio > 1.3333333333333333) {
                        ratio = 1.3333333333333333;
                    }
                    else if (ratio < 0.75) {
                        ratio = 0.75;
                    }

                    // Requested pixel height for a 720 px wide image: 540 at ratio 4/3, 720 at
                    // ratio 1, 960 at ratio 0.75.
                    final int imageHeight = (int)Math.round(720.0 / ratio);
                    final int viewWidth = AppInfo.screenShortSide;
                    // The view is the screen's short side wide and keeps the same ratio: a 1080 px
                    // short side at 4/3 gives 810 px.
                    final int viewHeight = (int)Math.round(AppInfo.screenShortSide / ratio);
                    final ViewGroup.LayoutParams layoutParams = photoImageView.getLayoutParams();
                    layoutParams.width = viewWidth;
                    layoutParams.height = viewHeight;
                    NewsfeedImageHelper.getInstance();
                    photoImageView.loadImage(NewsfeedImageHelper.buildResizedImageUrl(coverUrl, 720, imageHeight), loadOptions, null);
                }
            }

            if (fragment.descriptionView != null) {
                // A description made only of spaces counts as empty, so the view is hidden.
                if (item.description != null && !item.description.trim().replaceAll(" ", "").equals("")) {
                    fragment.descriptionView.setVisibility(View.VISIBLE);
                    final SpannableStringBuilder charSequence = new SpannableStringBuilder();
                    charSequence.append(item.description);
                    new FeedTerminalNewFragment$EmptyClickListener(fragment);
                    // Adds link and mention spans to the builder before it is set on the view;
                    // LinkMovementMethod lets those spans take taps.
                    LinkAndEmotionParserUtil.getInstance(PhotoApplication.getApplication()).parseLinksAndMentions(charSequence);
                    fragment.descriptionView.setText(charSequence);
                    fragment.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                else {
                    fragment.descriptionView.setVisibility(View.GONE);
                }
            }
            // The header is revealed only after a successful parse, and the empty view stays
            // hidden from here on.
            fragment.emptyView.setVisibility(View.GONE);
            fragment.mHeaderView.setVisibility(View.VISIBLE);
            if (fragment.fragmentCallListener != null) {
                fragment.fragmentCallListener.onFragmentCall();
            }
            // Both footers come off before the comment request; CommentListRunnable re-adds the
            // empty-comment one if no comments come back on tab 1.
            fragment.listView.removeFooterView(fragment.footerLoadingView);
            fragment.listView.removeFooterView(fragment.footerEmptyView);
            // Comments are requested only after a successful detail, which is how loadComments
            // refreshes both.
            ServiceProvider.requestCommentList(fragment.feedId, fragment.commentListCallback);
        }
        else {
            // Defaults for a null response: code 1 and the fixed failure text, which lead to the
            // toast branch.
            int errorCode = 1;
            String errorMsg = "\u83b7\u53d6\u6570\u636e\u5931\u8d25";
            if (response != null && !TextUtils.isEmpty(response.getString("msg"))) {
                errorMsg = response.getString("msg");
            }
            if (response != null) {
                // The numeric code is narrowed to int; only 2 takes the empty-state branch.
                errorCode = (int) response.getNumber("code");
            }
            if (errorCode == 2) {
                // Shows the feed_del_show text, hides the bottom bar and both list views, and
                // shows the empty view.
                fragment.emptyTextView.setText(fragment.mActivity.getText(R.string.feed_del_show));
                fragment.bottomBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.pullToRefreshListView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.GONE);
            }
            else {
                // Any code other than 2 shows msg when the server sent one, otherwise the default
                // text.
                Methods.showShortToast(errorMsg);
            }
        }
    }
}
