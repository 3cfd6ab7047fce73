package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public class CommandMessage extends BaseIqResponseActionHandler {

    @Override
    public final void handleNode(XMPPNode nodeP) {

    }

}
