/*
 * Pairs one HTTP and one socket settings object, each seeded with defaults.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

public class ConnectionArgs {

	public ConnectionArgs$HttpArgs httpArgs = new ConnectionArgs$HttpArgs();
	public ConnectionArgs$SocketArgs socketArgs = new ConnectionArgs$SocketArgs();
}
