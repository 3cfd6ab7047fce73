package com.meltavex.mobile.android.network.talk;

import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

/**
 * A request sent through the ACTION event, retried until its action's reply arrives (see
 * ActionEvent).
 */
public class ResponsableNodeMessage extends IMessage {
    private final ResponseActionHandler action;
    /**
     * Set when the message is built, in milliseconds since the epoch, not when it joins a queue.
     */
    private final long addQueueTime = System.currentTimeMillis();

    public ResponsableNodeMessage(XMPPNode node, ResponseActionHandler action) {
        super(node, EventType.ACTION, true);
        this.action = action;
        // Binding runs last, after the ACTION event fields are set; a null action throws here.
        action.bindMessage(this);
    }

    public final ResponseActionHandler getAction() {
        return action;
    }

    public final long getAddQueueTime() {
        return addQueueTime;
    }

    @Override
    public void onRetry(int retryCount) {
    }

    @Override
    public void onStatusChanged(int status) {
    }
}
