package com.meltavex.newnet.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Form parameters of a request and, for downloads, the file the body is saved to.
 */
public class RequestParams {
	/**
	 * LinkedHashMap keeps insertion order, so the parameters are sent in the order they were put.
	 */
	private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
	private String saveFilePath;

	public String getSaveFilePath() {
		return saveFilePath;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}

	/** "k=v&k2=v2" with URL-encoded values. */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Keys and values are form-encoded, so a space becomes '+'. A null key or value
				// throws NullPointerException, and an empty map gives an empty string.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	public HttpEntity getEntity() {
		// After encoding the string is plain ASCII, so its UTF-8 bytes match its characters one
		// for one.
		ByteArrayEntity entity = new ByteArrayEntity(getParamString().getBytes(StandardCharsets.UTF_8));
		entity.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
		return entity;
	}
}
