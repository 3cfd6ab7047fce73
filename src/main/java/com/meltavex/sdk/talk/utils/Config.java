/*
 * Holds the talk server host and ports and builds the HTTP talk and send URLs from them. setServer
 * is the only method that changes them. It runs once from the static initializer with the built-in
 * defaults, and again when the address-change receiver gets a new host. On a WAP connection it
 * points the talk and send URLs at the carrier proxy, otherwise at the configured host. The static
 * initializer reaches SystemService, so loading this class needs TalkManager's application to be
 * available.
 */
package com.meltavex.sdk.talk.utils;

import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

/**
 * 设置服务器地址
 */
public final class Config {

    /**
     * IP
     */
    private static String host = "10.4.24.49";
    /**
     * HTTP使用
     */
    private static int httpPort = 80;
    /**
     * socket使用
     */
    public static int socketPort = 25553;
    /**
     * 发送的URL
     */
    private static String sendUrl = "http://" + host + ":" + httpPort + "/send";
    /**
     * 获取URL
     */
    private static String talkUrl = "http://" + host + ":" + httpPort + "/talk";
    /**
     * Active Host
     */
    public static String activeHost = host;

    /**
     * 默认发送的URL
     */
    private static String defaultSendUrl = sendUrl;
    /**
     * 默认获取URL
     */
    private static String defaultTalkUrl = talkUrl;

    static {
        // Runs the network check once at class load, so the URLs match the current connection
        // before any caller reads them.
        setServer(host, httpPort, socketPort);
    }

    public static void setServer(String host, int http_port, int socket_port) {
        Config.host = host;
        Config.httpPort = http_port;
        Config.socketPort = socket_port;
        Config.activeHost = host;

        Config.defaultTalkUrl = "http://" + Config.host + ":" + Config.httpPort + "/talk";
        Config.defaultSendUrl = "http://" + Config.host + ":" + Config.httpPort + "/send";

        NetworkInfo activeNetInfo = SystemService.getConnectivityManager().getActiveNetworkInfo();

        // Only access points named cmwap, 3gwap or uniwap, compared without case, take the proxy
        // branch; null network info goes to the direct URLs.
        if (activeNetInfo != null
                && ("cmwap".equalsIgnoreCase(activeNetInfo.getExtraInfo())
                || "3gwap".equalsIgnoreCase(activeNetInfo
                .getExtraInfo()) || "uniwap"
                .equalsIgnoreCase(activeNetInfo.getExtraInfo()))) {

            // An empty proxy host falls back to a fixed host, and a negative proxy port falls back
            // to 80.
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();

            // 当设置了代理的时候单独设置地址
            String rootUrl = "http://"
                    + (TextUtils.isEmpty(proxyHost) ? "10.0.0.172" : proxyHost)
                    + ":" + (proxyPort < 0 ? 80 : proxyPort);

            // Only the URL paths are rerouted here; activeHost, httpPort and socketPort keep the
            // configured server.
            Config.talkUrl = rootUrl + "/talk";
            Config.sendUrl = rootUrl + "/send";
        } else {
            Config.talkUrl = Config.defaultTalkUrl;
            Config.sendUrl = Config.defaultSendUrl;
        }
    }
}
