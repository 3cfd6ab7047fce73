/*
 * Holds and binds the views of an attention-type message row: sender head, clickable name, time,
 * divider, optional badges, notify text and a follow button. initViews caches the child views by
 * id and binds; updateView rebinds those cached views for a reused row. The row, its notify spans
 * and the follow button each get listeners built around the current module. The follow button's
 * relation callback writes back into that module, so the next rebind passes the updated relation
 * to setRelation.
 */
package com.meltavex.photo.android.ui.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.db.orm.model.MessageModule;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

class MessageHelper$MessageViewTypeAttentionHolder {
    private RoundedImageView headImage;
    private TextView nameText;
    private FollowImageView followButton;
    private TextView timeText;
    private TextView contentText;
    private AutoAttachRecyclingImageView groupImage;
    private AutoAttachRecyclingImageView individualImage;
    private View divider;

    /**
     * Receives the adapter only to hand it to the follow button. Every view and listener is reset
     * on each call, so recycled rows show nothing from the previous module.
     */
    private void bindData(MessageModule feedPhotoModule, Context context, BaseAdapter baseAdapter,View view) {
        LoadOptions head = new LoadOptions();
        head.placeholderResId = R.drawable.head_placeholder;
        head.errorResId = R.drawable.head_placeholder;
        String headUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100,
                feedPhotoModule.head_url);
        headImage.loadImage(headUrl, head, null);
        timeText.setText(MessageHelper.formatTime(feedPhotoModule));
        SpannableStringBuilder fromNameBuilder = MessageHelper.buildClickableName(feedPhotoModule.from_name, feedPhotoModule.feed_id,
                context);
        nameText.setText(fromNameBuilder);
        if (feedPhotoModule.enabled) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        // Badges follow the same rule as in comment rows: each is shown when its trimmed URL is
        // non-empty and is loaded from the untrimmed URL.
        String individualUrl = feedPhotoModule.individual_url.trim();
        if (individualUrl != null && !individualUrl.equals("")) {
            individualImage.setVisibility(View.VISIBLE);
            individualImage.setImageUri(feedPhotoModule.individual_url);
        } else {
            individualImage.setVisibility(View.GONE);
        }
        String groupUrl = feedPhotoModule.group_url.trim();
        if (groupUrl != null && !groupUrl.equals("")) {
            groupImage.setVisibility(View.VISIBLE);
            groupImage.setImageUri(feedPhotoModule.group_url);
        } else {
            groupImage.setVisibility(View.GONE);
        }

        // The same listener serves the spans and the whole row, so tapping either may refresh
        // unread loading and then opens the sender's home page.
        MessageHelper$MessageViewTypeAttentionHolder$1 onClickListener = new MessageHelper$MessageViewTypeAttentionHolder$1(this,
                feedPhotoModule, context);
        SpannableStringBuilder builder = MessageHelper.buildNotifyText(feedPhotoModule, context, onClickListener);
        contentText.setText(builder);
        view.setOnClickListener(onClickListener);
        // The relation listener is installed before setRelation is called with the module's stored
        // relation, from_id and from_name.
        followButton.setOnRelationChangedListener(new MessageHelper$MessageViewTypeAttentionHolder$2(this, feedPhotoModule));
        followButton.setRelation(context, feedPhotoModule.relation, feedPhotoModule.from_id, baseAdapter, feedPhotoModule.from_name);
    }

    /**
     * Caches the child views from the message_item_type_two layout, including the follow button,
     * then binds.
     */
    final void initViews(View view, MessageModule feedPhotoModule, int position, Context context, BaseAdapter baseAdapter) {
        timeText = (TextView) view.findViewById(R.id.feed_zuji_feed_time);
        contentText = (TextView) view.findViewById(R.id.comment_content);
        followButton = (FollowImageView) view.findViewById(R.id.feed_relation_icon);
        headImage = (RoundedImageView) view.findViewById(R.id.comment_head);
        divider = view.findViewById(R.id.divider);
        nameText = (TextView) view.findViewById(R.id.comment_head_name);
        groupImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.group_image);
        individualImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.individual_image);
        bindData(feedPhotoModule, context, baseAdapter,view);
    }

    /**
     * The parameter order differs from the comment holder's updateView: here the adapter comes
     * before the view.
     */
    final void updateView(MessageModule feedPhotoModule, int position, Context context, BaseAdapter baseAdapter, View view) {
        bindData(feedPhotoModule, context, baseAdapter,view);
    }

}
