/*
 * Keeps one process-wide instance that stores an application Context and picks the HTTP back end
 * once, at construction, from the platform version: HttpUrlConnectionUtils on API 9 and later,
 * HttpClientUtils before. HttpRequestWrapper.send and enqueue reach execute and enqueue here,
 * which pass a wrapper to the asynchronous or synchronous call of that back end. get2, download2
 * and post2 only build a wrapper with normal priority and no context or host; nothing is sent
 * until send or enqueue is called on it.
 */
package com.meltavex.newnet;

import android.content.Context;
import android.os.Build;

import com.meltavex.newnet.HttpRequestWrapper.HttpPriority;
import com.meltavex.newnet.HttpRequestWrapper.HttpType;
import com.meltavex.newnet.http.HttpClientUtils;
import com.meltavex.newnet.http.HttpUrlConnectionUtils;
import com.meltavex.newnet.http.RequestParams;

/*
 * http网络操作管理
 */
public class HttpManager {
	private static HttpManager instance;
	private Context context;
	/**
	 * Goes through getInstance, so calling it before init creates the instance and returns a null
	 * context.
	 */
	public static Context getContext() {
		return getInstance().context;
	}

	/**
	 * Repeated calls keep the same instance and only replace the stored context.
	 */
	public static synchronized void init(Context context) {
		if(instance == null) {
			instance = new HttpManager();
		}
		instance.context = context;
	}
	
	private HttpManager() {
		//判断系统版本号，在大于等于2.3的平台上使用 HttpUrlConnection;
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD){
			useUrlConnection=true;
		}else{
			useUrlConnection=false;
		}
	}

	/**
	 * 是否使用 HttpUrlConnection
	 * 由SDK_INT版本号区分
	 */
	public boolean useUrlConnection=true;
	
	/**
	 * 异步请求
	 * 
	 * @param wrapper
	 */
	protected static void execute(HttpRequestWrapper wrapper) {
		if (wrapper != null) {
			if(instance.useUrlConnection){
				HttpUrlConnectionUtils.executeAsync(wrapper);
			}
			else{
				HttpClientUtils client = HttpClientUtils.getInstance();
				client.executeAsync(wrapper);
			}
		}
	}

	/**
	 * 同步请求
	 * 
	 * @param wrapper
	 */
	protected static void enqueue(HttpRequestWrapper wrapper) {
		if (wrapper !=null) {
			if(instance.useUrlConnection){
				HttpUrlConnectionUtils.executeSync(wrapper);
			}else{
				HttpClientUtils client = HttpClientUtils.getInstance();
				client.executeSync(wrapper);
			}
		}
	}

	public static void setGzip(boolean enable){
		if(instance.useUrlConnection){
			HttpUrlConnectionUtils.setGzip(true);
			
		}else{
			HttpClientUtils client = HttpClientUtils.getInstance();
			client.cancelAll(true);
		}
	}
	

	public static HttpRequestWrapper get2(String url, HttpResponseHandler handler) {
		HttpPriority priority = HttpPriority.Normal;
		new StringBuilder("get(), url: ").append(url);
		HttpRequestWrapper wrapper= new HttpRequestWrapper(HttpType.Get, url);
		wrapper.setContext(null).setHandler(handler).setParams((RequestParams)null)
				.setHeaders(null)
				.setHost((IRequestHost)null).setPriority(priority);
		return wrapper;
	}

	public static HttpRequestWrapper download2(String url, String saveFilePath, HttpResponseHandler handler) {
		HttpPriority priority = HttpPriority.Normal;
		new StringBuilder("download(), url: ").append(url).append(", saveFilePath: ").append(saveFilePath);
		HttpRequestWrapper wrapper= new HttpRequestWrapper(HttpType.Get, url);
		// setSavePath creates RequestParams when none exist, and FileHttpResponseHandler later
		// reads the target path from them.
		wrapper.setContext(null).setHandler(handler).setHost((IRequestHost)null).setPriority(priority).setSavePath(saveFilePath);
		return wrapper;
	}

	public static HttpRequestWrapper post2(String url, HttpResponseHandler handler) {
		HttpPriority priority = HttpPriority.Normal;
		new StringBuilder("post(), url: ").append(url);
		HttpRequestWrapper wrapper= new HttpRequestWrapper(HttpType.Post, url);
		wrapper.setContext(null).setHandler(handler).setParams((RequestParams)null)
				.setHeaders(null)
				.setHost((IRequestHost)null).setPriority(priority).setContentType(null);
		return wrapper;
	}

	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}
}
