/*
 * Bundles the argument sets; only the socket arguments are kept in a field.
 */
package com.meltavex.sdk.talk.messagecenter;

/**
 * 连接参数类.
 */
public class ConnectionArgs {

	/** socket连接参数 * */
	public ConnectionArgs$SocketArgs socketArgs;

	public ConnectionArgs() {
		new ConnectionArgs$HttpArgs();
		socketArgs = new ConnectionArgs$SocketArgs();
	}
}
