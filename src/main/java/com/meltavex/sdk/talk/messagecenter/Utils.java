package com.meltavex.sdk.talk.messagecenter;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.utils.Config;
import com.meltavex.sdk.talk.utils.SystemService;

/**
 * Helpers of the talk connection: the network state, XML push texts, head image addresses.
 */
public final class Utils {

    private Utils() {
    }

    public static boolean isNetworkWell() {
        NetworkInfo info = SystemService.getConnectivityManager().getActiveNetworkInfo();
        // Null when no network is active.
        return info != null && info.isConnected();
    }

    public static boolean isWifiOn() {
        NetworkInfo info = SystemService.getConnectivityManager().getActiveNetworkInfo();
        // An active Wi-Fi network that is not connected counts as off.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The root node of the XML text; it is of the given class when the text's root element is.
     */
    public static XMPPNode parseXml(String xml, Class<? extends XMPPNode> rootClass) throws Exception {
        XMLParser parser = new XMLParser(rootClass);
        parser.parse(xml);
        return parser.getRootNode();
    }

    /**
     * The head image of a user on the talk server.
     */
    public static String transFormIDToUrl(long userId) {
        // The host is read at each call, so a host change applies to later addresses.
        return "http://" + Config.activeHost + "/head/" + userId;
    }

    public static String unescape(String text) {
        // &amp; goes last, so "&amp;lt;" becomes "&lt;" and not "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
