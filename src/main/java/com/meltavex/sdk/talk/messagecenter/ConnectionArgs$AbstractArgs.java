/*
 * Holds a key-to-value map filled from the subclass's defaultValues() at construction; getArg
 * returns null for unknown keys.
 */
package com.meltavex.sdk.talk.messagecenter;

import java.util.HashMap;

/**
 * 抽象连接参数类.
 */
abstract class ConnectionArgs$AbstractArgs {
	private HashMap values = new HashMap();

	public ConnectionArgs$AbstractArgs() {
		values.putAll(defaultValues());
	}

	protected abstract HashMap defaultValues();

	public final Object getArg(Object param) {
		return values.get(param);
	}

}
