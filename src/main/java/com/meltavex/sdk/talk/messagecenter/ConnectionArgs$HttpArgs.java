/*
 * HTTP defaults keyed by the integer PARAM_ constants: 20 retries, interval -1, a 75000 ms timeout
 * and a 10000 ms post timeout.
 */
package com.meltavex.sdk.talk.messagecenter;

import java.util.HashMap;

/**
 * Http连接参数，使用该参数默认的retryCount和timeout.
 */
public class ConnectionArgs$HttpArgs extends ConnectionArgs$AbstractArgs {
	private static HashMap httpDefaults = new HashMap() {
		{
			put(PARAM_RETRY_COUNT, 20);
			put(PARAM_RETRY_INTERVAL, -1);
			// 1.25 minutes is 1.25 × 60 × 1000 = 75000 ms.
			put(PARAM_TIMEOUT_MS, (int) (1.25F * 60 * 1000));
			put(PARAM_PORST_TIMEOUT_MS, 10 * 1000);
		}
	};

	protected final HashMap defaultValues() {
		return httpDefaults;
	}

	public static final int PARAM_RETRY_COUNT       = 0;
	public static final int PARAM_RETRY_INTERVAL    = 1;
	public static final int PARAM_TIMEOUT_MS        = 2;
	public static final int PARAM_PORST_TIMEOUT_MS  = 3;
}
