/*
 * Response handler that MessageUtils$2 attaches to its server history request; when
 * onHistoryLoaded runs, it repeats the enclosing request's local database read with the parent's
 * historyRequest, limit and offset, so the list is read again after the server history has been
 * pulled.
 */
package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.ObtainHistory;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.SingleDao;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;

import java.util.List;

class MessageUtils$2$1 extends ObtainHistory {
    private MessageUtils$2 parent;
    
    MessageUtils$2$1(MessageUtils$2 o) {
        parent = o;
    }

    @Override
    public final void onHistoryLoaded() {
        // 历史消息拉取后重新查询本地数据库
        List<MessageHistory> historyList = null;
        // Same source dispatch as MessageUtils$2.onDbOperation: SINGLE parses the session id as a
        // long, which throws NumberFormatException for non-numeric ids, while GROUP and any other
        // source load the Room whose room_id equals the session id.
        switch (parent.historyRequest.getSource()) {
            case SINGLE:
                historyList = SingleDao
                    .getLastMessageByUid(Long.parseLong(parent.historyRequest
                        .getSessionId()), parent.limit, parent.offset);
                break;

            case GROUP:
            default:
                Room room = Model.load(Room.class, "room_id = ?", 
                                       parent.historyRequest.getSessionId());
                historyList = GroupDao.getLastMessageByUid(room, parent.limit, parent.offset);
                break;
        }

        if (parent.callback != null) {
            IGetHistoryMessage callback = parent.callback;
        }
    }
}
