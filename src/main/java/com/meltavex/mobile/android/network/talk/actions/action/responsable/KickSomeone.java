package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import java.util.List;

public class KickSomeone extends BaseIqResponseActionHandler {
    @Override
    public final void handleNode(XMPPNode nodeP) {
    	//TODO:解析iq,获取要从群里踢出的用户列表
        List<String> uids = null;
        Contact c = null;
        for (String uid : uids) {
            c = Model.load(Contact.class, "userid=?", uid);
            if (c != null) {
                new Delete().from(RoomContactRelation.class).where(
                        "room=? and contact=?", null, c).execute();

            }
        }
    }

}
