/*
 * Database-thread request that reads a page of a session's latest messages from local storage and,
 * when the page is short or the request descriptor is invalid, sends a server history Iq through
 * MessageUtils$2$2 with MessageUtils$2$1 as its response handler. The four package-private fields
 * are read by those two classes as well as here, so they must be set before onDbOperation runs.
 */
package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.ObtainHistory;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.SingleDao;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.List;

class MessageUtils$2 extends SampleDBUIRequest {
    int offset;
    int limit;
    IObtainHistory historyRequest;
    IGetHistoryMessage callback;

    @Override
    public final void onDbOperation() {
        List<MessageHistory> historyList = null;
        switch (historyRequest.getSource()) {
            case SINGLE:
                historyList = SingleDao
                    .getLastMessageByUid(Long.parseLong(historyRequest
                        .getSessionId()), limit, offset);
                break;
            case GROUP:
            default:
                Room room = Model.load(Room.class, "room_id = ?", 
                                       historyRequest.getSessionId());
                historyList = GroupDao.getLastMessageByUid(room, limit, offset);
                break;
        }

        // 当本地数据不够或请求无效时，向服务器获取历史消息
        if (historyList.size() < limit || !historyRequest.isValid()) {
            // Example: limit 20 with 12 local rows gives 12 < 20, so the request is built; 20 rows
            // with a valid descriptor skip it.
            Iq request = ObtainHistory.buildHistoryRequest(historyRequest, 15);
            new MessageUtils$2$2(this, request, new MessageUtils$2$1(this)).send();
        }
    }
}
