/*
 * Reads the latest locally stored messages for a session and, when there are fewer than minCount
 * of them or the session reports itself invalid, asks the server for history from the session's
 * message key. Server replies become MessageHistory rows saved in one transaction. The largest key
 * in the batch is then written into failed unsent rows and into the contact's stored maximum
 * message id. minCount, limit and obtainHistory must be set before runDbOperation runs.
 */
package com.meltavex.sdk.talk.actions;

import client.net.chat.Chat;

import com.meltavex.sdk.talk.actions.action.responsable.ObtainHistoryMessage;
import com.meltavex.sdk.talk.actions.action.responsable.ReqHistoryNodeMessage;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.sdk.talk.db.SingleDao;
import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.sdk.talk.eventhandler.SampleDBUIRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息历史拉取
 * <p/>
 * 本地历史数量小于 minCount 或会话无效时，向 server 请求历史消息
 */
class HistoryFetchTask extends SampleDBUIRequest {

    /**
     * Threshold for the server fetch, also passed to the local query.
     */
    int minCount;
    int limit;
    IObtainHistory obtainHistory;
    IGetHistoryMessage historyMessage;

    @Override
    public final void runDbOperation() {

        List<?> modules;
        // Only SINGLE sessions have a local query. Any other source yields an empty list, so with
        // minCount above zero it always goes to the server.
        switch (obtainHistory.getSource()) {
        case SINGLE:
        	modules = SingleDao.getLastMessageByUid(Long.parseLong(obtainHistory.getSessionId()),
        			minCount, limit);
        	break;
        default:
        	modules = new ArrayList<MessageHistory>();
        	break;
        }

        // Example: with minCount 20, 12 local rows send a request, while 20 rows for a valid
        // session send nothing.
        if (modules.size() < minCount || !obtainHistory.isValid()) {
            // A key of "0" is swapped for MessageUtils.maxKey so the request starts from the top
            // of the key range. A non-numeric session id or key makes Long.parseLong throw
            // NumberFormatException.
            Chat.ReqHistory reqHistory =
                ObtainHistoryMessage.buildHistoryRequest(Long.parseLong(obtainHistory.getSessionId()),
                    Long.parseLong(obtainHistory.getMsgkey().equals("0") ? MessageUtils.maxKey : obtainHistory
                        .getMsgkey()));

            new ReqHistoryNodeMessage(reqHistory, new ObtainHistoryMessage() {
                @Override
                public void onMessagesLoaded(final List<Chat.Msg> list) {
                    // An empty reply skips saving and all key updates.
                    if (!list.isEmpty()) {
                        List<MessageHistory> mesList = new ArrayList<MessageHistory>(list.size());
                        for (Chat.Msg msg : list) {
                            if (null != msg) {
                                mesList.addAll(MessageHistory.getModulesFromNode(msg));
                            }
                        }
                        // Source and session id come from the first converted row and are applied
                        // to the whole batch.
                        MessageSource msgSrc = mesList.get(0).source;
                        String sessionId = mesList.get(0).sessionId;
                        long msgId = mesList.get(0).msgKey;
                        // Keeps the largest key. For example, keys 105, 110 and 108 give 110.
                        for (MessageHistory msgHistoryModule : mesList) {
                            msgId = (msgHistoryModule.msgKey > msgId ? msgHistoryModule.msgKey : msgId);
                        }

                        Model.transactionSave(mesList);
                        // 发送失败且 msg_key 为 0 的消息补上最大 msg_key
                        new Update(MessageHistory.class)
                            .set("msg_key = ?", msgId)
                            .where("to_id = ? and msg_source = ? and msg_key = ? and status = ?", sessionId, msgSrc, 0,
                                    MessageStatus.SEND_FAILED).execute();

                        // 更新maxMsgId
                        if (msgSrc == MessageSource.SINGLE) {
                            // The contact is found by userid equal to the session id. It is
                            // updated only when its maxMsgId is unset or smaller, so the stored
                            // value never decreases: stored 100 with a batch max of 110 becomes
                            // 110, while stored 120 stays.
                            Contact contact = Model.load(Contact.class, "userid = ?", sessionId);
                            if (contact != null && (contact.maxMsgId == null || contact.maxMsgId < msgId)) {
                                contact.maxMsgId = msgId;
                                contact.save();
                            }
                        } 
                    }
                    switch (obtainHistory.getSource()) {
                    case SINGLE:
                    	SingleDao.getLastMessageByUid(Long.parseLong(obtainHistory.getSessionId()),
                    			minCount, limit);
                    	break;
                    default:
                    	new ArrayList<MessageHistory>();
                    	break;
                    }
                    if (null != historyMessage) {
                    }
                }
            }) {
                @Override
                public void onStatusChanged(final int status) {
                    // Runs the base status handling before this task's own cases.
                    super.onStatusChanged(status);
                    switch (status) {
                    case 3:
                    case 5:
                        if (null != historyMessage) {
                        }
                        break;
                    }
                }
            }.send();
        }
    }

    @Override
    public final void onUiFinished() {
    }
}
