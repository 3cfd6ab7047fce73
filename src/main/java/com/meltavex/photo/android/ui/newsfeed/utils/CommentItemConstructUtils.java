package com.meltavex.photo.android.ui.newsfeed.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;

/**
 * The text a comment row shows: "回复 name：" before the content of a reply (isReply 1), else the content alone.
 */
public class CommentItemConstructUtils {

    /** The whole text reports taps to the listener, so a tap on the text acts like a tap on the row. */
    public static CharSequence buildCommentText(NewsfeedItem$CommentInfo comment, final View.OnClickListener listener) {
        SpannableStringBuilder text = new SpannableStringBuilder(buildCommentTextPlain(comment));
        // A null listener or empty text leaves the text plain.
        if (listener != null && text.length() > 0) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Drawn without an underline, so the text reads as normal text, not as a link.
                    ds.setUnderlineText(false);
                }
            }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * comment must not be null. Null content gives just the prefix, or an empty string.
     */
    public static CharSequence buildCommentTextPlain(NewsfeedItem$CommentInfo comment) {
        StringBuilder text = new StringBuilder();
        // A reply without replyName shows its content alone.
        if (comment.isReply == 1 && comment.replyName != null) {
            text.append("回复 ").append(comment.replyName).append("：");
        }
        if (comment.content != null) {
            text.append(comment.content);
        }
        return text.toString();
    }
}
