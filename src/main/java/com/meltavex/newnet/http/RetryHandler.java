package com.meltavex.newnet.http;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a failed request up to maxRetries times when HttpExceptionRetry says the error is
 * worth a retry (or does not know it).
 */
public class RetryHandler implements HttpRequestRetryHandler {
	private final int maxRetries;

	public RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		// executionCount is the number of tries made so far. With maxRetries 2, the third failure
		// stops, giving one try plus two retries.
		if (executionCount > maxRetries) {
			return false;
		}
		return HttpExceptionRetry.getRetryPolicy(exception) != HttpExceptionRetry.RETRY.DONOT_RETRY;
	}
}
