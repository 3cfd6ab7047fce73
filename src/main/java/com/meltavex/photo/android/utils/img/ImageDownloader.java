/*
 * Gives each instance a fixed pool of three worker threads and shares one connectivity receiver
 * across all instances. The constructor registers that receiver with the application context the
 * first time a context is available and counts instances; finalize decrements the count and
 * unregisters the receiver when it reaches zero. The receiver keeps the static connected flag and
 * proxyHost in step with the active network.
 */
package com.meltavex.photo.android.utils.img;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.utils.Methods;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;

public class ImageDownloader {
	
	private final ThreadPoolExecutor threadPool;

	public ImageDownloader() {
		// Core and maximum are both 3 with an unbounded queue, so at most three tasks run at once
		// and extra tasks wait instead of being rejected.
		threadPool = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue());
		ThreadPoolExecutor o =new ThreadPoolExecutor(2, 2, 5, TimeUnit.SECONDS,
				new LinkedBlockingQueue());
		// Locking on the class guards receiverRegistered and instanceCount, which finalize changes
		// under the same lock.
		synchronized (ImageDownloader.class) {
			if (!ImageDownloader.receiverRegistered) {
				Context context = PhotoApplication.getApplication();
				// Without an application context registration is skipped and the flag stays false,
				// so a later constructor tries again.
				if (context != null) {
					final IntentFilter filter = new IntentFilter();
					filter
							.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
					context.registerReceiver(
							ImageDownloader.connectivityReceiver, filter);
					ImageDownloader.receiverRegistered = true;
				}
			}
			// Once core threads may time out, all three threads end after 30 idle seconds, so an
			// idle downloader holds no threads.
			if (Methods.isSdkAtLeast(9)) {
				threadPool.allowCoreThreadTimeOut(true);
				threadPool.allowCoreThreadTimeOut(true);
			}
			// The count rises even when registration was skipped; finalize unregisters only when
			// it falls back to zero.
			++ImageDownloader.instanceCount;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		synchronized (ImageDownloader.class) {
			--ImageDownloader.instanceCount;
			// Checking receiverRegistered avoids unregistering a receiver that was never
			// registered, which Android rejects with an exception.
			if ((ImageDownloader.instanceCount == 0)
					&& ImageDownloader.receiverRegistered) {
				Context context = PhotoApplication.getApplication();
				if (context != null) {
					context.unregisterReceiver(ImageDownloader.connectivityReceiver);
					ImageDownloader.receiverRegistered = false;
				}
			}
		}
	}

	/** Network state, updated by the connectivity receiver. */
	static boolean connected = false;
	/**
	 * volatile so a proxy set by the receiver is visible to other threads without locking.
	 */
	static volatile HttpHost proxyHost = null;
	static private boolean receiverRegistered = false;
	static private int instanceCount = 0;

	static private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			// check network connection
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
			// With no connected network the method returns before touching proxyHost, which keeps
			// its previous value.
			if (activeInfo == null || !activeInfo.isConnected()) {
				// no network connection
				ImageDownloader.connected = false;
				return;
			}
			ImageDownloader.connected = true;

			String apn = activeInfo.getExtraInfo();
			// Resetting first means a switch to a network with another or no APN drops the old
			// proxy.
			proxyHost = null;
			if (apn != null) {

				new StringBuilder("apn: ").append(apn);
				// Lower-casing makes the comparisons case-insensitive, so "CMWAP" selects the same
				// proxy as "cmwap".
				apn = apn.toLowerCase();
				if (apn.equals("cmwap") || apn.equals("uniwap")
						|| apn.equals("3gwap")) {
					proxyHost = new HttpHost("10.0.0.172", 80, "http");
				} else if (apn.equals("ctwap")) {
					proxyHost = new HttpHost("10.0.0.200", 80, "http");
				}
			}

			new StringBuilder("proxy: ").append(proxyHost);
		}
	};
	
}
