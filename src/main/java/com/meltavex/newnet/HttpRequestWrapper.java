/*
 * Describes one HTTP request as a chained builder: the constructor fixes method and URL, and
 * setters add priority, params, headers, entity, handler and extra data before send or enqueue
 * passes it to HttpManager. setHandler links the handler back to this wrapper, which is how
 * response handlers reach the request's params. Headers are a raw list of Header objects, offered
 * as an array or a name-to-value map.
 */
package com.meltavex.newnet;

import android.content.Context;

import com.meltavex.newnet.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * HTTP请求
 * 
 * 
 */
public class HttpRequestWrapper {

	/**
	 * 请求类型
	 * 
	 */
	public enum HttpType {
		Get, Post, Put, Delete;
	}

	/**
	 * 请求优先级
	 * 
	 */
	public enum HttpPriority {
		Foreground, // 前台优先
		Normal, // 一般优先
		Background; // 后台
	}

	/**
	 * 请求类型
	 */
	private HttpType type = HttpType.Get;
	/**
	 * 请求地址
	 */
	private String url;
	/**
	 * 优先级
	 */
	private HttpPriority priority = HttpPriority.Normal;
	/**
	 * 请求参数
	 */
	private RequestParams params;
	/**
	 * 请求头
	 */
	private List headers;
	/**
	 * 返回结果处理
	 */
	private HttpResponseHandler handler;
	/**
	 * 请求者
	 */
	private IRequestHost host = null;
	/**
	 * HTTP请求内容
	 */
	private HttpEntity entity = null;
	/**
	 * 请求附带的数据
	 */
	private Object data = null;
	/**
	 * 上下文实例
	 */
	private Context context;
	/**
	 * 自动重试
	 */
	private boolean autoRetry = false;

	private String contentType;
	
	public HttpRequestWrapper(HttpType type, String url) {
		this.type = type;
		this.url = url;
	}

	public final HttpRequestWrapper setPriority(HttpPriority priority) {
		this.priority = priority;
		return this;
	}

	/**
	 * The handler gets this wrapper here through setRequest, so file handlers can read the save
	 * path; a null handler is stored without linking.
	 */
	public final HttpRequestWrapper setHandler(HttpResponseHandler handler) {
		this.handler = handler;
		if (this.handler != null) {
			this.handler.setRequest(this);
		}
		return this;
	}

	public final HttpRequestWrapper setHost(final IRequestHost host) {
		this.host = host;
		return this;
	}

	public final HttpRequestWrapper setParams(RequestParams params) {
		this.params = params;
		return this;
	}

	/**
	 * Creates params on demand; a later setParams call replaces the object and drops this path, so
	 * set params first.
	 */
	public final HttpRequestWrapper setSavePath(String saveFilePath) {
		if (this.params == null) {
			this.params = new RequestParams();
		}
		this.params.setSaveFilePath(saveFilePath);
		return this;
	}
	
	public final HttpRequestWrapper setContentType(String contentType) {
		this.contentType = contentType;
		return this;
	}
	
	public final HttpRequestWrapper setEntity(HttpEntity entity) {
		this.entity = entity;
		return this;
	}

	public final HttpRequestWrapper setData(Object requestdata) {
		this.data = requestdata;
		return this;
	}
	
	public final HttpRequestWrapper setHeaders(List headers) {
		this.headers = headers;
		return this;
	}
	
	public final HttpRequestWrapper setContext(Context context) {
		this.context = context;
		return this;
	}

	public final String getContentType() {
		return contentType;
	}
	
	public final Context getContext() {
		return context;
	}
	
	public final Object getData() {
		return data;
	}
	
	public final String getUrl() {
		return url;
	}
	
	public final HttpRequestWrapper setAutoRetry(boolean autoRetry) {
		this.autoRetry = autoRetry;
		return this;
	}

	/**
	 * true goes through enqueue, the synchronous path; false goes through HttpManager.execute, the
	 * asynchronous one.
	 */
	public final HttpRequestWrapper send(boolean isSync) {
		if(isSync){
			enqueue();
		}else{
			HttpManager.getInstance();
			HttpManager.execute(this);
		}
		return this;
	}

	public final HttpType getType() {
		return type;
	}

	public final HttpPriority getPriority() {
		return priority;
	}

	public final RequestParams getParams() {
		return params;
	}

	public final HttpResponseHandler getHandler() {
		return handler;
	}

	public final IRequestHost getHost() {
		return host;
	}

	/**
	 * Returns null, not an empty array, when no header list was ever set or started.
	 */
	public final Header[] getHeaderArray() {
		Header[] result = null;
		if (headers != null) {
			result = new Header[headers.size()];
			headers.toArray(result);
		}
		return result;
	}

	/**
	 * Later headers with the same name overwrite earlier ones: adding Accept "a" then Accept "b"
	 * leaves only "b" in the map.
	 */
	public final Map getHeaderMap() {
		Map result = null;
		if (headers != null) {
			result = new HashMap();
			for (Iterator iterator = headers.iterator(); iterator.hasNext();) {
				Header header = (Header) iterator.next();
				result.put(header.getName(), header.getValue());
			}
		}
		return result;
	}

	public final HttpEntity getEntity() {
		return entity;
	}

	public final boolean isAutoRetry() {
		return autoRetry;
	}

	public final HttpRequestWrapper enqueue(){
		// getInstance makes sure the manager exists before the static enqueue reads it.
		HttpManager.getInstance();
		HttpManager.enqueue(this);
		return this;
	}
	/**
	 * Starts a list only when none exists; a list given to setHeaders is appended to in place.
	 */
	public final HttpRequestWrapper addHeader(String name, String value) {
		if (this.headers == null) {
			this.headers = new ArrayList();
		}
		this.headers.add(new BasicHeader(name, value));
		return this;
	}
}
