/*
 * Holds the talk server host, ports and the HTTP send and talk URLs as mutable statics, and
 * chooses between direct URLs and a WAP proxy. The static block runs initEndpoints once, after the
 * fields above it are set. Callers can run it again after changing serverHost or httpPort: it
 * rebuilds hostName and the default URLs from the current fields before checking the active
 * network. useProxy reports which choice was made.
 */
package com.meltavex.mobile.android.network.talk.utils;

import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

public final class Config {
	/**
	 * True after initEndpoints has pointed sendUrl and talkUrl at the proxy base; false when they
	 * hold the direct server URLs.
	 */
	public static boolean useProxy;

	public static String serverHost = "talk.m.example";
	public static int socketPort = 25553;
	public static int httpPort = 80;

	/**
	 * Built from the field values at class load; initEndpoints then overwrites it with either the
	 * direct or the proxy form.
	 */
	public static String sendUrl = "http://" + serverHost + ":" + httpPort
			+ "/send";
	public static String talkUrl = "http://" + serverHost + ":" + httpPort
			+ "/talk";

	public static String hostName = serverHost;

	private static String defaultSendUrl = sendUrl;
	private static String defaultTalkUrl = talkUrl;
	static {
		initEndpoints();
	}

	/**
	 * 如果是移动/联通用户并且使用wap接入点则使用wap代理
	 */
	public static void initEndpoints() {
		String serverHost = Config.serverHost;
		int httpPort = Config.httpPort, socketPort = Config.socketPort;
		Config.serverHost = serverHost;
		Config.httpPort = httpPort;
		Config.socketPort = socketPort;
		hostName = Config.serverHost;
		defaultTalkUrl = "http://" + Config.serverHost + ":" + Config.httpPort
				+ "/talk";
		defaultSendUrl = "http://" + Config.serverHost + ":" + Config.httpPort
				+ "/send";
		NetworkInfo info = SystemService.getConnectivityManager()
				.getActiveNetworkInfo();
		// Only cmwap, 3gwap and uniwap access points on the mobile network switch to the proxy;
		// any other network, or no active network at all, keeps the direct server URLs.
		if (info != null
				&& ("cmwap".equalsIgnoreCase(info.getExtraInfo())
						|| "3gwap".equalsIgnoreCase(info.getExtraInfo()) || "uniwap"
							.equalsIgnoreCase(info.getExtraInfo()))) {
			String proxy = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if (TextUtils.isEmpty(proxy))
				proxy = "10.0.0.172";
			if (port < 0)
				port = 80;
			String base = "http://" + proxy + ":" + port;
			talkUrl = base + "/talk";
			sendUrl = base + "/send";
			useProxy = true;
		} else {
			talkUrl = defaultTalkUrl;
			sendUrl = defaultSendUrl;
			useProxy = false;
		}
	}

}
