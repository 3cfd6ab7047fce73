/*
 * Tap handler for attention rows and their notify-text spans: it requests loadMessages(1, 2) when
 * the module's unread string is "1", then opens the sender's home page by from_name with user id
 * 0.
 */
package com.meltavex.photo.android.ui.message;

import android.content.Context;
import android.view.View;

import com.meltavex.photo.android.db.orm.model.MessageModule;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;

class MessageHelper$MessageViewTypeAttentionHolder$1 implements View.OnClickListener  {

    private MessageModule module;
    private Context context;

    /**
     * Captures the module and context at bind time; the holder argument is not kept.
     */
    MessageHelper$MessageViewTypeAttentionHolder$1(MessageHelper$MessageViewTypeAttentionHolder holder,
            MessageModule module, Context context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (module.unread.equals("1")) {
            MessageManager.getInstance().loadMessages(1, 2);
        }
        EnterPersonHomePageUtil.enterPersonHomePage(context, 0L, module.from_name);
    }
}
