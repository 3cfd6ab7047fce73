package com.meltavex.mobile.android.network.talk.messagecenter;

import android.app.Application;

import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.utils.Config;

/**
 * Keeps the one connection to the talk server: a socket, or HTTP long polling behind a wap
 * proxy. Messages wait in the connection queue until it is up.
 */
public final class ConnectionManager {
    /**
     * Volatile so that isConnected can read it without the class lock.
     */
    public static volatile Connection currentConnection;
    /**
     * Polls without pause while the app is in the foreground.
     */
    public static boolean activePolling = true;
    /**
     * Written only inside connect, under the class lock.
     */
    private static ConnectionArgs connectionArgs = new ConnectionArgs();

    private ConnectionManager() {
    }

    /**
     * Reuses the arguments of the last connect call.
     */
    public static void start() {
        connect(null, null);
    }

    /**
     * Starts a connection unless one is running; null arguments keep the ones given before.
     */
    public static synchronized void connect(Application application, ConnectionArgs args) {
        if (args != null) {
            connectionArgs = args;
        }
        // A live connection is kept even when new arguments were given; they apply on the next
        // connect that finds it dead.
        if (currentConnection != null && currentConnection.isAlive()) {
            return;
        }
        // The strategy and endpoints are set before Config.useProxy is read to pick the transport.
        Connection.setReconnectStrategy(ReconnectStrategyImpl.getInstance());
        Config.initEndpoints();
        currentConnection = Config.useProxy ? new HttpConnection(connectionArgs) : new SocketConnection(connectionArgs);
        currentConnection.start();
    }

    public static boolean isConnected() {
        // Read into a local once, so the null check and the status read see the same connection.
        Connection connection = currentConnection;
        return connection != null && connection.status == 16;
    }

    public static void sendMessage(IMessage message) {
        Connection.enqueueMessage(message);
    }
}
