package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

/**
 * An action that handles incoming message stanzas.
 */
public abstract class BaseRecvMessageAction extends Action {

    public BaseRecvMessageAction() {
        // Binds this action to Message nodes, so subclasses handle only those.
        super(Message.class);
    }
}
