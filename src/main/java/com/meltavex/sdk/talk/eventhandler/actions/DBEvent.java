/*
 * Runs DBRequest work serially on the event thread: post queues the request, and handleEvent runs
 * dbOperation with the request's argument, inside an ActiveAndroid transaction when
 * needTransaction is true, then passes the result to onDbOperationFinish.
 */
package com.meltavex.sdk.talk.eventhandler.actions;

import android.os.Message;

import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.sdk.talk.eventhandler.AbstractEvent;
import com.meltavex.sdk.talk.eventhandler.DBRequest;
import com.meltavex.sdk.talk.eventhandler.EventHandlerThread;
import com.meltavex.sdk.talk.eventhandler.EventType;

public class DBEvent extends AbstractEvent {

	public static void post(DBRequest request) {
		Message msg = EventHandlerThread.obtainMessage(EventType.DB);
		msg.obj = request;
		msg.sendToTarget();
	}

	@Override
	public final void handleEvent(Message message) {
		final DBRequest request = (DBRequest) message.obj;
		final Object arg = request.getArg();
		Object ret;
		if (request.needTransaction()) {
			ActiveAndroid.beginTransaction();
			try {
				ret = request.dbOperation(arg);
				// Reached only if dbOperation returns; on an exception endTransaction rolls back,
				// the error reaches EventHandler's catch, and onDbOperationFinish is skipped.
				ActiveAndroid.setTransactionSuccessful();
			} finally {
				ActiveAndroid.endTransaction();
			}
		} else {
			ret = request.dbOperation(arg);
		}

		request.onDbOperationFinish(arg, ret);
	}

}
