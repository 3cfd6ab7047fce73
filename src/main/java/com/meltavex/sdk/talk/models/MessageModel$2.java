/*
 * Status listener that wraps a BaseSendAction2 and, after the parent handler runs, forwards status
 * codes 3 and 5 to its onHistorySaved handler.
 */
package com.meltavex.sdk.talk.models;

import com.meltavex.sdk.talk.actions.action.message.BaseSendAction2;
import com.meltavex.sdk.talk.actions.action.message.ChatResponsableMessage2;

/**
 * 状态为3或5时按发送失败处理
 */
class MessageModel$2 extends ChatResponsableMessage2 {

    private BaseSendAction2 sendAction;

    MessageModel$2(BaseSendAction2 sendAction) {
        this.sendAction = sendAction;
    }

    @Override
    public final void onStatusChanged(int status) {
        super.onStatusChanged(status);
        // Any other status, including unlisted codes, leaves sendAction untouched and only the
        // parent handling applies.
        switch (status) {
            case 3:
            case 5:
                sendAction.onHistorySaved();
                break;
        }

    }
}
