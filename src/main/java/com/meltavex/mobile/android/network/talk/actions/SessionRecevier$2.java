/*
 * On connection success, resets every opened session's count to zero on the database thread, so
 * each session's next open reruns the fetch check.
 */
package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class SessionRecevier$2 extends SampleDBUIRequest {
    SessionRecevier$2(SessionRecevier recevier) {
    }

    @Override
    public final void onDbOperation() {
        // 连接成功后，所有会话的打开次数置为0
        for (OpenedSession session : SessionRecevier.openedSessions) {
            session.openCount = 0;
        }
    }
}
