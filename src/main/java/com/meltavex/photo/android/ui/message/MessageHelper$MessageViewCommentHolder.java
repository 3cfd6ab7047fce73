/*
 * Holds and binds the views of a comment-style message row: sender head, clickable name, time,
 * preview image, optional individual and group badges, divider and notify text. initViews looks up
 * the child views by id once and binds. updateView rebinds the cached views for a reused row, so
 * it depends on initViews having run on this holder. Binding installs two click handlers: one on
 * the head that opens the sender's home page, and one shared by the notify-text spans and the
 * whole row that opens the feed.
 */
package com.meltavex.photo.android.ui.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.db.orm.model.MessageModule;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

public class MessageHelper$MessageViewCommentHolder {
    private TextView timeText;
    private TextView nameText;
    private TextView contentText;
    private RoundedImageView headImage;
    private View divider;
    private AutoAttachRecyclingImageView previewImage;
    private AutoAttachRecyclingImageView groupImage;
    private AutoAttachRecyclingImageView individualImage;

    /**
     * Sets every view and listener on each call, so a reused row carries nothing from its prior
     * module; both listeners are new objects that capture the current module.
     */
    @SuppressWarnings("deprecation")
    private void bindData(MessageModule feedPhotoModule, Context context,View view) {
        LoadOptions head = new LoadOptions();
        head.placeholderResId = R.drawable.head_placeholder;
        head.errorResId = R.drawable.head_placeholder;
        // The head URL is converted through the image helper for the HEAD_ICON_100_100 type before
        // loading, and the placeholder doubles as the error image.
        String headUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100,
                feedPhotoModule.head_url);
        headImage.loadImage(headUrl, head, null);

        // Each badge shows only when its trimmed URL is non-empty, and the untrimmed URL is the
        // one loaded. Both branches set visibility so a recycled row hides a stale badge.
        String individualUrl = feedPhotoModule.individual_url.trim();
        if (individualUrl != null && !individualUrl.equals("")) {
            individualImage.setVisibility(View.VISIBLE);
            individualImage.setImageUri(feedPhotoModule.individual_url);
        } else {
            individualImage.setVisibility(View.GONE);
        }
        String groupUrl = feedPhotoModule.group_url.trim();
        new StringBuilder("group url = ").append(groupUrl);
        if (groupUrl != null && !groupUrl.equals("")) {
            groupImage.setVisibility(View.VISIBLE);
            groupImage.setImageUri(feedPhotoModule.group_url);
        } else {
            groupImage.setVisibility(View.GONE);
        }

        // Head taps open the sender's home page, separately from row taps, which open the feed.
        headImage.setOnClickListener(new MessageHelper$MessageViewCommentHolder$1(this, context, feedPhotoModule));

        // The name gets a clickable span built from from_name and feed_id, unlike the plain name
        // in manager rows.
        SpannableStringBuilder fromNameBuilder = MessageHelper.buildClickableName(feedPhotoModule.from_name, feedPhotoModule.feed_id,
                context);
        nameText.setText(fromNameBuilder);
        timeText.setText(MessageHelper.formatTime(feedPhotoModule));

        LoadOptions options = new LoadOptions();
        // The preview uses a colour resource as both placeholder and error image and is requested
        // for the MESSAGE_PREVIEW_120_120 type.
        options.placeholderResId = R.color.photo_placeholder;
        options.errorResId = R.color.photo_placeholder;
        String url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.MESSAGE_PREVIEW_120_120, feedPhotoModule.img_url);
        previewImage.loadImage(url, options, null);

        // Needed for the click spans in the notify text to receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        if (feedPhotoModule.enabled) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // One listener instance serves both the notify-text spans and the whole row, so tapping
        // either runs the same unread refresh and feed open.
        MessageHelper$MessageViewCommentHolder$2 onClickLinstener = new MessageHelper$MessageViewCommentHolder$2(this,
                feedPhotoModule, context);
        SpannableStringBuilder builder = MessageHelper.buildNotifyText(feedPhotoModule, context, onClickLinstener);
        contentText.setText(builder);

        view.setOnClickListener(onClickLinstener);
    }

    /**
     * Caches the child views from the message_item_type_one layout, then binds the module to them.
     */
    final void initViews(View view, MessageModule feedPhotoModule, int position, Context context, BaseAdapter baseAdapter) {
        timeText = (TextView) view.findViewById(R.id.feed_zuji_feed_time);
        nameText = (TextView) view.findViewById(R.id.comment_head_name);
        contentText = (TextView) view.findViewById(R.id.comment_content);
        previewImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.preview_image);
        headImage = (RoundedImageView) view.findViewById(R.id.comment_head);
        divider = view.findViewById(R.id.divider);
        groupImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.group_image);
        individualImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.individual_image);
        bindData(feedPhotoModule, context, view);

    }

    /**
     * convertView is the row view, passed on so the row click listener is reattached for the new
     * module.
     */
    final void updateView(MessageModule feedPhotoModule, int position, Context context, View convertView,
            BaseAdapter baseAdapter) {
        bindData(feedPhotoModule, context, convertView);
    }

}
