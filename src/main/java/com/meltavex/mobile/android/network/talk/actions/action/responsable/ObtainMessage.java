package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ObtainMessage extends BaseIqResponseActionHandler {

    public static Iq buildLatestMsgsRequest(MessageSource source, long sessionId, long msgId) {

        Iq iq = new Iq();
        iq.type = "get";
        iq.query = new Query();

        switch (source) {
            case GROUP:
                iq.query.xmlns = "http://rooms.im-service.example/latestmsgs";
                break;
            default:
                iq.query.xmlns = "http://direct.im-service.example/latestmsgs";
                break;
        }

        Item item = new Item();
        item.id = String.valueOf(sessionId);
        item.localMaxMsgId = String.valueOf(msgId);
        item.count = "15";

        iq.query.items.add(item);
        return iq;
    }

    @Override
    public final void handleNode(XMPPNode nodeP) {

        Iq node = (Iq) nodeP;

        List<Message> messages = new ArrayList<Message>();

        for (Iterator it = node.query.items.iterator(); it.hasNext();) {
            Item item = (Item) it.next();

            messages.add(item.message);

        }
        this.handleMessages(messages);
    }

    public abstract void handleMessages(List messages);

}
