package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public class PublicAccountActivation extends BaseIqResponseActionHandler {

    public static Iq buildActivationIq(PublicAccount publicAccount) {

        Iq iq = new Iq();
        iq.type = "set";
        iq.from = TalkManager.INSTANCE.getUid() + "@mobile.im-service.example";
        iq.to = publicAccount.accountId + "@mobile.im-service.example";
        iq.query = new Query();
        iq.query.xmlns = "http://mobile.im-service.example/public/command";

        Item item = new Item();
        item.action = new XMPPNode("action");
        item.action.setValue("activation");
        item.content = new XMPPNode("content");

        iq.query.items.add(item);

        return iq;
    }

    @Override
    public final void handleNode(XMPPNode nodeP) {

    }

}
