package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.ResponsableNodeMessage;
import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

/**
 * An iq request that waits for its reply.
 */
public class IqNodeMessage extends ResponsableNodeMessage {

    public IqNodeMessage(Iq iq, ResponseActionHandler handler) {
        // The same ACTION-event request as its parent; the handler is bound to this message.
        super(iq, handler);
    }
}
