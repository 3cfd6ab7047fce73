/*
 * Keeps a chat session open over HTTP long-polling, exchanging XML body stanzas. connectLoop picks
 * a random request id and posts a session request (template 2). It takes the sid and auth value
 * from the reply, then posts a restart request carrying an MD5 proof (template 1), and on success
 * calls onConnected and enters pollLoop. pollLoop waits on lock between empty polls; WakeReceiver
 * wakes it early when the alarm broadcast arrives. sendBatch posts outgoing messages to a separate
 * send URL, and onStopped sets pollStopped, interrupts and unregisters the receiver.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meltavex.mobile.android.log4tester.LogPool;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.utils.Config;
import com.meltavex.mobile.android.network.talk.utils.Md5;
import com.meltavex.mobile.android.network.talk.utils.SystemService;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.node.Body;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class HttpConnection extends Connection {

	private ConnectionArgs$HttpArgs httpArgs;
	private HttpClient httpClient;
	/**
	 * Sent as rid. sendRequest builds the stanza before postXml bumps this counter, so each
	 * request carries the pre-bump value. For example, with N set in connectLoop the session
	 * request goes out with N and the restart with N+1. Retries inside postXml resend the same
	 * body with the same rid.
	 */
	private int requestId; 
	/**
	 * Session id from the first login reply. It stays empty until connectLoop stores it and is
	 * then placed in every poll and send body.
	 */
	private String mSid = "";
	// 轮询线程是否停止的标志
	private final AtomicBoolean pollStopped = new AtomicBoolean(false);
	
	/**
	 * Monitor shared with WakeReceiver: pollLoop waits on it between polls, and the receiver
	 * notifies it after taking wakeLock.
	 */
	final Object lock = new Object();
	/**
	 * Partial wake lock taken by WakeReceiver when the poll alarm fires. pollLoop releases it at
	 * the start of each pass, after every poll and when it returns on stop.
	 */
	final PowerManager.WakeLock wakeLock;
	/**
	 * Package-scoped broadcast action: the alarm's PendingIntent sends it, and the receiver
	 * registered in the constructor listens for it.
	 */
	private static final String ACTION = TalkManager.INSTANCE.getApplication().getPackageName() + ".network.poll";
	private static final Intent actionIntent = new Intent(ACTION);
	private static final IntentFilter actionFilter = new IntentFilter(ACTION);
	/**
	 * The same PendingIntent is set and cancelled on each wait, so AlarmManager replaces any
	 * earlier alarm for it instead of stacking them.
	 */
	private static final PendingIntent pollIntent = PendingIntent.getBroadcast(TalkManager.INSTANCE.getApplication(), 0, actionIntent, 0);
	/**
	 * Templates by type: 1 is the restart request after auth, 2 the initial session request, 3 an
	 * empty poll. Format args are positional: %1 sid or uid, %2 rid, %3 ack (for 1 the login type, with
	 * the login proof as %4, sent as the socket login's response).
	 */
	private static SparseArray templates = new SparseArray() {{
        put(1, "<body content='text/xml' rid='%2$d' route='xmpp:xmpp.talk.example:5222' sid='%1$s' xml:lang='en' xmlns='http://jabber.org/protocol/httpbind' xmlns:xmpp='urn:xmpp:xbosh' xmpp:restart='true' ><response %3$s>%4$s</response></body>");
        // The 'to' attribute uses %1$d, so the uid passed must be an integer type or String.format
        // throws.
        put(2, "<body rid='%2$d' hold='0' wait='300' to='%1$d' route='xmpp:xmpp.talk.example:5222' xml:lang='en' xmlns='http://jabber.org/protocol/httpbind' ack='%3$s' content='text/xml'/>");
        put(3, "<body rid='%2$d' sid='%1$s' xmlns='http://jabber.org/protocol/httpbind'/>");
    }};
	
	/**
	 * Registers wakeReceiver on the application context; onStopped unregisters it.
	 */
	public HttpConnection(ConnectionArgs argument) {
		super(argument);
		TalkManager.INSTANCE.getApplication().registerReceiver(wakeReceiver, actionFilter);
		wakeLock = ((PowerManager) TalkManager.INSTANCE.getApplication().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rrtalk");
	}

	private Body sendRequest(int type, Object... params) throws Exception {
        return postXml(buildStanza(type, params), 1);
    }
	/**
	 * Posts xml and parses the reply as a Body. Type 2 goes to the send URL with a new client
	 * whose timeout is httpArgs entry 2; other types use the talk URL and the shared client. At
	 * most two attempts are made. A reply counts only if it contains '<', does not start with
	 * <html> and parses. Otherwise it waits 5 s, also after the last attempt, and null is returned
	 * if both fail. Errors from execute or reading propagate without a retry.
	 */
	private Body postXml(String xml, final int type) throws Exception {
        HttpClient httpClient = this.httpClient;
        HttpPost post;
        if (type == 2) {
            int sendTimeout = (Integer)httpArgs.get(2);
            httpClient = Utils.createHttpClient(sendTimeout);
        }
        // Endpoints load lazily whenever either URL is empty.
        if (TextUtils.isEmpty(Config.sendUrl) || TextUtils.isEmpty(Config.talkUrl)) {
            Config.initEndpoints();
        }

        switch (type) {
            // case 1 has no break, so after the bump it runs the default branch and posts to the
            // talk URL.
            case 1:
                requestId++;
            default:
                T.logStart();
                post = new HttpPost(Config.talkUrl);
                break;
            case 2:
                T.logStart();
                post = new HttpPost(Config.sendUrl);
                break;
        }
        post.addHeader("Connection", "Keep-Alive");
        post.addHeader("Host", Config.serverHost);
        post.addHeader("accept-charset", "utf-8");
        post.addHeader("accept-encoding", "utf-8");
        post.addHeader("User-Agent", "Mozilla/5.0");
        // Removing Expect keeps the client from waiting for a 100-continue reply before sending
        // the body.
        post.removeHeaders("Expect");
        if (Config.useProxy) {
            T.logStart();
            post.addHeader("X-Online-Host", Config.serverHost + ":" + Config.httpPort);
        }
        Body body = null;

        StringEntity reqEntity = new StringEntity(xml, "UTF-8");
        reqEntity.setContentType("text/xml");
        post.setEntity(reqEntity);
        final int attemptCount = 2;
        for (int i = 0; i < attemptCount; i++) {
            com.meltavex.mobile.android.log4tester.LogPool//////////上传
						.log(com.meltavex.mobile.android.log4tester.LogType.TALK_TEXT_UPLOAD, LogPool.getHeaderSize(post) + xml.getBytes().length, xml);
     
            final HttpResponse response = httpClient.execute(post);
            String resp = EntityUtils.toString(response.getEntity());
          
            com.meltavex.mobile.android.log4tester.LogPool//////////下载
    		.log(com.meltavex.mobile.android.log4tester.LogType.TALK_TEXT_DOWNLOAD, LogPool.getHeaderSize(response) + resp.getBytes().length, resp);

            if (resp.contains("<") && !resp.trim().startsWith("<html>")) {
                body = Utils.parseString(resp, Body.class);
                if (body != null) {
                    break;
                }
            }            

            Utils.waitTimeWithoutInterrupt(5000L);
            T.logStart();
        }

        return body;
    }
	
	/**
	 * Loops until pollStopped is set. A pass releases any leftover wake lock and, if pollInterval
	 * > 0, sets a wake-up alarm and waits that long. It then sends an empty poll. A null reply
	 * raises ConnectionException(1) and a 'terminate' reply raises ConnectionException(2). Both go
	 * to onError, like any other failure, and the loop carries on unless stopped.
	 */
	private void pollLoop() {
        while (!pollStopped.get()) {
            Body body;
            T.logStart();
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (pollInterval > 0) {
                // TimeUnit.MILLISECONDS.toMillis leaves pollInterval unchanged, so the alarm falls
                // due when the timed wait would end; its broadcast reaches WakeReceiver.
                SystemService.getAlarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TimeUnit.MILLISECONDS.toMillis(pollInterval), pollIntent);
                synchronized (lock) {
                    try {
                        // An interrupt here only ends the loop when pollStopped is set; otherwise the
                        // poll goes ahead early.
                        lock.wait(pollInterval);
                    } catch (InterruptedException e) {
                        T.logStart();
                        SystemService.getAlarmManager().cancel(pollIntent);
                        if (pollStopped.get()) {
                            if (wakeLock.isHeld()) {
                                wakeLock.release();
                            }
                            return;
                        }
                    }
                }
            }
            try {
                body = sendRequest(3, mSid, requestId);
                if (body == null) {
                    throw new ConnectionException(1);
                } else if ("terminate".equals(body.type)) {
                    throw new ConnectionException(2);
                }
                // In the foreground with active polling, -1 skips the next wait entirely.
                // Otherwise the interval doubles with a 10 s floor and a maxPollInterval cap: -1 →
                // max(-2, 10000) = 10000, then 20000, 40000, … up to 300000.
                if (Utils.isForeground() && ConnectionManager.activePolling) {
                    pollInterval = -1;
                } else {
                    pollInterval = Math.min(maxPollInterval, Math.max(pollInterval * 2, TimeUnit.SECONDS.toMillis(10)));
                }
                dispatchActions(body.mChilds);
                body.mChilds.clear();
            } catch (Exception e) {
                onError(e);
            } finally {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }

	@Override
	protected final String buildStanza(int type, Object... params) {
		// An unknown type yields an empty template, so the result is an empty string.
		String template = (String) templates.get(type, "");
		
		// For type 2 the closing '/>' is cut off, loginParams is appended as extra attributes and
		// the element is closed again.
		if(type == 2) {
			// 去掉结尾
	        template = template.substring(0, template.length() - 2) + loginParams + "/>";
		}
		
		return String.format(template, params);
	}

	@Override
	protected final void configure(ConnectionArgs argument) {
		// attemptCount is the inherited field; the local attemptCount of 2 in postXml is separate.
		attemptCount = 16;
		httpArgs = argument.httpArgs;
		httpClient = Utils.createHttpClient((Integer) httpArgs.get(2));
		System.setProperty("http.keepAlive", "true");
	}

	@Override
	protected final void sendBatch(List<IMessage> messages) {
		Body body;
        if (messages == null || messages.isEmpty()) {
            return;
        }
        Iterator<IMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            IMessage message = iterator.next();
            try {
                body = postXml("<body sid=\"" + mSid + "\">" + message.getContent() + "</body>", 2);
                dispatchActions(body.mChilds);
                body.mChilds.clear();
                message.sendWithStatus(4);
            } catch (Exception e) {
                message.sendWithStatus(3);
                if (message.needRetry()) {
                    pendingMessages.add(message);
                }
                // the remaining messages are marked as failed as well
                while (iterator.hasNext()) {
                    IMessage msg = iterator.next();
                    msg.sendWithStatus(3);
                    if (msg.needRetry()) {
                        pendingMessages.add(msg);
                    }
                }
                onError(e);
                return;
            }
        }
	}

	@Override
	protected final void connectLoop() {
	        // Random start in 1000000..1999999: Math.random() * 1e6 truncates to 0..999999.
	        this.requestId =  1000000 + (int)(Math.random() * 1000000.0D);
	        try {
	            // Fills template 2 with uid as 'to' (%1), rid (%2) and httpArgs entry 0 as ack
	            // (%3).
	            final Body body = sendRequest(2, TalkManager.INSTANCE.getUid(), requestId, httpArgs.get(0));

	            if (body == null || body.auth == null) {
	                throw new LoginErrorException(2, 3);
	            }
	            String key = body.auth.getValue();
	            T.logStart();
	            mSid = body.sid;
	            // The proof is the MD5 of the server's auth value followed by the session key.
	            final Body b2 = sendRequest(1, mSid, requestId, TalkManager.getLoginTypeParam(), Md5.md5String(key
	                    + TalkManager.INSTANCE.getSessionKey()));

	            if (b2 == null || b2.success == null) {
	                throw new LoginErrorException(1, 1);
	            }
	            onConnected();
	            // Cleared so a stop flag left from an earlier run doesn't end this loop at once.
	            pollStopped.set(false);
	            pollLoop();
	            
	        } catch (Exception e) {
	            onError(e);
	        }
	}

	@Override
	public final void onStopped() {
		T.logStart();
		pollStopped.set(true); 
		interrupt();
		try {
			TalkManager.INSTANCE.getApplication().unregisterReceiver(wakeReceiver);
		} catch (Throwable t) {

		}
	}
	
	private final BroadcastReceiver wakeReceiver = new WakeReceiver(this);
	/**
	 * Upper bound for the poll backoff: 300000 ms.
	 */
	private static long maxPollInterval = (int)TimeUnit.MINUTES.toMillis(5);
	/**
	 * Poll interval in ms, starting from httpArgs entry 1; any value ≤ 0 means poll without
	 * waiting.
	 */
	private long pollInterval = (Integer) httpArgs.get(1);
}
