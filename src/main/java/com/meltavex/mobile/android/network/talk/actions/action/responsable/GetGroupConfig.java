package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.CommonGroupFlag;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public class GetGroupConfig extends BaseIqResponseActionHandler {

    public static Iq createConfigRequest(String nodeId) {

        Iq iq = new Iq();
        iq.to = String.format("%s@rooms.im-service.example", nodeId);
        iq.type = "get";
        iq.query = new Query();
        iq.query.xmlns = "http://rooms.im-service.example/config";
        return iq;
    }

    @Override
    public final void handleNode(XMPPNode nodeP) {

        Iq node = (Iq) nodeP;
        Room room = null;

        room = Model.load(Room.class,
                "room_id = ?", node.query.id.getValue());

        if (room == null) {

            room = new Room();
            room.roomId = node.query.id.getValue();
            room.needUpdate = false;
        }
        room.roomName = node.query.name.getValue();
        room.commonGroup = "1".equals(node.query.relationTypeNode.getValue()) ?
                CommonGroupFlag.COMMON : CommonGroupFlag.UNCOMMON;
        room.roomType = "100".equals(node.query.typeNode.getValue()) ?
                RoomType.FRESH_MAN_GROUP : RoomType.DISCUESSION_GROUP;

        if (TextUtils.isEmpty(room.groupHeadUrl)) {
            room.groupHeadUrl = node.query.headUrl.getValue();
        }
        room.save();

    }

}
