package com.meltavex.sdk.talk.messagecenter;

import android.app.Application;

import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.eventhandler.IMessage2;

/**
 * Keeps the one socket connection to the talk server. Messages wait in the connection queue
 * until it is up.
 */
public final class ConnectionManager {
    /**
     * Volatile because isConnected reads it without the lock.
     */
    public static volatile Connection sConnection;
    private static ConnectionArgs connectionArgs;

    private ConnectionManager() {
    }

    public static void start() {
        connect(TalkManager.INSTANCE.getApplication(), null);
    }

    /**
     * Starts a connection unless one is running; null arguments keep the ones given before.
     */
    public static synchronized void connect(Application application, ConnectionArgs args) {
        if (args != null) {
            connectionArgs = args;
        } else if (connectionArgs == null) {
            connectionArgs = new ConnectionArgs();
        }
        // A live connection is kept even when new arguments were given; they apply from the next
        // connect.
        if (sConnection != null && sConnection.isAlive()) {
            return;
        }
        // The reconnect strategy is set before the connection starts.
        Connection.setReconnectStrategy(ReconnectStrategyImpl.getInstance());
        sConnection = new SocketConnection(connectionArgs);
        sConnection.start();
    }

    /**
     * Closes the connection, if there is one, for good: it does not reconnect.
     */
    public static synchronized void stop() {
        // The field is cleared first, so isConnected answers false and connect starts anew,
        // whatever disconnect does.
        Connection connection = sConnection;
        sConnection = null;
        if (connection != null) {
            connection.disconnect(true);
        }
    }

    public static boolean isConnected() {
        Connection connection = sConnection;
        return connection != null && connection.state == Connection.CONNECTION_STATE_COMPLETED;
    }

    public static void send(IMessage2 message) {
        Connection.enqueueMessage(message);
    }
}
