/*
 * BroadcastReceiver that tracks which chat sessions are open. Session broadcasts and
 * connection-success broadcasts are handed to DBEvent as SessionRecevier$1 and SessionRecevier$2,
 * which update the static openedSessions list and the last-opened openedSession record;
 * isSessionOpen reads only the last-opened record.
 */
package com.meltavex.mobile.android.network.talk.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息列表打开的会话
 */
public class SessionRecevier extends BroadcastReceiver {
    // 最后打开的一条会话
    public static final OpenedSession openedSession = new OpenedSession();
    // 全局已经打开的会话
    public static final List<OpenedSession> openedSessions = Collections.synchronizedList(new ArrayList<OpenedSession>());

    /**
     * True only when the last-opened record matches both id and source and its openCount is
     * positive.
     */
    public static boolean isSessionOpen(String id, MessageSource source) {
        return SessionRecevier.openedSession.id.equals(id) &&
                SessionRecevier.openedSession.source.equals(source) &&
                SessionRecevier.openedSession.openCount > 0; // 有可用的session且已打开
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 打开会话
        if ("com.meltavex.mobile.android.talk.SESSION".equals(intent.getAction())) {
            // The session update runs as a DB request instead of inline in onReceive.
            DBEvent.sendDbRequest(new SessionRecevier$1(this, intent));
        } else if ("connection_success".equals(intent.getAction())) {
            // 连接成功
            DBEvent.sendDbRequest(new SessionRecevier$2(this));
        }
    }
}
