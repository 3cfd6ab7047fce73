package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

public abstract class BaseIqResponseActionHandler extends ResponseActionHandler {

    public BaseIqResponseActionHandler() {
        super(Iq.class);
    }

    @Override
    public boolean checkActionType(XMPPNode nodeP) {
        Iq node = (Iq) nodeP;
        Iq requestNode = (Iq)responseNode;
        return requestNode.id.equals(node.id) && ("result".equalsIgnoreCase(node.type) || "error".equalsIgnoreCase(node.type));
    }
}
