/*
 * Sends the history Iq built by MessageUtils$2 and watches its status, reading the enclosing
 * request's callback and limit when the status is 3 or 5.
 */
package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class MessageUtils$2$2 extends IqNodeMessage {
    private MessageUtils$2 parent;

    MessageUtils$2$2(MessageUtils$2 o, Iq iq, ResponseActionHandler handler) {
        super(iq, handler);
        parent = o;
    }

    @Override
    public void onStatusChanged(int status) {
        // Superclass processing runs first for every status; only codes 3 and 5 reach the callback
        // branch.
        super.onStatusChanged(status);
        switch (status) {
            case 3:
            case 5:
                if (parent.callback != null) {
                    IGetHistoryMessage callback = parent.callback;
                    int limit = parent.limit;
                }
            break;
        }
    }
}
