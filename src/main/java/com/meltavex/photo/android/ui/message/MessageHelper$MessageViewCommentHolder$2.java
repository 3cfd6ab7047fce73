/*
 * Click handler shared by a comment row and its notify-text spans: it refreshes message loading
 * when the module is unread, then opens the related feed.
 */
package com.meltavex.photo.android.ui.message;

import android.content.Context;
import android.view.View;

import com.meltavex.photo.android.db.orm.model.MessageModule;

class MessageHelper$MessageViewCommentHolder$2 implements View.OnClickListener {

    private MessageModule module;
    private Context context;

    MessageHelper$MessageViewCommentHolder$2(MessageHelper$MessageViewCommentHolder holder,
            MessageModule module, Context context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // unread is compared as the string "1". Notify types "1" and "4" request loadMessages(1,
        // 2), and any other type requests loadMessages(1, 1). The feed opens whether or not the
        // module was unread.
        if (module.unread.equals("1")) {
            if (module.notify_type.equals("1") || module.notify_type.equals("4")) {
                MessageManager.getInstance().loadMessages(1, 2);
            } else {
                MessageManager.getInstance().loadMessages(1, 1);
            }
        }
        MessageHelper.openFeed(context, module.feed_id, module.feed_type, module.notify_type);
    }

}
