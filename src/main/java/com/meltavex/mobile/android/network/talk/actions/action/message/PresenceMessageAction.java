package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

public abstract class PresenceMessageAction extends Action {
    public PresenceMessageAction() {
        super(Presence.class);
    }

}
