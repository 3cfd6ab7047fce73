package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.MessageUtils;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public class DeleteMessage extends BaseIqResponseActionHandler {

    @Override
    public final void handleNode(XMPPNode nodeP) {
        MessageUtils.removeHistory(null);
    }

    @Override
    public final boolean needTransaction(){
        return true;
    }

}
