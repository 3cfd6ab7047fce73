/*
 * Callback that settles a sent message: a key update marks the model SEND_SUCCESS, the
 * history-saved path marks it SEND_FAILED, and both remove its local id from the shared
 * pendingMessages collection.
 */
package com.meltavex.sdk.talk.models;

import com.meltavex.sdk.talk.actions.action.message.BaseSendAction2;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;

/**
 * 发送结果回调：更新消息状态并移出待发列表
 */
class MessageModel$1 extends BaseSendAction2 {

    private MessageModel model;

    MessageModel$1(MessageModel model) {
        this.model = model;
    }

    @Override
    public final void onSendComplete() {
    }

    @Override
    public final void onMsgKeyUpdated() {
        model.updateStatus(MessageStatus.SEND_SUCCESS);
        // Removal comes after the status update, so the entry stays pending until its final status
        // is recorded.
        MessageModel.pendingMessages.remove(model.getLocalId());
    }

    @Override
    public final void onHistorySaved() {
        model.updateStatus(MessageStatus.SEND_FAILED);
        MessageModel.pendingMessages.remove(model.getLocalId());
    }


}
