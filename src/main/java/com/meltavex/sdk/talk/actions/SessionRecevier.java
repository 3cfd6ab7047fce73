/*
 * Receives broadcasts that track which chat session is on screen and hands the work to DBEvent as
 * database tasks. A show broadcast finds or creates the OpenedSession for its id and type. On the
 * first visit since the last reset, it asks the server for messages newer than the locally known
 * maximum id, then increments the counter and copies it into currentSession. A hide broadcast
 * clears currentSession's id, and connection_success zeroes every counter so the next visit
 * fetches again.
 */
package com.meltavex.sdk.talk.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import client.net.chat.Chat;

import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.actions.action.message.BaseSendAction2;
import com.meltavex.mobile.android.network.talk.actions.action.message.IGetLocalMsgInfo;
import com.meltavex.sdk.talk.actions.action.message.MessageProcessorImpl;
import com.meltavex.sdk.talk.actions.action.message.ObtainMessageImpl2;
import com.meltavex.sdk.talk.actions.action.responsable.ObtainMessage2;
import com.meltavex.sdk.talk.actions.action.responsable.ReqLatestNodeMessage;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.sdk.talk.utils.L;
import com.meltavex.sdk.talk.utils.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SessionRecevier extends BroadcastReceiver {
	// current session infomation
	public static final OpenedSession currentSession = new OpenedSession();
	/*
	 * SessionId, SessionType, OpenCount
	 */
	public static final List<OpenedSession> openedSessions =
			Collections.synchronizedList(new ArrayList<OpenedSession>());

	/**
	 * 是否是正在展示的会话
	 * 
	 * @param id
	 *            会话ID
	 * @param source
	 *            会话类型
	 * @return 是否是当前会话
	 */
	public static boolean isSessionOpen(final String id, final MessageSource source) {
		// True only when both id and source match and the counter is above zero. After a hide
		// broadcast the id is "", so no non-empty id matches.
		return currentSession.id.equals(id) && currentSession.source.equals(source)
				&& currentSession.openCount > 0;
	}

	@Override
	public void onReceive(Context context, final Intent intent) {
		// Broadcasts with any other action are ignored.
		if ("com.meet.right.talk.SESSION".equals(intent.getAction())) {
			DBEvent.post(new SampleDBUIRequest() {
				@Override
				public final void runDbOperation() {
					String sessionId = intent.getStringExtra("session_id");
					// valueOf throws when the type extra is missing or is not a MessageSource
					// name.
					MessageSource sessionType = MessageSource
							.valueOf(intent.getStringExtra("session_type"));
					// A missing shown extra defaults to true, so the broadcast counts as opening
					// the session.
					Boolean isShow = intent.getBooleanExtra("session_shown", true);
					L.format("OpenedSession receiver onRecv(id:%s, type:%s, isShow:%b)",
							sessionId, sessionType.name(), isShow);
					if (isShow) {
						OpenedSession findSession = null;
						for (OpenedSession session : openedSessions) {
							if (session.id.equals(sessionId) && session.source == sessionType) {
								findSession = session;
								break;
							}
						}
						if (findSession == null) {
							findSession = new OpenedSession(sessionId, sessionType);
							openedSessions.add(findSession);
						}
						// Zero means this is the first show since the entry was created or since
						// connection_success reset it.
						if (findSession.openCount == 0) {
							L.format("第一次进入(sessionId = %s, type = %s)",
									sessionId, sessionType.name());
							// Every type, including the default branch, takes the single-chat path
							// and parses the session id as a numeric uid.
							switch (sessionType) {
							case SINGLE:
							default:
								IGetLocalMsgInfo localMsgInfoRorSingleMsg = BaseSendAction2.localMsgInfo;
								MessageSource source = MessageSource.SINGLE;
								long uid = Long.parseLong(sessionId);

								// Counts this session's rows, excluding C_WEAK, that were either
								// sent successfully or received from the server.
								long msgCount = BaseTalkDao.queryLong(
										"select COUNT(*) from history where to_id = ? and msg_source = ? and type <> ? and ((direction = ? and status = ?) or direction = ?)",
										new String[] { sessionId, sessionType.name(),
												MessageType.C_WEAK.name(),
												MessageDirection.SEND_TO_SERVER.name(),
												MessageStatus.SEND_SUCCESS.name(),
												MessageDirection.RECV_FROM_SERVER.name() });
								T.verbose("session msg count :%d", msgCount);
								// Skips the request when the session has no such history or this
								// uid is already being processed.
								if (!MessageProcessorImpl.isProcessing(source, uid)
										&& msgCount > 0) {
									Chat.ReqLatest reqLatest = ObtainMessage2.buildLatestRequest(uid,
											localMsgInfoRorSingleMsg.getMaxMsgId(uid));
									new ReqLatestNodeMessage(reqLatest, new ObtainMessageImpl2(uid, sessionType, false) {
										@Override
										public void onMessagesLoaded(List<Chat.Msg> msgs) {
											// Lets the base class handle the messages before
											// checkSource runs.
											super.onMessagesLoaded(msgs);
											TalkManager.INSTANCE
													.checkSource(sessionType);
										}
									}).send();
								}
								break;
							}
						}
						// Incremented on every show, so a second show of the same session does not
						// fetch again.
						findSession.openCount++;

						currentSession.id = sessionId;
						currentSession.source = sessionType;
						// Copying the counter makes isSessionOpen return true for this session.
						currentSession.openCount = findSession.openCount;
					} else {
						// Only the id is cleared; source and openCount keep their values.
						currentSession.id = "";
					}
				}

				@Override
				public final void onUiFinished() {
				}
			});
		} else if ("connection_success".equals(intent.getAction())) {
			DBEvent.post(new SampleDBUIRequest() {
				@Override
				public void runDbOperation() {
					for (OpenedSession openedSession : openedSessions) {
						// After a reconnect, the next show of each session triggers the
						// latest-message request again.
						openedSession.openCount = 0;
					}
				}

				@Override
				public void onUiFinished() {

				}
			});
		}
	}
}
