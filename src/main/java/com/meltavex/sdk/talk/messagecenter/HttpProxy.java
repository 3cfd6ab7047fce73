/*
 * Picks an HTTP proxy from the system default host and port when the active network is not Wi-Fi.
 * It returns null on Wi-Fi, with no active network, or when no default host is set.
 */
package com.meltavex.sdk.talk.messagecenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class HttpProxy {
    /** 非WiFi网络下返回系统默认代理，否则返回null. */
    public static Proxy getProxy(Context context) {
        String host = null;
        // CONNECTIVITY_SERVICE is the connectivity system service. getActiveNetworkInfo returns null
        // when no network is active, and then no proxy is used.
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean useProxy = false;
        int port;
        if (networkInfo != null){
        	int type = networkInfo.getType();
        	if (ConnectivityManager.TYPE_WIFI != type){
        		useProxy = true;
        	}
        }
        // On a mobile network with a default host, the result is an HTTP proxy to that host and
        // port. Otherwise host stays null, so port 0 is never used and null is returned.
        if (useProxy){
        	host = android.net.Proxy.getDefaultHost();
        	port = android.net.Proxy.getDefaultPort();
        }else{
        	host = null;
        	port = 0;
        }
        return host != null ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port))
                : null;
    }
}
