/*
 * Holds the views of one manager-message list row and fills them from a MessageModule. initViews
 * looks up the child views by id once and then binds. updateView rebinds those same cached views
 * with a new module when the row is reused, so initViews must run first on a holder or the fields
 * stay null. Binding loads the sender's head image, sets the name, relative time and notify text,
 * and toggles the individual badge and the divider.
 */
package com.meltavex.photo.android.ui.message;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.db.orm.model.MessageModule;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

class MessageHelper$ManagerViewHolder {
    private RoundedImageView headImage;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;
    private View divider;
    private AutoAttachRecyclingImageView individualImage;

    /**
     * Writes every view on each call, and sets visibility in both branches, so a recycled row
     * keeps nothing from its previous module.
     */
    private void bindData(MessageModule feedPhotoModule, Context context) {
        // Resets to the placeholder before the asynchronous load so a reused row does not briefly
        // show the previous sender's head.
        headImage.setImageResource(R.drawable.head_placeholder);
        LoadOptions options = new LoadOptions();
        options.errorResId = R.drawable.message_manager_head_error;
        options.placeholderResId = R.drawable.head_placeholder;
        headImage.loadImage(feedPhotoModule.head_url, options, null);
        nameText.setText(feedPhotoModule.from_name);
        timeText.setText(MessageHelper.formatTime(feedPhotoModule));
        // Lets clickable spans in the notify text receive taps; here the text is built with a null
        // listener.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // The badge shows only when the trimmed URL is non-empty, so "  " hides it, while the
        // untrimmed URL is the one loaded.
        String individualUrl = feedPhotoModule.individual_url.trim();
        if (individualUrl != null && !individualUrl.equals("")) {
            individualImage.setVisibility(View.VISIBLE);
            individualImage.setImageUri(feedPhotoModule.individual_url);
        } else {
            individualImage.setVisibility(View.GONE);
        }
        if (feedPhotoModule.enabled) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        contentText.setText(MessageHelper.buildNotifyText(feedPhotoModule, context, null));
    }

    /**
     * Finds the child views in the inflated manager layout and caches them in fields, so later
     * updateView calls skip findViewById, then binds the module.
     */
    final void initViews(View view, MessageModule feedPhotoModule, int position, Context context, BaseAdapter baseAdapter) {
        timeText = (TextView) view.findViewById(R.id.feed_zuji_feed_time);
        nameText = (TextView) view.findViewById(R.id.comment_head_name);
        contentText = (TextView) view.findViewById(R.id.comment_content);
        headImage = (RoundedImageView) view.findViewById(R.id.comment_head);
        divider = view.findViewById(R.id.divider);
        individualImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.individual_image);
        bindData(feedPhotoModule, context);
    }

    /**
     * Rebinds the cached views; convertView must be the view this holder was created for in
     * initViews.
     */
    final void updateView(MessageModule feedPhotoModule, int position, Context context, View convertView,
            BaseAdapter baseAdapter) {
        bindData(feedPhotoModule, context);
    }

}
