/*
 * Implements a Connection over a TCP socket carrying an XML stream. connectLoop opens the socket,
 * sends the opening stanza and then blocks in SocketParser, which drives the handshake and
 * dispatch through the state field and send. closeStreams runs once parsing ends or fails. The
 * keep-alive pairs a repeating wakeup alarm with a receiver that writes a single space, and
 * onStopped tears both down along with the streams.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meltavex.mobile.android.log4tester.LogPool;
import com.meltavex.mobile.android.log4tester.LogType;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.utils.Config;
import com.meltavex.mobile.android.network.talk.utils.SystemService;
import com.meltavex.mobile.android.network.talk.utils.T;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketConnection extends Connection {
    /**
     * Templates keyed by type: 0 is auth, 1 opens the stream, 2 closes it, 3 is the login
     * response.
     */
    private static SparseArray<String> formats = new SparseArray<String>() {
        {
            put(0, "<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='SECRET_KEY'>%s</auth>");
            put(1, "<stream:stream online_deploy='false' >");
            put(2, "</stream:stream>");
            put(3, "<response %s>%s</response>");
        }
    };
    /**
     * Indexed by the current state, this gives 0→1, 1→2, 2→3, 3→3, 4→0 and 5→4; the parser applies
     * it after each handshake reply.
     */
    static final int[] nextState = new int[]{1, 2, 3, 3, 0, 4};
    private static final String keepAliveAction = TalkManager.INSTANCE.getApplication().getPackageName() + ".keepconnection";
    /**
     * One static intent serves both to set the alarm and to cancel it.
     */
    private static final PendingIntent keepAliveIntent
            = PendingIntent.getBroadcast(TalkManager.INSTANCE.getApplication(), 0, new Intent(keepAliveAction), 0);
    private static final IntentFilter keepAliveFilter = new IntentFilter(keepAliveAction);

    private OutputStream outputStream = null;
    private SocketConnection$SocketParser parser;
    private Socket socket = null;
    private InputStream inputStream = null;
    AtomicInteger idleCount = new AtomicInteger(0);
    /**
     * connectLoop sets 0 while connecting and 1 once the opening stanza is sent, the parser
     * advances it, and 4 marks the server closing the stream.
     */
    int state;
    private ConnectionArgs$SocketArgs args;
    private SocketConnection$KeepConnectionReciver keepAliveReceiver = new SocketConnection$KeepConnectionReciver(this);

    public SocketConnection(ConnectionArgs connectionArgs) {
        super(connectionArgs);
    }

    /**
     * Null or empty messages are skipped silently, and sending before connectLoop opens the socket
     * throws IOException. The lock keeps writes from the batch sender, parser and keep-alive from
     * interleaving.
     */
    final synchronized void send(String message) throws java.io.IOException {
        if (!TextUtils.isEmpty(message)) {
            if (this.outputStream != null) {
                LogPool.log(LogType.TALK_TEXT_UPLOAD, message.getBytes().length, message);
                this.outputStream.write(message.getBytes());
                this.outputStream.flush();
            } else {
                throw new IOException("mOutputStream is null!!!" + message);
            }
        }
    }

    @Override
    protected final String buildStanza(int type, Object... params) {
        // An unknown type falls back to a single space, which String.format returns unchanged, so
        // it yields the heartbeat text.
        String format = formats.get(type, " ");
        // The last two characters " >" are cut and loginParams is put before a new ">", so the
        // params can only fill specifiers that come from loginParams.
        if (type == 1) {
            format = format.substring(0, format.length() - 2) + loginParams + ">";
        }
        return String.format(format, params);
    }

    @Override
    protected final void configure(ConnectionArgs args) {
        attemptCount = 1;
        parser = new SocketConnection$SocketParser(this);
        this.args = args.socketArgs;
    }

    @Override
    protected final void sendBatch(List<IMessage> batch) {
        for (Iterator<IMessage> it = batch.iterator(); it.hasNext(); ) {
            IMessage m = it.next();
            // A message marked for retry waits 500 ms before it is written; an interrupt during
            // the wait is only printed.
            if (m.needRetry()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                send(m.getContent());
                m.sendWithStatus(4);
            } catch (IOException e2) {
                m.sendWithStatus(3);
                if (m.needRetry()) {
                    pendingMessages.add(m);
                }
                while (it.hasNext()) {
                    IMessage next = it.next();
                    next.sendWithStatus(3);
                    if (next.needRetry()) {
                        pendingMessages.add(next);
                    }
                }
                onError(e2);
                return;
            }
        }
    }

    @Override
    protected final void connectLoop() {
        this.state = 0;
        try {
            T.log();
            InetAddress addr = InetAddress.getByName(Config.hostName);
            T.log();
            this.socket = new Socket(addr, Config.socketPort);
            // Entry 0 of the socket args is the read timeout, so a silent server ends parseStream
            // with a timeout that reaches onError.
            this.socket.setSoTimeout(((Integer) this.args.get(0)).intValue());
            T.log();
            this.outputStream = this.socket.getOutputStream();
            this.inputStream = new SocketConnection$2(this, this.socket.getInputStream());
            send(buildStanza(1, Integer.valueOf(TalkManager.INSTANCE.getAppId()), Integer.valueOf(TalkManager.INSTANCE.getAppVersion()), TalkManager.INSTANCE.getSessionName()));
            this.state = 1;
            // Blocks until the stream ends or fails; the finally block closes everything either
            // way.
            this.parser.parseStream(this.inputStream);
        } catch (Exception e) {
            onError(e);
        } finally {
            closeStreams();
        }
        T.log();
    }

    @Override
    public final synchronized void onStopped() {
        T.log();
        stopKeepAlive();
        closeStreams();
    }

    public final synchronized void startKeepAlive() {
        Context ctx = TalkManager.INSTANCE.getApplication();
        // Alarm type 2 is an elapsed-realtime wakeup that fires at once and then every args entry
        // 1 milliseconds; a space also goes out immediately, and failures here are ignored.
        SystemService.getAlarmManager().setRepeating(2, SystemClock.elapsedRealtime(), ((Integer) this.args.get(1)).intValue(), keepAliveIntent);
        T.log();
        try {
            ctx.registerReceiver(this.keepAliveReceiver, keepAliveFilter);
            send(" ");
        } catch (Exception e) {
        }
    }

    public final synchronized void stopKeepAlive() {
        try {
            SystemService.getAlarmManager().cancel(keepAliveIntent);
            T.log();
            Context ctx = TalkManager.INSTANCE.getApplication();
            if (this.keepAliveReceiver != null) {
                try {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException, which is ignored, so stopping twice does no harm.
                    ctx.unregisterReceiver(this.keepAliveReceiver);
                } catch (IllegalArgumentException e) {
                }
            }
            T.log();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Each step has its own try, so a failure in one never stops the later ones.
     */
    private void closeStreams() {
        T.log();
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            if (this.socket != null) {
                this.socket.shutdownInput();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (this.socket != null) {
                this.socket.shutdownOutput();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        T.log();
    }
}
