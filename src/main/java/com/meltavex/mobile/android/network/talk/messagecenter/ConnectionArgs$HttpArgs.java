package com.meltavex.mobile.android.network.talk.messagecenter;

import java.util.HashMap;

public class ConnectionArgs$HttpArgs extends ConnectionArgs$AbstractArgs {

	/**
	 * A shared static map; params copies it, so later changes to one instance do not alter the
	 * defaults.
	 */
	private static HashMap defaults = new ConnectionArgs$HttpArgs$1();

	@Override
	protected final HashMap createDefaults() {
		return defaults;
	}
}
