/*
 * Outgoing request message paired with the handler for its reply. The constructor binds the
 * handler to this message and records the time it was queued in epoch milliseconds. Retry and
 * status-change callbacks do nothing.
 */
package com.meltavex.sdk.talk;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.eventhandler.EventType;
import com.meltavex.sdk.talk.eventhandler.IMessage2;

public class ResponsableNodeMessage2
extends IMessage2 {
    private long kAddQueueTime;
    private ResponseActionHandler2 responseHandler;

    public ResponsableNodeMessage2(GeneratedMessage request, ResponseActionHandler2 handler, boolean weakReference) {
        super(request, EventType.ACTION, false);
        this.responseHandler = handler;
        // bindMessage asserts that the handler is not yet bound, so each handler serves a single
        // request.
        this.responseHandler.bindMessage(this);
        this.kAddQueueTime = System.currentTimeMillis();
    }

    public final long getAddQueueTime() {
        return this.kAddQueueTime;
    }

    @Override
    public void onRetry(int tryCount) {
    }

    @Override
    public void onStatusChanged(int status) {
    }

    public final ResponseActionHandler2 getResponseHandler() {
        return this.responseHandler;
    }
}
