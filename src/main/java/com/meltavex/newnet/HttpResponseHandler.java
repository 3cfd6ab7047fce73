package com.meltavex.newnet;

import com.meltavex.newnet.http.BaseHttpResponseHandler;

import java.io.File;

import org.apache.http.client.HttpResponseException;

/**
 * The handler every request carries: BaseHttpResponseHandler under the names its users call.
 * Success reaches handleSuccess(Object) and then onSuccess; failure reaches handleFailure.
 * Callbacks run on the request's worker thread.
 */
public abstract class HttpResponseHandler extends BaseHttpResponseHandler {

	/**
	 * Package-private, so only classes in com.meltavex.newnet can attach the request.
	 */
	final void setRequest(HttpRequestWrapper request) {
		this.request = request;
	}

	public final HttpRequestWrapper getRequestWrapper() {
		return request;
	}

	@Override
	public void handleSuccess(int statusCode, Object obj) {
		handleSuccess(obj);
	}

	/**
	 * Every success reaches this method; override it to get the value before onSuccess.
	 */
	public void handleSuccess(Object obj) {
		onSuccess(obj);
	}

	/** Download path (FileDownloader): the file is complete. */
	public void onSuccess(int statusCode, File file) {
		// The download file goes through the status-taking handleSuccess, so it also ends in
		// handleSuccess(Object).
		handleSuccess(statusCode, file);
	}

	@Override
	public void onFailure(Throwable throwable, Object obj) {
		// Does nothing unless handleFailure is overridden.
		handleFailure(throwable, obj);
	}

	public void handleFailure(Throwable throwable, Object obj) {
	}

	/** Download path (FileDownloader): the server answered with a status of 300 or more. */
	public void onStatusFailure(HttpResponseException e, File file) {
		// The partly written file is passed on with the failure.
		onFailure(e, file);
	}

	/** Download path (FileDownloader): false rejects the response before it is read. */
	public boolean onResponseStart(int statusCode, long contentLength) {
		// The decision is left to onStart(int, long).
		return onStart(statusCode, contentLength);
	}

	@Override
	public void onSuccess(Object obj) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int progress, int max) {
	}
}
