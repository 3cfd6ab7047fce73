/*
 * Socket settings with defaults under keys 0 and 1; the map is static, so every instance starts
 * from it.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import java.util.HashMap;

public class ConnectionArgs$SocketArgs extends ConnectionArgs$AbstractArgs {

	private static HashMap defaults = new HashMap() {
		{
			// timeout (6 minutes), heartbeat interval (1 minute)
			put(0, 360000);
			put(1, 60000);
		}
	};

	@Override
	protected final HashMap createDefaults() {
		return defaults;
	}
}
