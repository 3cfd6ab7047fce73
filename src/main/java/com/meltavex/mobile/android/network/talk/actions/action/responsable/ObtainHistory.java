package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.IObtainHistory;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ObtainHistory extends BaseIqResponseActionHandler {

    // 终极结束符.
    private static String maxMsgKey = "9223372036854775807";

    private static ArrayList emptyItems = new ArrayList();

    public static Iq buildHistoryRequest(IObtainHistory history, int encode) {

        Iq iq = new Iq();
        iq.type = "get";
        iq.query = new Query();

        switch (history.getSource()) {
            case GROUP:
                iq.query.xmlns = "http://rooms.im-service.example/msgs";
                break;
            default:
                iq.query.xmlns = "http://direct.im-service.example/msgs";
                break;
        }

        Item item = new Item();
        item.id = history.getSessionId();
        // 0为初始化,或者消息完全拉取
        if (history.getMsgkey().equals("0")) {
            item.msgId = maxMsgKey;
        } else {
            item.msgId = history.getMsgkey();
        }
        item.count = "15";

        iq.query.items.add(item);
        return iq;
    }

    @Override
    public final void handleNode(XMPPNode nodeP) {
        Iq node = (Iq) nodeP;
        if (node.query.items.isEmpty()) {
            onHistoryLoaded();
        } else {

            ArrayList history = new ArrayList(node.query.items.size());

            for (Iterator it = node.query.items.iterator(); it.hasNext();) {
                Item item = (Item) it.next();
                if (item.message != null && item.message.richBody != null && !item.message.richBody.mChilds.isEmpty()) {
                    history.addAll(MessageHistory.getModulesFromNode(item.message));
                }
            }
            if (history.isEmpty()) {
                onHistoryLoaded();
                return;
            }
            MessageHistory.setAudioPlayed(history, true);

            MessageSource source = ((MessageHistory) history.get(0)).source;
            String sessionId = ((MessageHistory) history.get(0)).sessionId;
            long nodeMaxMsgKey = ((MessageHistory) history.get(0)).msgKey;
            Long msgKey = 0L;

            for (Iterator it = history.iterator(); it.hasNext();) {
                MessageHistory h = (MessageHistory) it.next();
                if (h.msgKey > nodeMaxMsgKey) {

                    nodeMaxMsgKey = h.msgKey;
                }
            }

            Model.transactionSave(history);

            msgKey = nodeMaxMsgKey;

            new Update(MessageHistory.class)
                    .set("msg_key = ?", msgKey)
                    .where("to_id = ? and msg_source = ? and msg_key = ? and status = ?",
                            sessionId, source, 0, MessageStatus.SEND_FAILED).execute();

            if (source == MessageSource.GROUP) {
                Room room = Model.load(Room.class,
                        "room_id = ?", sessionId);
                if (room != null && ((room.maxMsgId == null)
                        || (room.maxMsgId < msgKey))) {
                    room.maxMsgId = msgKey;
                    room.save();
                }
            } else {
                Contact contact = Model.load(Contact.class,
                        "userid = ?", sessionId);
                if (contact != null && ((contact.maxMsgId == null)
                        || (contact.maxMsgId < msgKey))) {
                    contact.maxMsgId = msgKey;
                    contact.save();
                }
            }

            onHistoryLoaded();
        }
    }
    
    /**
     * 当一块历史数据被成功拉取之后被调用
     * 介于可能有批量消息，故不对消息个数和参数进行区分
     * */
    public abstract void onHistoryLoaded();

}
