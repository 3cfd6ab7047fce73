/*
 * Returns the system default HTTP proxy for the active network, except on Wi-Fi.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class HttpProxy {

    /**
     * Returns null with no active network, on Wi-Fi, or when no default host is set. Otherwise it
     * returns an HTTP Proxy for that host and port.
     */
    public static Proxy getProxy(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        String host = null;
        int port = 0;
        if (ni != null && ni.getType() != ConnectivityManager.TYPE_WIFI) {
            host = android.net.Proxy.getDefaultHost();
            port = android.net.Proxy.getDefaultPort();
        }
        if (host != null) {
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
        }
        return null;
    }
}
