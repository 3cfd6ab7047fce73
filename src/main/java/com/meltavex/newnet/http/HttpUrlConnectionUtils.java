package com.meltavex.newnet.http;

import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.HttpRequestWrapper.HttpType;
import com.meltavex.newnet.HttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * The HttpManager path on every SDK here: sends a request with HttpURLConnection and hands the
 * response, as an Apache HttpResponse, to the request's handler.
 */
public class HttpUrlConnectionUtils {
	private static final int TIMEOUT = 30000;
	/**
	 * Applies to every request made after the change.
	 */
	private static boolean gzip = false;

	/** Asks servers for gzip bodies (and unpacks them). */
	public static void setGzip(boolean on) {
		gzip = on;
	}

	/** Runs the request on the executor of its priority. */
	public static void executeAsync(final HttpRequestWrapper wrapper) {
		// Each priority has its own executor.
		HttpClientFactory.getExecutor(wrapper.getPriority()).execute(new Runnable() {
			@Override
			public void run() {
				executeSync(wrapper);
			}
		});
	}

	/** Runs the request on this thread; the handler gets start, then the outcome, then finish. */
	public static void executeSync(HttpRequestWrapper wrapper) {
		HttpResponseHandler handler = wrapper.getHandler();
		IRequestHost host = wrapper.getHost();
		try {
			// An inactive host gets a cancel instead of a start; the finally block still sends
			// finish.
			if (host != null && !host.isActive()) {
				if (handler != null) {
					handler.sendCancel();
				}
				return;
			}
			if (handler != null) {
				handler.sendStart();
			}
			HttpEntity entity = wrapper.getEntity();
			// Params become the body only for non-GET requests that have no entity.
			if (entity == null && wrapper.getType() != HttpType.Get && wrapper.getParams() != null) {
				entity = wrapper.getParams().getEntity();
			}
			String url = wrapper.getUrl();
			if (wrapper.getType() == HttpType.Get && wrapper.getParams() != null) {
				String query = wrapper.getParams().getParamString();
				if (query.length() > 0) {
					url += (url.indexOf('?') < 0 ? "?" : "&") + query;
				}
			}
			HttpResponse response = send(url, wrapper.getType(), wrapper.getHeaderMap(), entity);
			// On an interrupted thread the response is dropped with no failure, and finish is
			// still sent.
			if (handler != null && !Thread.currentThread().isInterrupted()) {
				handler.handleResponse(response);
			}
		} catch (Exception e) {
			// Any exception, including one thrown by handleResponse, becomes a failure with a null
			// object.
			if (handler != null) {
				handler.sendFailure(e, null);
			}
		} finally {
			if (handler != null) {
				handler.sendFinish();
			}
		}
	}

	public static HttpResponse request(String url, HttpType type) throws IOException {
		return send(url, type, null, null);
	}

	public static HttpResponse requestWithOptions(String url, HttpType type, Map headers) throws IOException {
		return send(url, type, headers, null);
	}

	/**
	 * Connect and read each time out after 30 seconds.
	 */
	private static HttpResponse send(String url, HttpType type, Map headers, HttpEntity entity) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// Get becomes GET.
		conn.setRequestMethod(type.name().toUpperCase());
		if (headers != null) {
			for (Object name : headers.keySet()) {
				// Header names and values must be Strings, or the cast throws.
				conn.setRequestProperty((String) name, (String) headers.get(name));
			}
		}
		if (gzip) {
			// Set after the caller's headers, so it replaces a caller's Accept-Encoding.
			conn.setRequestProperty("Accept-Encoding", "gzip");
		}
		if (entity != null) {
			// A caller's Content-Type header takes precedence over the entity's.
			if (entity.getContentType() != null && conn.getRequestProperty("Content-Type") == null) {
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			}
			conn.setDoOutput(true);
			// When the length is unknown (-1), HttpURLConnection buffers the whole body before
			// sending it.
			if (entity.getContentLength() >= 0) {
				conn.setFixedLengthStreamingMode(entity.getContentLength());
			}
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
		}
		int code = conn.getResponseCode();
		// A status of 400 or more is read from the error stream, which can be null.
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		long length = conn.getContentLengthLong();
		if (in == null) {
			in = new ByteArrayInputStream(new byte[0]);
			length = 0;
		} else if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
			in = new GZIPInputStream(in);
			// The length header gives the compressed size, so the unpacked length is reported as
			// unknown.
			length = -1;
		}
		BasicHttpResponse response = new BasicHttpResponse(
				new BasicStatusLine(HttpVersion.HTTP_1_1, code, conn.getResponseMessage()));
		for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
			// A null key holds the status line, which is already in the status line built above.
			if (field.getKey() != null) {
				for (String value : field.getValue()) {
					response.addHeader(field.getKey(), value);
				}
			}
		}
		// The body stream is left open; whoever reads the entity closes it.
		BasicHttpEntity body = new BasicHttpEntity();
		body.setContent(in);
		body.setContentLength(length);
		body.setContentType(conn.getContentType());
		response.setEntity(body);
		return response;
	}
}
