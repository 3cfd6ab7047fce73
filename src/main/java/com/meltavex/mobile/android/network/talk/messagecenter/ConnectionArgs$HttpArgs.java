package com.meltavex.mobile.android.network.talk.messagecenter;

import java.util.HashMap;

public class ConnectionArgs$HttpArgs extends ConnectionArgs$AbstractArgs {

	/**
	 * A shared static map; params copies it, so later changes to one instance do not alter the
	 * defaults.
	 */
	private static HashMap defaults = new HashMap() {
		{
			// retry count, retry interval, timeout (75 s), post timeout (10 s)
			put(0, 20);
			put(1, -1);
			put(2, 75000);
			put(3, 10000);
		}
	};

	@Override
	protected final HashMap createDefaults() {
		return defaults;
	}
}
