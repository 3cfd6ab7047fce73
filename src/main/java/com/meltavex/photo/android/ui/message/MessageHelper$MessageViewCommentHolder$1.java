/*
 * Click handler for the head image of a comment row; it opens the sender's personal home page,
 * identified by from_name with a user id of 0.
 */
package com.meltavex.photo.android.ui.message;

import android.content.Context;
import android.view.View;

import com.meltavex.photo.android.db.orm.model.MessageModule;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;

class MessageHelper$MessageViewCommentHolder$1 implements View.OnClickListener {

    private Context context;
    private MessageModule module;

    /**
     * Captures the context and module at bind time; the holder argument is not kept.
     */
    MessageHelper$MessageViewCommentHolder$1(MessageHelper$MessageViewCommentHolder holder,
            Context context, MessageModule module) {
        this.context = context;
        this.module = module;
    }

    @Override
    public void onClick(View v) {
        EnterPersonHomePageUtil.enterPersonHomePage(this.context, 0L, this.module.from_name);
    }

}
