package com.meltavex.mobile.android.network.talk.eventhandler;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

/**
 * A node sent once, with no retry and no status callbacks.
 */
public class NodeMessage extends IMessage {

    public NodeMessage(XMPPNode node, EventType type) {
        super(node, type);
    }

    /**
     * Final and empty, so subclasses cannot add retry or status handling.
     */
    @Override
    public final void onRetry(int retryCount) {
    }

    @Override
    public final void onStatusChanged(int status) {
    }
}
