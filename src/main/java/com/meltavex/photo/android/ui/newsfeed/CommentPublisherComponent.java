package com.meltavex.photo.android.ui.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

/**
 * The comment bar at the bottom of a screen: a text field and a send button. It comments on the feed it was
 * given, or replies to one comment of it (type 1); a sent comment is broadcast as action_add_comment_intent so
 * every list showing the feed adds it.
 */
public class CommentPublisherComponent implements View.OnClickListener {
    private final Activity activity;
    private final ViewGroup container;
    private final View publisherView;
    private final EditText editText;
    private final View sendButton;
    /**
     * The layout's own hint, put back whenever a target comes with an empty tip.
     */
    private final CharSequence defaultHint;

    private long feedId;
    private long ownerId;
    private long replyId;
    private long replyUid;
    private String replyName;
    private int type;
    /**
     * True while a comment is out. Taps on send are ignored until its reply arrives.
     */
    private boolean sending;

    public CommentPublisherComponent(Activity activity, View container) {
        this.activity = activity;
        this.container = (ViewGroup) container;
        // Inflated against the container to get its layout params, but not attached; it is added
        // by hand below.
        publisherView = LayoutInflater.from(activity).inflate(R.layout.comment_publish_layout, this.container, false);
        editText = (EditText) publisherView.findViewById(R.id.comment_edit_text);
        sendButton = publisherView.findViewById(R.id.btn_comment_send);
        defaultHint = editText.getHint();
        sendButton.setOnClickListener(this);
        this.container.addView(publisherView);
    }

    /** The target as the home screen gives it: the feed's owner first, then the feed. */
    public final void setData(long ownerId, long id, String text, String tip, String hint, long replyId, long replyUid,
            int type) {
        // ownerId comes first here but second in setCommentInfo.
        setCommentInfo(id, ownerId, text, tip, hint, replyId, replyUid, type);
    }

    /**
     * feedId, ownerId: the feed commented on; tip: the field's hint (e.g. "回复 name"), empty for the default;
     * hint: the name replied to; replyId, replyUid: the comment and author replied to; type 1 marks a reply.
     */
    public final void setCommentInfo(long feedId, long ownerId, String text, String tip, String hint, long replyId,
            long replyUid, int type) {
        this.feedId = feedId;
        this.ownerId = ownerId;
        this.replyId = replyId;
        this.replyUid = replyUid;
        this.replyName = hint;
        this.type = type;
        editText.setHint(TextUtils.isEmpty(tip) ? defaultHint : tip);
        // null keeps whatever is already typed; pass "" to clear the field.
        if (text != null) {
            setCommentContent(text);
        }
    }

    public final void setCommentContent(String content) {
        editText.setText(content);
        // Puts the cursor at the end so that typing goes on after the given text.
        editText.setSelection(editText.getText().length());
    }

    public final EditText getEditText() {
        return editText;
    }

    public final void showWithContent(String content) {
        show();
        setCommentContent(content);
    }

    public final void show() {
        showPublisher();
    }

    public final void hide() {
        hidePublisher();
    }

    public final void showPublisher() {
        publisherView.setVisibility(View.VISIBLE);
    }

    public final void hidePublisher() {
        publisherView.setVisibility(View.GONE);
    }

    public final void showInput() {
        editText.requestFocus();
        showKeyboard();
    }

    public final void showKeyboardWithHint(String hint) {
        // This hint stays until the next setCommentInfo puts back the tip or the default.
        editText.setHint(hint);
        showKeyboard();
    }

    public final void showKeyboard() {
        editText.requestFocus();
        inputMethodManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public final void hideKeyboard() {
        inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public final void destroy() {
        // Hidden before removal, while the field still has a window token.
        hideKeyboard();
        container.removeView(publisherView);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onClick(View v) {
        final String content = editText.getText().toString().trim();
        // The tap is ignored when the text is empty, a send is in flight, or no feed is set
        // (feedId 0).
        if (content.length() == 0 || sending || feedId == 0L) {
            return;
        }
        sending = true;
        // The target is copied now. The user may move to another feed or reply before the answer
        // comes, and the broadcast must name the one commented on.
        final long commentFeedId = feedId;
        final int commentType = type;
        final String commentReplyName = replyName;
        ServiceProvider.commentFeed(feedId, ownerId, content, replyId, replyUid, type, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                final JsonObject response = value instanceof JsonObject ? (JsonObject) value : null;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the error check, so a failed send can be retried.
                        sending = false;
                        if (!ServiceError.handleResponseWithToast(response, true)) {
                            return;
                        }
                        NewsfeedItem$CommentInfo comment = new NewsfeedItem$CommentInfo();
                        // Only the id comes from the server. The time, text and author are filled
                        // here from this device's clock and the logged-in user.
                        comment.commentId = response.getLong("comment_id");
                        comment.time = System.currentTimeMillis();
                        comment.content = content;
                        comment.authorId = UserInfo.getInstance().getUid();
                        comment.authorName = UserInfo.getInstance().getName();
                        comment.headUrl = UserInfo.getInstance().getHeadUrl();
                        comment.isReply = commentType;
                        comment.replyName = commentReplyName;
                        // Broadcast rather than added here, so that every list showing this feed
                        // adds the comment.
                        Intent intent = new Intent("action_add_comment_intent");
                        intent.putExtra("value_newsfeed_id", commentFeedId);
                        intent.putExtra("value_comment_info", comment);
                        activity.sendBroadcast(intent);
                        editText.setText("");
                        hideKeyboard();
                        // Back to a plain comment on the same feed: the reply target, hint and
                        // type are cleared.
                        setCommentInfo(commentFeedId, ownerId, null, null, null, 0L, 0L, 0);
                    }
                });
            }
        });
    }
}
