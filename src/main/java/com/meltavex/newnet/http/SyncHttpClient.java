package com.meltavex.newnet.http;

import android.content.Context;

import com.meltavex.newnet.HttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.util.concurrent.Future;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * AsyncHttpClient that runs each request on the calling thread and returns when it is done.
 */
public class SyncHttpClient extends AsyncHttpClient {

	@Override
	protected Future sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest request,
			String contentType, HttpResponseHandler responseHandler, Context context, IRequestHost host) {
		if (contentType != null) {
			request.addHeader("Content-Type", contentType);
		}
		// run() blocks the calling thread until the handler is done, so keep this off the main
		// thread. There is no Future, so callers must not use the null returned.
		new AsyncHttpRequest(client, httpContext, request, responseHandler, host).run();
		return null;
	}
}
