/*
 * Runs HttpRequestWrapper requests through shared per-priority async clients or through a fresh
 * sync client, recording each client under the request's Context so cancelAll can reach it. The
 * single process-wide instance holds a WeakHashMap from Context to a list of weak client
 * references, so this bookkeeping keeps neither a Context nor a client alive. Requests with a null
 * Context run without being recorded.
 */
package com.meltavex.newnet.http;

import android.content.Context;

import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.HttpRequestWrapper.HttpPriority;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class HttpClientUtils {
    private static HttpClientUtils instance;

    /**
     * Every access is guarded by synchronizing on this map.
     */
    private Map contextClients;

    public static synchronized HttpClientUtils getInstance() {
        if (instance == null) {
            instance = new HttpClientUtils();
        }
        return instance;
    }

    private HttpClientUtils() {
        this.contextClients = new WeakHashMap();
    }

    /**
     * Async clients are shared per priority, so the same client is appended again on every request
     * and one list may hold many references to it.
     */
    private AsyncHttpClient bindAsyncClient(Context context, HttpPriority priority) {
        AsyncHttpClient client = HttpClientFactory.getClient(priority);
        if (context != null) {
            synchronized (this.contextClients) {
            	List clients = (List) this.contextClients.get(context);
                if (clients == null) {
                	clients = new LinkedList();
                    this.contextClients.put(context, clients);
                }
                clients.add(new WeakReference(client));
            }
        }
        return client;
    }

    /**
     * A new SyncHttpClient is created for every call.
     */
    private SyncHttpClient bindSyncClient(Context context) {
        SyncHttpClient client = new SyncHttpClient();
        if (context != null) {
            synchronized (this.contextClients) {
            	List clients = (List) this.contextClients.get(context);
                if (clients == null) {
                	clients = new LinkedList();
                    this.contextClients.put(context, clients);
                }
                clients.add(new WeakReference(client));
            }
        }
        return client;
    }

    /**
     * A null request is ignored; the client is recorded before the request starts.
     */
    public final void executeAsync(HttpRequestWrapper request) {
        if (request != null) {
            AsyncHttpClient client = bindAsyncClient(request.getContext(), request.getPriority());
            client.doRequest(request);
        }
    }

    public final void executeSync(HttpRequestWrapper request) {
        if (request != null) {
            SyncHttpClient client = bindSyncClient(request.getContext());
            client.doRequest(request);
        }
    }

    /**
     * Every live client of every Context is cancelled, a shared client possibly several times. The
     * map is then cleared, so later requests start new lists.
     */
    public final void cancelAll(boolean mayInterruptIfRunning) {
        synchronized (this.contextClients) {
            Collection<List<WeakReference<AsyncHttpClient>>> values = this.contextClients.values();
            if (values != null) {
                for (List<WeakReference<AsyncHttpClient>> clients : values) {
                    for (WeakReference<AsyncHttpClient> r : clients) {
                        AsyncHttpClient c = r.get();
                        if (c != null) {
                            c.cancelAll(mayInterruptIfRunning);
                        }
                    }
                }
            }
            this.contextClients.clear();
        }
    }
}
