/*
 * Builds and rebinds list rows for two message lists through a view-type switch. createView and
 * bindView handle section titles, comment rows and attention rows, while createManagerView and
 * bindManagerView handle manager rows, comment rows and section titles under different type
 * numbers. Each create method inflates a layout, lets a fresh holder look up and bind its views,
 * and stores the holder or the title TextView as the view's tag; the matching bind method reads
 * that tag back and rebinds. Shared helpers format relative time, build notify text per notify
 * type, build a clickable sender name and open a feed.
 */
package com.meltavex.photo.android.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.db.orm.model.MessageModule;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.FeedTerminalFragmentHelper;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.photo.android.utils.MentionClickListenerImpl;
import com.meltavex.photo.android.utils.TextViewClickableSpan;

/**
 * Each static holder field refers only to the holder last created or bound; every create or bind
 * call overwrites it before use.
 */
public class MessageHelper {
    private static MessageHelper$MessageViewCommentHolder commentViewHolder;
    private static MessageHelper$MessageViewTypeAttentionHolder attentionViewHolder;
    private static MessageHelper$MessageViewCommentHolder receivedCommentHolder;
    private static MessageHelper$ManagerViewHolder managerViewHolder;

    MessageHelper() {}

    /**
     * Parses time as a decimal long and formats it as relative time; a non-numeric time makes
     * Long.valueOf throw NumberFormatException.
     */
    static SpannableStringBuilder formatTime(MessageModule feedPhotoModule) {
        return new SpannableStringBuilder(DateFormat.formatRelativeTime(Long.valueOf(feedPhotoModule.time).longValue()));
    }

    /**
     * Picks the source text and link passes by the notify_type string, and an unmatched type
     * returns an empty builder. Only type "2" applies click spans with the given listener and the
     * comment-link colour; every other type ignores the listener.
     */
    static SpannableStringBuilder buildNotifyText(MessageModule feedPhotoModule, final Context context,
            View.OnClickListener l) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // Type "1" shows copy_writing as plain text with no link passes.
        if (feedPhotoModule.notify_type.equals("1")) {
            builder = new SpannableStringBuilder("");
            builder.insert(0, feedPhotoModule.copy_writing);
        } else if (feedPhotoModule.notify_type.equals("2")) {
            // Type "2" runs URL, mention, click-span and then hashtag passes over the comment.
            SpannableStringBuilder ssb = new SpannableStringBuilder(feedPhotoModule.comment);
            ssb = LinkAndEmotionParserUtil.getInstance(context).linkifyUrls(context, ssb);
            ssb = LinkAndEmotionParserUtil.getInstance(context).linkifyAtMentions(ssb);
            ssb = LinkAndEmotionParserUtil.getInstance(context).applyClickSpans(ssb, l,
                    context.getResources().getColor(R.color.message_comment_link));
            builder = LinkAndEmotionParserUtil.getInstance(context).linkifyHashTags(ssb);
        } else if (feedPhotoModule.notify_type.equals("4")) {
            // Type "4" only links mentions in copy_writing.
            SpannableStringBuilder ssb = new SpannableStringBuilder(feedPhotoModule.copy_writing);
            builder = LinkAndEmotionParserUtil.getInstance(context).linkifyAtMentions(ssb);

        } else if (feedPhotoModule.notify_type.equals("8")) {
            // Joins copy_writing and comment with a colon only when comment is non-empty: "liked"
            // and "nice" give "liked:nice", while an empty comment gives just "liked".
            String strContent = feedPhotoModule.copy_writing
                    + (TextUtils.isEmpty(feedPhotoModule.comment) ? "" : ":" + feedPhotoModule.comment);
            SpannableStringBuilder ssb = new SpannableStringBuilder(strContent);
            ssb = LinkAndEmotionParserUtil.getInstance(context).linkifyUrls(context, ssb);
            ssb = LinkAndEmotionParserUtil.getInstance(context).linkifyHashTags(ssb);
            builder = LinkAndEmotionParserUtil.getInstance(context).linkifyAtMentions(ssb);
        } else if (feedPhotoModule.notify_type.equals("16")) {
            // Types "16", "32" and "64" take comment, reply_content and copy_writing respectively,
            // each running URL, hashtag and mention passes in the order written.
            SpannableStringBuilder ssb = new SpannableStringBuilder(feedPhotoModule.comment);
            ssb = LinkAndEmotionParserUtil.getInstance(context).linkifyUrls(context, ssb);
            ssb = LinkAndEmotionParserUtil.getInstance(context).linkifyHashTags(ssb);
            builder = LinkAndEmotionParserUtil.getInstance(context).linkifyAtMentions(ssb);
        } else if (feedPhotoModule.notify_type.equals("32")) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(feedPhotoModule.reply_content);
            ssb = LinkAndEmotionParserUtil.getInstance(context).linkifyUrls(context, ssb);
            ssb = LinkAndEmotionParserUtil.getInstance(context).linkifyAtMentions(ssb);
            builder = LinkAndEmotionParserUtil.getInstance(context).linkifyHashTags(ssb);
        } else if (feedPhotoModule.notify_type.equals("64")) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(feedPhotoModule.copy_writing);
            ssb = LinkAndEmotionParserUtil.getInstance(context).linkifyUrls(context, ssb);
            ssb = LinkAndEmotionParserUtil.getInstance(context).linkifyAtMentions(ssb);
            builder = LinkAndEmotionParserUtil.getInstance(context).linkifyHashTags(ssb);
        }
        return builder;
    }

    /**
     * Wraps the whole name in one clickable span, coloured with message_name_link, whose listener
     * gets feedId, name and context. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end join
     * the span. name must be non-null because its length sets the span end.
     */
    static SpannableStringBuilder buildClickableName(String name, final String feedId, final Context context) {
        TextViewClickableSpan clickableSpanName = new TextViewClickableSpan(name,
                context.getResources().getColor(R.color.message_name_link), new MentionClickListenerImpl(feedId,
                        name, context));
        SpannableStringBuilder fromNameBuilder = new SpannableStringBuilder("");
        fromNameBuilder.insert(0, name);
        fromNameBuilder.setSpan(clickableSpanName, 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return fromNameBuilder;
    }

    /**
     * Inflates with a null parent, so the row root's layout params are not resolved against the
     * list, and returns null for an unknown view type. The tag stored here is what bindView casts
     * back, so the later view type must match the one used at creation or the cast fails.
     */
    public static View createView(final Context context, MessageModule feedPhotoModule, int position, int viewtype,
            BaseAdapter baseAdapter) {
        final View view;
        TextView titleView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (viewtype) {
        case 0: // section title
            view = inflater.inflate(R.layout.message_has_read_divider, null);
            titleView = (TextView) view.findViewById(R.id.unread_message_title);
            // The title picks one of two strings by the module's position field: 0 gets the first
            // and any other value gets the second.
            if (feedPhotoModule.position == 0) {
                titleView.setText("\u65e9\u524d");
            } else {
                titleView.setText("\u672a\u8bfb");
            }
            // The TextView itself is the tag, so bindView can set the title again without another
            // lookup.
            view.setTag(titleView);
            break;
        case 1: // comment
            commentViewHolder = new MessageHelper$MessageViewCommentHolder();
            view = inflater.inflate(R.layout.message_item_type_one, null);
            commentViewHolder.initViews(view, feedPhotoModule, position, context, baseAdapter);
            view.setTag(commentViewHolder);
            break;
        case 2: // attention
            attentionViewHolder = new MessageHelper$MessageViewTypeAttentionHolder();
            view = inflater.inflate(R.layout.message_item_type_two, null);
            attentionViewHolder.initViews(view, feedPhotoModule, position, context, baseAdapter);
            view.setTag(attentionViewHolder);
            break;
        default:
            view = null;
        }
        return view;
    }

    /**
     * Expects a view made by createView for the same viewtype; an unknown type leaves the view
     * unchanged.
     */
    public static void bindView(final Context context, MessageModule feedPhotoModule, View view, int position,
            int viewtype, BaseAdapter baseAdapter) {
        TextView titleView;
        switch (viewtype) {
        case 0: // section title
            titleView = (TextView) view.getTag();
            if (feedPhotoModule.position == 0) {
                titleView.setText("\u65e9\u524d");
            } else {
                titleView.setText("\u672a\u8bfb");
            }

            break;
        case 1: // comment
            // Reassigning the static field from the tag points it at this row's holder for the
            // rebind.
            commentViewHolder = (MessageHelper$MessageViewCommentHolder) view.getTag();
            commentViewHolder.updateView(feedPhotoModule, position, context, view, baseAdapter);
            break;
        case 2: // attention
            attentionViewHolder = (MessageHelper$MessageViewTypeAttentionHolder) view.getTag();
            attentionViewHolder.updateView(feedPhotoModule, position, context, baseAdapter, view);
            break;
        default:
            break;
        }
    }

    /**
     * Does nothing for an empty or null feed_id. feed_type "0" opens the feed terminal with one
     * title string. "1" opens a journal viewer for notify types "16" and "1" and otherwise the
     * feed terminal with another title. Other feed types do nothing. feed_id must parse as a long.
     */
    static void openFeed(Context context, String feed_id, String feed_type, String notify_type) {
        if (!TextUtils.isEmpty(feed_id)) {
            if (feed_type.equals("0")) {
                FeedTerminalFragmentHelper.openFeedTerminal(context, Long.valueOf(feed_id).longValue(),
                        "\u7167\u7247");
            } else if (feed_type.equals("1")) {
                if (notify_type.equals("16") || notify_type.equals("1")) { // 这是一个日志
                    // Opens the journal viewer in a TerminalActivity, with journal_id taken from
                    // feed_id and is_local_draft set to false.
                    Bundle bundle = new Bundle();
                    bundle.putLong("journal_id", Long.valueOf(feed_id));
                    bundle.putBoolean("is_local_draft", false);
                    TerminalActivity.start(context, JournalFeedViewerFragment.class, bundle);
                } else {
                    FeedTerminalFragmentHelper.openFeedTerminal(context, Long.valueOf(feed_id).longValue(),
                            "\u76f8\u7c3f");
                }
            }
        }
    }

    /**
     * Type numbers here differ from createView: 0 is a manager row, 1 a comment row and 2 a
     * section title. Rows from one pair of methods therefore cannot be rebound with the other
     * pair.
     */
    public static View createManagerView(final Context context, MessageModule feedPhotoModule, int position,
            int viewtype, BaseAdapter baseAdapter) {
        final View view;
        TextView titleView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (viewtype) {
        case 0: // manager message
            managerViewHolder = new MessageHelper$ManagerViewHolder();
            view = inflater.inflate(R.layout.message_item_type_manager, null);
            managerViewHolder.initViews(view, feedPhotoModule, position, context, baseAdapter);
            view.setTag(managerViewHolder);
            break;
        case 1: // comment
            // Uses the same comment holder class and layout as createView's comment rows, kept in
            // its own static field.
            receivedCommentHolder = new MessageHelper$MessageViewCommentHolder();
            view = inflater.inflate(R.layout.message_item_type_one, null);
            receivedCommentHolder.initViews(view, feedPhotoModule, position, context, baseAdapter);
            view.setTag(receivedCommentHolder);
            break;
        case 2: // section title
            view = inflater.inflate(R.layout.message_has_read_divider, null);
            titleView = (TextView) view.findViewById(R.id.unread_message_title);
            if (feedPhotoModule.position == 0) {
                titleView.setText("\u65e9\u524d");
            } else {
                titleView.setText("\u672a\u8bfb");
            }
            view.setTag(titleView);
            break;
        default:
            view = null;
        }
        return view;
    }

    /**
     * Follows createManagerView's type numbers; the view's tag must be the holder or TextView that
     * method stored.
     */
    public static void bindManagerView(final Context context, MessageModule feedPhotoModule, View view, int position,
            int viewtype, BaseAdapter baseAdapter) {
        TextView titleView;
        switch (viewtype) {
        case 0: // manager message
            managerViewHolder = (MessageHelper$ManagerViewHolder) view.getTag();
            managerViewHolder.updateView(feedPhotoModule, position, context, view, baseAdapter);
            break;
        case 1: // comment
            receivedCommentHolder = (MessageHelper$MessageViewCommentHolder) view.getTag();
            receivedCommentHolder.updateView(feedPhotoModule, position, context, view, baseAdapter);
            break;
        case 2: // section title
            titleView = (TextView) view.getTag();
            // Same title rule as in createView: position 0 gets the first string and any other
            // value the second.
            if (feedPhotoModule.position == 0) {
                titleView.setText("\u65e9\u524d");
            } else {
                titleView.setText("\u672a\u8bfb");
            }
            break;
        default:
            break;
        }
    }

}
