/*
 * Runs GET and POST requests asynchronously over one shared Apache HttpClient and one shared
 * HttpContext. The constructor sets timeouts, connection pooling and the http/https schemes, adds
 * a proxy on mobile networks when the system has one, registers an interceptor that adds
 * defaultHeaders, and installs a retry handler. doRequest turns an HttpRequestWrapper into an
 * HttpGet or HttpPost and hands it to sendRequest. sendRequest submits an AsyncHttpRequest to the
 * executor and records the returned Future under its Android Context. cancelAll and cancelRequests
 * later walk that record to cancel futures Context by Context.
 */
package com.meltavex.newnet.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.HttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class AsyncHttpClient {
    /**
     * Used as the connection-manager wait, the socket read timeout and the connect timeout, so
     * each of these phases can take up to 30 seconds.
     */
    private static int timeoutMillis = 30000;

    private final DefaultHttpClient httpClient;
    private final HttpContext httpContext;
    /**
     * Keys are Android Contexts and values are lists of WeakReference to Future; sendRequest fills
     * it and cancelRequests drains it.
     */
    private final Map requestsByContext;
    /**
     * Read by the request interceptor each time a request is sent; keys are header names and
     * values are cast to String.
     */
    final Map defaultHeaders;
    private ExecutorService executor = null;

    public AsyncHttpClient() {
        BasicHttpParams httpParams = new BasicHttpParams();
        ConnManagerParams.setTimeout(httpParams, timeoutMillis);
        // At most 15 pooled connections per route and 30 in total; a request beyond that waits up
        // to timeoutMillis for a free connection.
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(15));
        ConnManagerParams.setMaxTotalConnections(httpParams, 30);

        HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // A thread-safe manager is required because several executor threads share this one
        // client.
        ThreadSafeClientConnManager connectionManager =
            new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        
        httpClient = new DefaultHttpClient(connectionManager, httpParams);

        // One context serves every request, so any attribute one request stores in it is visible
        // to later ones; the synchronized wrapper lets pool threads use it together.
        httpContext = new SyncBasicHttpContext(new BasicHttpContext());

        Context mContext = HttpManager.getContext();
        // 系统中是否有代理
        if (mContext != null) {
            NetworkInfo networkInfo;
            networkInfo = ((ConnectivityManager) mContext.getSystemService
                (Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

            if (networkInfo != null) {
                // A proxy is set only off Wi-Fi, and only when the system reports a non-empty
                // default host with a positive port; with no app context, no active network or on
                // Wi-Fi, requests go direct.
                if(networkInfo.getType() != android.net.ConnectivityManager.TYPE_WIFI) {
                    String defaultHost = Proxy.getDefaultHost();
                    int defaultPort = Proxy.getDefaultPort();
                    if (!TextUtils.isEmpty(defaultHost) && defaultPort > 0) {
                        // 优先走代理
                        HttpHost proxy = new HttpHost(defaultHost, defaultPort);
                        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                    }
                }
            }
        }

        // The interceptor reads defaultHeaders when each request is sent, not now, so the map
        // being assigned below this line does not matter as long as no request runs before the
        // constructor returns.
        this.httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
            public void process(HttpRequest request, HttpContext context) {
                Iterator<String> iterator = defaultHeaders.keySet().iterator();
                while (iterator.hasNext()) {
                    String s = iterator.next();
                    request.addHeader(s, (String) defaultHeaders.get(s));
                }
            }
        });

        this.httpClient.setHttpRequestRetryHandler(new RetryHandler(2));
        // Weak keys let an entry disappear once its Context is no longer referenced elsewhere,
        // even without a cancel call.
        this.requestsByContext = new WeakHashMap();
        this.defaultHeaders = new HashMap();

    }

    /**
     * Cancels every tracked future of the context and forgets the context. Futures that were
     * already collected are skipped. With mayInterruptIfRunning true, running tasks are interrupted, which
     * AsyncHttpRequest checks.
     */
    private void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        List list = (List) this.requestsByContext.get(context);
        if (list != null) {
            Iterator<WeakReference> iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Future future = (Future) iterator.next().get();
                if (future != null) {
                    future.cancel(mayInterruptIfRunning);
                }
            } while (true);
        }
        // Removed even when no list existed, so the Context is no longer tracked after a cancel.
        this.requestsByContext.remove(context);
    }

    /**
     * contentType is the Content-Type header and is added only when non-null. The executor is created lazily
     * with 3 threads unless setExecutor was called first.
     */
    protected Future sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
            HttpResponseHandler responseHandler, Context context, IRequestHost host) {
        if (contentType != null) {
            uriRequest.addHeader("Content-Type", contentType);
        }
        // A later setExecutor call does not move tasks already queued on this pool; they keep
        // running here.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
        AsyncHttpRequest asyncHttpRequest =
            new AsyncHttpRequest(client, httpContext, uriRequest, responseHandler, host);

        Future future = executor.submit(asyncHttpRequest);
        // Only requests given a Context are tracked; doRequest passes null for GET, so GET
        // requests are never reached by cancelAll.
        if (context != null) {
            List<WeakReference<Future>> list = (List<WeakReference<Future>>) this.requestsByContext.get(context);
            if (list == null) {
                list = new LinkedList<WeakReference<Future>>();
                this.requestsByContext.put(context, list);
            }
            // Held weakly so that a finished Future nobody else keeps can be collected;
            // cancelRequests then sees null and skips it.
            list.add(new WeakReference<Future>(future));
        }
        return future;
    }
    
    /**
     * Replaces the pool used for later submissions only; the previous pool is left as it is.
     */
    public final void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * A null wrapper is ignored and a type other than Get or Post throws RuntimeException; each
     * branch only builds the request and leaves execution to sendRequest.
     */
    public final void doRequest(HttpRequestWrapper httpRequestWrapper) {
        if (httpRequestWrapper == null) {
            return;
        }
        if (httpRequestWrapper.getType() == HttpRequestWrapper.HttpType.Get) {
           String uri = httpRequestWrapper.getUrl();
           Header[] headers = httpRequestWrapper.getHeaderArray();
           RequestParams params = httpRequestWrapper.getParams();
           HttpResponseHandler handler = httpRequestWrapper.getHandler();
           IRequestHost host = httpRequestWrapper.getHost();
            if (params != null) {
                String paramsStr = params.getParamString();
                if (uri.indexOf("?") == -1) {
                    uri += "?" + paramsStr;
                } else {
                    uri += "&" + paramsStr;
                }
            }
            HttpGet httpGet;
            httpGet = new HttpGet(uri);
            if (headers != null) {
            	// setHeaders replaces the headers on this request; defaultHeaders are still added
            	// afterwards by the interceptor.
            	httpGet.setHeaders(headers);
            }

            // No content type and a null Context, so this GET is not recorded in
            // requestsByContext.
            sendRequest(this.httpClient, this.httpContext, httpGet, null, handler, null, host);
        } else if (httpRequestWrapper.getType() == HttpRequestWrapper.HttpType.Post) {
           HttpEntity entity = httpRequestWrapper.getEntity();
            // Without a prepared entity the body comes from params, and when params are also null
            // the POST is sent with no body.
            if (entity == null) {
                Context  context = httpRequestWrapper.getContext();
                String uri       = httpRequestWrapper.getUrl();
                Header[] headers = httpRequestWrapper.getHeaderArray();
                RequestParams params     = httpRequestWrapper.getParams();
                String contentType       = httpRequestWrapper.getContentType();
                HttpResponseHandler handler = httpRequestWrapper.getHandler();
               IRequestHost        host     = httpRequestWrapper.getHost();

                HttpPost httpPost = new HttpPost(uri);
                if (params != null) {
                     httpPost.setEntity(params != null ? params.getEntity() : null);
                }
                if (headers != null) {
                	httpPost.setHeaders(headers);
                }
                sendRequest(httpClient, httpContext, httpPost, contentType, handler, context, host);
            } else {
                Context context = httpRequestWrapper.getContext();
                String  uri       = httpRequestWrapper.getUrl();
               Header[] headers   = httpRequestWrapper.getHeaderArray();
                String contentType = httpRequestWrapper.getContentType();
                HttpResponseHandler handler  = httpRequestWrapper.getHandler();
                IRequestHost host = httpRequestWrapper.getHost();

                HttpPost httpPost = new HttpPost(uri);
                if (entity != null) {
                    httpPost.setEntity(entity);
                }
                if (headers != null) {
                	httpPost.setHeaders(headers);
                }
                // Unlike GET, POST requests carry the wrapper's Context and can therefore be
                // cancelled per Context.
                sendRequest(this.httpClient, this.httpContext, httpPost, contentType, handler, context, host);
            }
        } else {
            throw new RuntimeException("not supported request type");
        }
    }

   /**
    * The keys are copied first because cancelRequests removes each key from the map, which would
    * break iteration over the live key set.
    */
   public final void cancelAll(boolean mayInterruptIfRunning) {
        if (!requestsByContext.isEmpty()) {
            List list = new ArrayList();
            list.addAll(requestsByContext.keySet());
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Context context = (Context) iterator.next();
                cancelRequests(context, mayInterruptIfRunning);
            } while (true);
        }
    }
}
