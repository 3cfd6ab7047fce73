/*
 * Wraps the socket's input stream so that each chunk read through read(byte[], int, int) is logged
 * as downloaded text and zeroes the connection's shared idle counter.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import com.meltavex.mobile.android.log4tester.LogPool;
import com.meltavex.mobile.android.log4tester.LogType;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SocketConnection$2 extends FilterInputStream {
    private SocketConnection connection;

    SocketConnection$2(SocketConnection socketConnection, InputStream inputStream) {
        super(inputStream);
        this.connection = socketConnection;
    }

    @Override
    public synchronized int read(byte[] data, int offset, int byteCount) throws IOException {
        int readedCount = super.read(data, offset, byteCount);
        // End of stream (-1) is neither logged nor counted as activity, while a zero-length read
        // still logs an empty string and resets the counter.
        if (readedCount >= 0) {
            String message = new String(data, offset, readedCount);
            LogPool.log(LogType.TALK_TEXT_DOWNLOAD, message.getBytes().length, message);
            // Any received data resets the idle counter.
            this.connection.idleCount.set(0);
        }
        return readedCount;
    }
}
