/*
 * Database-thread request that handles one session broadcast. For a shown session it finds or adds
 * the matching OpenedSession in the shared list, on the first open since the count was last zero
 * asks the server for messages newer than the local maximum, increments the open count and copies
 * the session into the last-opened record; for a hidden session it clears the last-opened id.
 */
package com.meltavex.mobile.android.network.talk.actions;

import android.content.Intent;

import com.meltavex.mobile.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.mobile.android.network.talk.actions.action.message.IGetLocalMsgInfo;
import com.meltavex.mobile.android.network.talk.actions.action.message.MessageProcessorImpl;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.ObtainMessage;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.utils.L;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class SessionRecevier$1 extends SampleDBUIRequest {

    private Intent intent;

    SessionRecevier$1(SessionRecevier recevier, Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void onDbOperation() {
        String id = intent.getStringExtra("session_id");
        // session_type must name a MessageSource constant, since valueOf throws otherwise;
        // session_shown defaults to true when absent.
        MessageSource source = MessageSource.valueOf(
                intent.getStringExtra("session_type"));
        Boolean isShow = intent.getBooleanExtra("session_shown", true);
        L.log("OpenedSession receiver onRecv(id:%s, type:%s, isShow:%b)", id, source.name(), isShow);
        if (isShow) {
            // 更新打开的会话列表
            OpenedSession openedSession = null;
            // Matching needs both id and source, so a group and a single chat with the same id get
            // separate entries.
            for (OpenedSession session : SessionRecevier.openedSessions) {
                if (session.id.equals(id) && session.source == source) {
                    openedSession = session;
                    break;
                }
            }
            if (openedSession == null) {
                openedSession = new OpenedSession(id, source);
                SessionRecevier.openedSessions.add(openedSession);
            }

            if (openedSession.openCount == 0) {
                // 第一次打开时检测是否有必要拉消息
            	L.log("第一次进入(sessionId = %s, type = %s)", id, source.name());
                // GROUP reads its local maximum from roomMsgInfo, every other source from
                // historyMsgInfo.
                IGetLocalMsgInfo localMsgInfo = null;
                MessageSource originalSource = null;
                switch (source) {
                    case GROUP:
                        localMsgInfo = BaseSendAction.roomMsgInfo;
                        originalSource = MessageSource.GROUP;
                        break;
                    default:
                        localMsgInfo = BaseSendAction.historyMsgInfo;
                        originalSource = MessageSource.SINGLE;
                        break;
                }
                final IGetLocalMsgInfo fLocalMsgInfo = localMsgInfo;
                final MessageSource fOriginalSource = originalSource;
                // Session ids must be numeric for both sources; Long.parseLong throws
                // NumberFormatException otherwise.
                final long fId = Long.parseLong(id);
                // Counts stored non-INFO messages of this session that were received or sent
                // successfully.
                long tmp = BaseTalkDao.queryLong("select COUNT(*) from history where to_id = ? and msg_source = ? and type <> ? and ((direction = ? and status = ?) or direction = ?)", 
                			new String[] { id, source.name(), MessageType.INFO.name(), MessageDirection.SEND_TO_SERVER.name(), MessageStatus.SEND_SUCCESS.name(), MessageDirection.RECV_FROM_SERVER.name() });
                T.logStart();
                // The server is asked only when the session is not pending in MessageProcessorImpl
                // and has at least one such message; a count of 0 skips the request.
                if (!MessageProcessorImpl.isPending(fOriginalSource, fId) && tmp > 0) {
                	Iq request = ObtainMessage.buildLatestMsgsRequest(source, fId, fLocalMsgInfo.getMaxMsgId(fId));
                	IqNodeMessage act = new IqNodeMessage(request, new SessionRecevier$1$1(this, fId, source, false, source, fId));
                    act.send();
                }
            }
            // The count rises on every shown event, so only the first open after a reset reaches
            // the fetch check above.
            openedSession.openCount++;

            SessionRecevier.openedSession.id = id;
            SessionRecevier.openedSession.source = source;
            SessionRecevier.openedSession.openCount = openedSession.openCount;
        } else {
            // An empty id makes isSessionOpen false for any non-empty session id.
            SessionRecevier.openedSession.id = "";
        }
    }
}
