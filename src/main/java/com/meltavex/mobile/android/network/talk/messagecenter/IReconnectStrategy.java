/*
 * Contract for scheduling a delayed reconnect and cancelling the scheduled one.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

public interface IReconnectStrategy {

	void scheduleReconnect();

	void cancel();

}
