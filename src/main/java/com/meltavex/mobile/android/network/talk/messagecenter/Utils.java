package com.meltavex.mobile.android.network.talk.messagecenter;

import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.utils.Config;
import com.meltavex.mobile.android.network.talk.utils.SystemService;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.util.List;

/**
 * Helpers of the talk connection: network state, XML parsing and the HTTP client.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The same value, in milliseconds, for the connect timeout and the socket read timeout; 0
     * means no timeout.
     */
    public static HttpClient createHttpClient(int timeoutMillis) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
        HttpConnectionParams.setSoTimeout(params, timeoutMillis);
        return new DefaultHttpClient(params);
    }

    public static String getXMPPNodeValue(XMPPNode node) {
        return node == null ? null : node.getValue();
    }

    /**
     * Whether this app's process is the one in the foreground.
     */
    public static boolean isForeground() {
        // False when the process list is null or no process carries the package name.
        ActivityManager manager = (ActivityManager) TalkManager.INSTANCE.getContext()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            String name = TalkManager.INSTANCE.getContext().getPackageName();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (name.equals(process.processName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * True for any connected active network, whatever its type.
     */
    public static boolean isNetworkWell() {
        NetworkInfo info = SystemService.getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * False on a connected mobile network; only Wi-Fi counts.
     */
    public static boolean isWifiOn() {
        NetworkInfo info = SystemService.getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isPublicAccount(String userId) {
        return PublicAccount.PUBLIC_ACCOUNTS.contains(userId);
    }

    /**
     * The root node of the XML text, or null when the root is not of this class.
     */
    @SuppressWarnings("unchecked")
    public static <T extends XMPPNode> T parseString(String xml, Class<T> rootClass) {
        // The parser is built for one root class and used once.
        XMLParser parser = new XMLParser(rootClass);
        parser.parse(xml);
        return (T) parser.getRoot();
    }

    /**
     * The head image of a user on the talk server.
     */
    public static String transFormIDToUrl(long userId) {
        // The user id is used as the path, e.g. 42 gives /head/42 on Config.serverHost.
        return "http://" + Config.serverHost + "/head/" + userId;
    }

    /**
     * &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
     */
    public static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    /**
     * Returns at once for 0 or less. An interrupt does not end the wait: the sleep restarts for
     * the time left, so after 300 of 1000 ms it sleeps about 700 more.
     */
    public static void waitTimeWithoutInterrupt(long millis) {
        long end = System.currentTimeMillis() + millis;
        long left = millis;
        while (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                // the wait goes on until the time is up
            }
            left = end - System.currentTimeMillis();
        }
    }
}
