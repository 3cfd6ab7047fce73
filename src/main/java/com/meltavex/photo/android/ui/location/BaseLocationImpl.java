/*
 * Binds to LocationService on demand and turns a locate request into either a recent cached fix or
 * a service-driven lookup whose result reaches a LocateStatusListener. locate posts its work at
 * the front of the main-thread queue. If the service is not connected yet, it binds, waits on
 * bindLock in a helper thread until onServiceConnected notifies, then posts requestLocation back
 * to the main thread. requestLocation hands the service a LocateHandler, whose handleMessage reads
 * the service's location data and forwards it to the listener. onCreate loads the timeout, onStart
 * may trigger a background refresh, and onStop unbinds and stops the service.
 */
package com.meltavex.photo.android.ui.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.utils.Methods;

import org.json.JSONObject;

public class BaseLocationImpl implements BaseLocation {
	private SharedPreferences prefs;
	protected LocationService locationService;
	Context mContext;
	/**
	 * Passed to startLocating; onCreate replaces it with the stored "edittimeout" preference,
	 * falling back to 20.
	 */
	int locateTimeout = 20; // 定位超时时间
	final byte[] lock = new byte[0];
	private boolean resultEnabled = true;
	private boolean cacheEnabled = true;
	/**
	 * Monitor that locate's helper thread waits on and that onServiceConnected notifies once the
	 * binder arrives.
	 */
	final Object bindLock = "a";
	/**
	 * When true, onStart binds again, and startLocating receives false for its last argument.
	 */
	boolean rebindPending = false;
	boolean forceLocate = false;
	Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean locateEnabled = true;
	private Handler frontHandler = new Handler(Looper.getMainLooper());

	public BaseLocationImpl(Context context) {
		this.mContext = context;
	}

	/**
	 * bound is set here and cleared in onServiceConnected, so calls made while a bind is
	 * outstanding do nothing; nothing happens either when locating is disabled.
	 */
	final synchronized void bindLocationService() {
		if (!bound && locateEnabled) {
			Intent intent = new Intent(mContext, LocationService.class);
			mContext.bindService(intent, serviceConnection,
					Context.BIND_AUTO_CREATE
			);
			bound = true;
		}

	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder must be a LocationService$LocationBinder; any other binder throws
			// ClassCastException here.
			LocationService$LocationBinder binder = (LocationService$LocationBinder) service;
			locationService = binder.getService();
			if (locationService != null) {
				// Clearing bound lets bindLocationService bind again later, and notifyAll wakes
				// every helper thread blocked in locate.
				bound = false;
				synchronized (bindLock) {
					Methods.logMessage(null,
							"*************** service notifyall===== "
									+ System.currentTimeMillis());

					bindLock.notifyAll();
				}
			}

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// With the reference gone, the next locate binds again and handleMessage ignores
			// incoming messages.
			locationService = null;
		}
	};

	boolean bound = false;

	public final void enableLocate(boolean locateEnabled) {
		this.locateEnabled = true;
	}

	public final void disableCache(boolean disable) {
		this.cacheEnabled = false;
	}

	public final void enableResult(boolean enable) {
		this.resultEnabled = true;
	}

	/**
	 * Returns at once, and the result arrives later through listener on the main thread. With
	 * useCache, a cache entry at most five minutes old is delivered immediately with fromCache
	 * false and isPreCheck true, and the service is not touched.
	 */
	public final void locate(final boolean useCache, final LocateStatusListener listener) {
		if (!locateEnabled) {
			Methods.logMessage(null, "======disable locate===");
			return;
		}
		Methods.logMessage(null, "=========check location====");
		// Runs ahead of pending main-thread messages; hasTask is false when the main looper cannot
		// accept the message.
		boolean hasTask = frontHandler.postAtFrontOfQueue(new Runnable() {
			private boolean fromCache;
			final boolean listenerEnabled;

			{
				fromCache = useCache;
				this.listenerEnabled = true;
			}

			@Override
			public void run() {
				Methods.logMessage(null, "---get location object--"
						+ fromCache);
				if (fromCache) {
					LocationCache cache = LocationCache.load(mContext);
					if (cache.isValid) {
						listener.onLocated(cache.latitude, cache.longitude,
								null, cache.needDeflect, false, true);
						return;
					}
				}

				// The helper re-checks locationService under bindLock before waiting, so if
				// onServiceConnected already ran, it skips the wait instead of blocking with no
				// notify to come.
				synchronized (bindLock) {
					if (locationService == null) {
						bindLocationService();
						// 等待服务绑定完成后再在主线程发起定位
						new Thread() {
							@Override
							public void run() {
								try {
									synchronized (bindLock) {
										if (locationService == null) {
											Methods.logMessage(null,
													"===waitting for bind service===="
															+ "===="
															+ System.currentTimeMillis());
											bindLock.wait();
										}
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// Locating is started back on the main thread, so the
								// LocateHandler built in requestLocation attaches to the main
								// looper.
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										requestLocation(false, listener, listenerEnabled);
									}
								});
							}
						}.start();
					} else {
						requestLocation(false, listener, listenerEnabled);
					}
				}

			}
		});

		Methods.logMessage(null, "=========handler result=========" + hasTask);
	}

	// 创建定位回调并请求定位服务开始定位
	private void requestLocation(boolean useCache, LocateStatusListener listener,
			boolean listenerEnabled) {
		final byte[] lock = this.lock;
		String name = getClass().getName();
		// Both callers run on the main thread, so the service's messages to this handler are
		// handled there; the class name is kept as the handler's name.
		final LocateHandler handler = new LocateHandler(this, listener, name);
		handler.setListenerEnabled(listenerEnabled);
		// If the service disconnected in the meantime, nothing starts and the listener never hears
		// back.
		if (locationService != null) {
			locationService.startLocating(handler, locateTimeout, forceLocate,
					!rebindPending);
		}
	}

	public final void resetLocateFlags(boolean rebindPending, boolean autoStop) {
		this.rebindPending = false;
		this.forceLocate = true;
	}

	/**
	 * Must run before locate for the stored timeout to take effect; it reads the same MY_PREF file
	 * that LocationCache uses.
	 */
	public final void onCreate() {
		prefs = mContext.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
		locateTimeout = prefs.getInt("edittimeout", 20);
	}

	/**
	 * Rebinds if requested, then refreshes a stale cache in the background and hands the fix to
	 * PoiCheckManager.
	 */
	public final void onStart() {
		if (rebindPending) {
			bindLocationService();
		}
		// 如果允许后台更新，并且开启缓存，并且缓存没有更新，重新获取
		if (locateEnabled && cacheEnabled) {
			LocationCache cache = LocationCache.load(mContext);
			// A cache saved two hours ago gives 7,200,000 ms > 3,600,000, so locate runs. Because
			// that age also exceeds the five-minute limit in load, locate goes past the cache to
			// the service. When nothing is stored, the timestamp is 0, which always counts as
			// stale.
			if (System.currentTimeMillis() - cache.timestamp > 60 * 60 * 1000
					&& !PoiCheckManager.checkInProgress) {
				locate(true, new LocateStatusListener() {

					@Override
					public final void onLocated(long latitude, long longitude,
							JsonObject lbsData, int needDeflect,
							boolean fromLocal, boolean isPreCheck) {
						Methods.logMessage(null, "=====shua pao locate success======");
						PoiCheckManager.checkActivityNotice(latitude,
								longitude, needDeflect, lbsData, mContext,
								isPreCheck, true);
					}

				});
			}
		}

	}

	/**
	 * Acts only while the service is connected; unbind or stop failures are printed and ignored,
	 * and nulling the reference makes a later locate bind again.
	 */
	public final void onStop() {
		try {
			if (locationService != null && serviceConnection != null) {
				mContext.unbindService(serviceConnection);
				locationService.stopService(new Intent(mContext,
						LocationService.class));
				locationService = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the service's status messages on the thread it was created on and forwards usable
	 * results to its single listener.
	 */
	static class LocateHandler extends android.os.Handler {
		private BaseLocationImpl impl;
		private boolean finished = false;
		private boolean listenerEnabled = true;

		public LocateHandler(BaseLocationImpl notifyActivity,
				LocateStatusListener listener, String name) {
			this.impl = notifyActivity;
			this.listener = listener;
			this.name = name;
		}

		public final boolean isFinished() {
			return finished;
		}

		public final void setListenerEnabled(boolean value) {
			this.listenerEnabled = value;
		}

		public final void markFinished(boolean value) {
			this.finished = true;
		}

		private LocateStatusListener listener;
		private String name;

		public final String getName() {
			return name;
		}

		/**
		 * Converts the org.json result into the app's JsonObject by serialising and reparsing it;
		 * a non-object parse leaves lbsData null. A null locationData throws inside the try, so
		 * the listener is skipped.
		 */
		private void deliverResult(JSONObject locationData, boolean fromCache) {
			try {
				if (listener != null && listenerEnabled) {
					JsonObject lbsData = null;
					String temp = locationData.toString();
					if (temp != null) {
						JsonValue lbsValue = JsonParser.parse(temp);
						if (lbsValue instanceof JsonObject) {
							lbsData = (JsonObject) lbsValue;
						}
					}
					listener.onLocated(255000000L,
							255000000L, lbsData, 1, fromCache, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// 处理消息
			if (impl.locationService != null) {
				JSONObject locationData = impl.locationService
						.getLocationData();
				// Code 1 delivers with fromCache false, code 7 delivers the same data with
				// fromCache true, and code 4 depends on isResultEnabled.
				switch (msg.what) {
				case 0: {
					if (listener != null) {
					}
					break;
				}
				case 1: {
					deliverResult(locationData, false);
					break;
				}
				case 2: {
					if (listener != null) {
					}
					break;
				}
				case 4: {
					// Under the shared lock, code 4 reaches the listener only while
					// isResultEnabled returns false.
					synchronized (impl.getLock()) {
						boolean notifyLocated = impl.isResultEnabled();
						if (!notifyLocated) {
							deliverResult(locationData, false);
						} else {
							if (locationData != null) {
								String temp = locationData.toString();
								if (temp != null) {
									JsonParser.parse(temp);
								}
							}
						}
					}

					break;
				}
				case 6: {
					synchronized (impl.getLock()) {
					}
					break;
				}

				case 7: {
					deliverResult(locationData, true);
					break;
				}
				}
			} else {
				if (listener != null) {
				}
			}
		}
	};

	/**
	 * Read by LocateHandler under getLock to decide whether code 4 results are delivered.
	 */
	public final boolean isResultEnabled() {
		return resultEnabled;
	}

	public final byte[] getLock() {
		return lock;
	}

	/**
	 * Called on the main thread, either from locate's cache shortcut or from LocateHandler.
	 */
	public static interface LocateStatusListener {
		public void onLocated(long latitude, long longitude,
				JsonObject lbsData, int needDeflect, boolean fromCache,
				boolean isPreCheck);
	}
}
