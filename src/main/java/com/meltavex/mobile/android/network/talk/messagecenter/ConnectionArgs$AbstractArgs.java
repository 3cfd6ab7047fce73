/*
 * Holds connection settings in a map seeded from the subclass's createDefaults at construction;
 * get returns null for unknown keys.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import java.util.HashMap;

abstract class ConnectionArgs$AbstractArgs {

	private HashMap params = new HashMap();

	protected abstract HashMap createDefaults();

	public ConnectionArgs$AbstractArgs() {
		this.params.putAll(this.createDefaults());
	}

	public final Object get(Object key) {
		return this.params.get(key);
	}
}
