package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.db.CommonGroupFlag;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;

import java.util.Iterator;

public class QueryJoinedGroupList extends BaseIqResponseActionHandler {
    @Override
    public final void handleNode(XMPPNode nodeP) {
        Iq iq = (Iq) nodeP;
        Iterator it = iq.query.items.iterator();
        while (it.hasNext()) {
            Item item = (Item) it.next();
            Room room = Room.getRoom(item.id, item.name);
            room.isValid = true;
            room.commonGroup = "1".equals(item.relationType) ?
                    CommonGroupFlag.COMMON : CommonGroupFlag.UNCOMMON;
            room.save();
        }
    }

}
