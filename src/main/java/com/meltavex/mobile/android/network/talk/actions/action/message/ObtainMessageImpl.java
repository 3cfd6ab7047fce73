package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.actions.MessageUtils;
import com.meltavex.mobile.android.network.talk.actions.SessionRecevier;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.ObtainMessage;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.node.Ack;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ObtainMessageImpl extends ObtainMessage
{
    private static Comparator keyComparator = new Comparator() {

        @Override
        public final int compare(Object a, Object b) {
            Message nodeA = (Message) a;
            Message nodeB = (Message) b;
            long lmsgkeyA = Long.parseLong(nodeA.lastMsgkey);
            long lmsgkeyB = Long.parseLong(nodeB.lastMsgkey);
            return (int) (lmsgkeyA - lmsgkeyB);
        }
    };

    long sessionId;

    MessageSource source;

    private boolean countUnread;

    boolean needsReset = false;

    private IGetLocalMsgInfo localMsgInfo;

    public ObtainMessageImpl(long sessionId, MessageSource source,
            boolean countUnread) {
        this.sessionId = sessionId;
        this.source = source;
        this.countUnread = countUnread;
        switch (this.source) {
            case GROUP:
                localMsgInfo = BaseSendAction.roomMsgInfo;
                break;
            default:
                localMsgInfo = BaseSendAction.contactMsgInfo;
                break;
        }
    }

    @Override
    public void handleMessages(List messages) {

        if (messages.isEmpty()) {
            return;
        }

        String sid = String.valueOf(sessionId);

        // lmsgkey_db为本地所持有的最新消息的key
        long lmsgkey_db = localMsgInfo.getMaxMsgId(sessionId);

        // 对当前消息排序
        Collections.sort(messages, keyComparator);

        // lmsgkey_s1为服务端返回的最新一条消息的key
        long lmsgkey_s1 = Long.parseLong(((Message) messages.get(0)).lastMsgkey);

        T.log();

        List<MessageHistory> result = new ArrayList<MessageHistory>();

        needsReset = lmsgkey_db < lmsgkey_s1;

        boolean snFlag = false;
        if (needsReset) {
            T.log();
            new Delete().from(MessageHistory.class)
                    .where(
                    "to_id = ? and (direction = ? or (direction = ? and status <> ?)) and msg_source = ?",
                    sessionId,
                    MessageDirection.RECV_FROM_SERVER,
                    MessageDirection.SEND_TO_SERVER,
                    MessageStatus.SEND_ING,
                    source).execute();
            snFlag = true;
        }

        for (Iterator it = messages.iterator(); it.hasNext();) {
            Message node = (Message) it.next();
            result.addAll(parseAndSaveHistory(node));
        }

        if (countUnread) {
            int unreadCount = MessageHistory.getUnreadCount(result);
            switch (source) {
                case GROUP:
                    Room room = result.get(0).room;

                    if (snFlag) {
                        room.unreadCount = unreadCount;
                    } else {
                        room.unreadCount = room.unreadCount + unreadCount;
                    }
                    T.log();
                    room.save();
                    break;
                case SINGLE:
                    Contact contact = Model.load(Contact.class,
                            "userid = ?", result.get(0).sessionId);
                    if (contact != null) {

                        if (snFlag) {
                            contact.unreadCount = unreadCount;
                        } else {
                            contact.unreadCount = contact.unreadCount + unreadCount;
                        }
                        T.log();
                        contact.save();
                    }
                    break;
                default:
                    break;
            }
            if (needsReset) {
                BaseTalkDao.setSnFlag(source, sid, true);
            }
        }

        // 显示当前消息的最大key
        long lmsgkey_s = Long.parseLong(
                ((Message) messages.get(messages.size() - 1)).msgkey);

        // 根据新key值更新消息的key
        localMsgInfo.setMaxMsgId(sessionId, lmsgkey_s);

        new Update(MessageHistory.class)
                .set("msg_key = ?", lmsgkey_s)
                .where("to_id = ? and msg_source = ? and msg_key = ? and status = ?",
                        sessionId, source, 0, MessageStatus.SEND_FAILED).execute();

        // 如果未达到目标key，则再次发送请求
        long lmsgkey_target = localMsgInfo.getPendingMsgId(sessionId);

        T.log();
        if (lmsgkey_target > lmsgkey_s) {
            Iq idp = buildLatestMsgsRequest(this.source, this.sessionId, lmsgkey_s);
            new IqNodeMessage(idp, new ObtainMessageImpl(sessionId, source, countUnread)).send();
        }

        // 正在前台显示，则需要对其返回ACK
        boolean reverseFlag = SessionRecevier.isSessionOpen(sid, source);
        if (reverseFlag) {
            Ack ack = MessageUtils.createAck(source, sid, reverseFlag);
            new NodeMessage(ack, EventType.DIRECT).send();
        }
    }

    private static List parseAndSaveHistory(Message msg) {
        List history = MessageHistory.getModulesFromNode(msg);
        MessageHistory.setAudioPlayed(history, false);
        for (Iterator iterator = history.iterator(); iterator.hasNext(); ((MessageHistory) iterator.next()).save()) {
            ;
        }
        return history;
    }
}
