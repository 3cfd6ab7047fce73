/*
 * Runs database work on the event-handler thread: sendDbRequest posts a DBRequest, and
 * handleMessage calls its dbOperation with the request's own argument, inside a transaction when
 * the request asks for one, then passes the result and argument to onDbOperationFinish.
 */
package com.meltavex.mobile.android.network.talk.eventhandler.actions;

import android.os.Message;

import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.DBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;

public class DBEvent extends AbstractEvent {

    @Override
    public final void handleMessage(Message msg) {
        final DBRequest request = (DBRequest) msg.obj;
        final Object result;
        final Object arg = request.getArg();

        if (request.needTransaction()) {
            ActiveAndroid.beginTransaction();
            // If dbOperation throws, setTransactionSuccessful is skipped, endTransaction still
            // runs, and the exception leaves handleMessage, so onDbOperationFinish is not called.
            try {
                result = request.dbOperation(arg);
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        } else {
            result = request.dbOperation(arg);
        }

        request.onDbOperationFinish(result, arg);
    }

    public static void sendDbRequest(DBRequest request) {
        final Message msg = EventHandlerThread.obtainMessage(EventType.DB);
        msg.obj = request;
        msg.sendToTarget();
    }

}
