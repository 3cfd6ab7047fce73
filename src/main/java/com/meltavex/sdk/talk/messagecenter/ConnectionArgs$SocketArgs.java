/*
 * Socket defaults keyed by the integer PARAM_ constants: a 6-minute timeout and a 1-minute
 * heartbeat, both stored in milliseconds.
 */
package com.meltavex.sdk.talk.messagecenter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * socket连接参数，默认心跳间隔为1分钟，连接超时6分钟.
 */
public class ConnectionArgs$SocketArgs extends ConnectionArgs$AbstractArgs {

	private static HashMap socketDefaults = new HashMap() {
		{
			// TimeUnit turns 6 minutes into 360000 ms, narrowed to int.
			put(PARAM_TIMEOUT, (int) TimeUnit.MINUTES
					.toMillis(6));
			put(PARAM_HEARTBEAT_INTERVAL,
					(int) TimeUnit.MINUTES.toMillis(1));
		}
	};

	protected final HashMap defaultValues() {
		return socketDefaults;
	}

	public static final int PARAM_TIMEOUT             = 0;
	public static final int PARAM_HEARTBEAT_INTERVAL  = 1;
}
