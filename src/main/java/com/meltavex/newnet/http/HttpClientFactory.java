/*
 * Keeps one executor and one lazily created AsyncHttpClient for each request priority, so all
 * requests of a priority share one thread pool. getClient binds each new client to the executor of
 * the same priority, while getExecutor hands out the pools directly. All pool threads run at
 * priority 4, one below Thread.NORM_PRIORITY.
 */
package com.meltavex.newnet.http;

import com.meltavex.newnet.HttpRequestWrapper.HttpPriority;
import com.meltavex.newnet.deque.LIFOLinkedBlockingDeque;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpClientFactory {
	/**
	 * Five fixed threads over a LIFOLinkedBlockingDeque; core equals maximum, so the zero
	 * keep-alive never retires them. On rejection, DiscardOldestPolicy drops the task at the queue
	 * head and retries the new one, unless the pool is shut down.
	 */
	private static ExecutorService foregroundExecutor = new ThreadPoolExecutor(5, 5, 0, TimeUnit.MILLISECONDS, new LIFOLinkedBlockingDeque(), new ThreadFactory() {
		@Override
		public final Thread newThread(Runnable r) {
		    Thread thread = new Thread(r);
		    thread.setPriority(4);
		    return thread;
		}
	}, new ThreadPoolExecutor.DiscardOldestPolicy() {
		@Override
		public final void rejectedExecution(Runnable r, ThreadPoolExecutor tpe) {
		    super.rejectedExecution(r, tpe);
		    new StringBuilder("AsyncHttpClient.executor rejectedExecution(), e:").append(tpe);
		}
	});
	
	/**
	 * Configured like the foreground pool but kept separate, so normal-priority work cannot occupy
	 * foreground threads.
	 */
	private static ExecutorService normalExecutor = new ThreadPoolExecutor(5, 5, 0, TimeUnit.MILLISECONDS, new LIFOLinkedBlockingDeque(), new ThreadFactory() {
		@Override
		public final Thread newThread(Runnable r) {
		    Thread thread = new Thread(r);
		    thread.setPriority(4);
		    return thread;
		}
	}, new ThreadPoolExecutor.DiscardOldestPolicy() {
		@Override
		public final void rejectedExecution(Runnable r, ThreadPoolExecutor tpe) {
		    super.rejectedExecution(r, tpe);
		    new StringBuilder("AsyncHttpClient.executor rejectedExecution(), e:").append(tpe);
		}
	});
	
	/**
	 * Only two threads with the default unbounded queue, so background work waits in line rather
	 * than being discarded.
	 */
	private static ExecutorService backgroundExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public final Thread newThread(Runnable r) {
		    Thread thread = new Thread(r);
		    thread.setPriority(4);
		    return thread;
		}
	});
	
	private static AsyncHttpClient foregroundClient;
	
	private static AsyncHttpClient normalClient;
	
	private static AsyncHttpClient backgroundClient;
	
    /**
     * A null priority throws NullPointerException from the switch.
     */
    public static ExecutorService getExecutor(HttpPriority priority) {
        ExecutorService executor = null;
        switch (priority) {
            case Foreground:
                executor = foregroundExecutor;
                break;
            case Normal:
                executor = normalExecutor;
                break;
            case Background:
                executor = backgroundExecutor;
                break;
        }
        return executor;
    }
    
    /**
     * Each client is created on the first call for its priority, bound to that priority's executor
     * and returned on every later call.
     */
    public static AsyncHttpClient getClient(HttpPriority priority) {
        AsyncHttpClient client = null;
        switch (priority) {
            case Foreground:
                if (foregroundClient == null) {
                    foregroundClient = new AsyncHttpClient();
                    foregroundClient.setExecutor(foregroundExecutor);
                }
                client = foregroundClient;
                break;
            case Normal:
                if (normalClient == null) {
                    normalClient = new AsyncHttpClient();
                    normalClient.setExecutor(normalExecutor);
                }
                client = normalClient;
                break;
            case Background:
                if (backgroundClient == null) {
                    backgroundClient = new AsyncHttpClient();
                    backgroundClient.setExecutor(backgroundExecutor);
                }
                client = backgroundClient;
                break;
            default:
                break;
        }
        return client;
    }
}
