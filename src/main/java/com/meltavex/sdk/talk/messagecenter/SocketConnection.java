/*
 * Runs one socket session with the chat server, from the login handshake through to teardown.
 * doRun opens a TCP socket to Config.activeHost and Config.socketPort, then starts a
 * TalkListenerThread that polls the input stream and appends bytes to the static byteBuffer. doRun
 * itself loops, pulling framed packets out of that buffer and routing them by encoding to
 * handlePacket or handleXmlPacket. The login handshake runs in a fixed order: the login packet is
 * sent, a login ack is answered with an auth packet, and an auth ack marks the connection as
 * connected and starts the keep-alive. Keep-alive uses a repeating AlarmManager broadcast, and
 * KeepConnectionReciver answers each broadcast with a heartbeat. All outgoing bytes go through the
 * synchronized sendBytes.
 */
package com.meltavex.sdk.talk.messagecenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.SparseArray;

import client.net.Protocol$DataPacket;
import client.net.Protocol$DataPacket$AuthAck;
import client.net.Protocol$DataPacket$LoignAck;
import client.net.Protocol$Packet;
import client.net.ProtocolFactory;
import client.net.chat.Chat;

import com.google.protobuf.InvalidProtocolBufferException;
import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.eventhandler.IMessage2;
import com.meltavex.sdk.talk.utils.Config;
import com.meltavex.sdk.talk.utils.ProtobufUtils;
import com.meltavex.sdk.talk.utils.SystemService;
import com.meltavex.sdk.talk.utils.T;
import com.meltavex.sdk.talk.xmpp.node.MessageNotify;
import com.meltavex.sdk.talk.xmpp.node.PushMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketConnection extends Connection {

  /**
   * One static PendingIntent serves every instance, so the cancel in stopKeepAlive matches the
   * alarm that startKeepAlive scheduled.
   */
  private static final PendingIntent keepAlivePendingIntent;
  private static final IntentFilter keepConnectionFilter;
  private static final String keepConnectionAction;

  // next login state, indexed by the current one
  private static final int[] nextState;

  static {
    SparseArray<String> dataMap = new SparseArray<String>() {
      {
        put(0,
            "<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='SECRET_KEY'>%s</auth>");
        put(1, "<stream:stream online_deploy='false' >");
        put(2, "</stream:stream>");
        put(3, "<response %s>%s</response>");
      }
    };
    // handlePacket reads only entries 0 and 1. A login ack moves state 0 to 1, and an auth ack
    // moves 1 to 2, after which neither handshake branch runs again.
    nextState = new int[] { 1, 2, 3, 3, 0, 4 };
  }

  /**
   * The listener thread writes into this buffer and doRun reads from it. Being static, it is
   * shared by every instance, and stopKeepAlive clears it.
   */
  public static SocketByteBuffer byteBuffer = new SocketByteBuffer();

  private Thread listenerThread;

  private ConnectionArgs$SocketArgs socketArgs;

  private Socket socket = null;
  private OutputStream outputStream = null;
  /**
   * Volatile because doRun assigns it and the listener thread reads it.
   */
  volatile InputStream inputStream = null;

  private int loginState;


  static {
    // Runs when the class loads, so TalkManager must already hold the application by then.
    String packageName = TalkManager.INSTANCE.getApplication().getPackageName();
    keepConnectionAction = packageName + ".keepconnection";
    keepAlivePendingIntent =
        PendingIntent.getBroadcast(TalkManager.INSTANCE.getApplication(), 0, new Intent(
            keepConnectionAction), PendingIntent.FLAG_IMMUTABLE);
    keepConnectionFilter = new IntentFilter(keepConnectionAction);
  }

  private KeepConnectionReciver keepConnectionReceiver;

  public SocketConnection(ConnectionArgs connArgs) {
    super(connArgs);

    new AtomicInteger(0);
    // Registered only in startKeepAlive and unregistered in stopKeepAlive.
    keepConnectionReceiver = new KeepConnectionReciver(this);
  }


  /**
   * Parses the packet content as a DataPacket and branches on its ptype. Content that fails to
   * parse is logged and dropped, while an IOException from a reply send is reported through
   * onConnectionLost.
   */
  private void handlePacket(Protocol$Packet packet) {
    try {
      Protocol$DataPacket dataPacket = Protocol$DataPacket.parseFrom(packet.getContent());
      switch (dataPacket.getHeader().getPtype()) {
        case 1:
          // This guard ignores a login ack that arrives after the handshake has moved past state
          // 0.
          if (loginState == 0) {
            Protocol$DataPacket$LoignAck loginAck =
                Protocol$DataPacket$LoignAck.parseFrom(dataPacket.getContent());
            ProtocolFactory.getInstance().setmSid(loginAck.getSid());
            T.verbose("Recv :%s", ProtocolFactory.getInstance().getString(packet));
            // The ack's random string is passed into the auth packet, which is sent back at once.
            sendBytes(ProtocolFactory.getInstance().buildAuthPacket(loginAck.getRandomStr())
                .toByteArray());

            loginState = nextState[loginState];
          }
          break;
        case 3:
          if (loginState == 1) {
            Protocol$DataPacket$AuthAck authAck =
                Protocol$DataPacket$AuthAck.parseFrom(dataPacket.getContent());
            T.verbose("Recv :%s", ProtocolFactory.getInstance().getString(packet));
            T.verbose("authentication %s!", authAck.getAuthResult());
            // The auth result is only logged; reaching this branch in state 1 is what marks the
            // connection as connected.
            markConnected();

            loginState = nextState[loginState];
            // Runs after markConnected and also sends the first heartbeat.
            startKeepAlive();
          }
          break;

        case 5:
          T.verbose("Recv heart beat!");
          break;

        case 6:
          Chat.BusinessPacket businessPacket =
              Chat.BusinessPacket.parseFrom(dataPacket.getContent());
          if (businessPacket.getBheader().getSubType().equals(Chat.SubType.TYPE_UNREAD_MSG)) {
            // Tracks the largest msgkey among the unread messages. For keys 5, 9 and 7 it ends at
            // 9, and history is requested from 9. With an empty list, or with no key above 0, no
            // request is sent.
            long msgKey = 0;
            Chat.UnreadMsg unreadMsg = businessPacket.getMsg().getUnreadMsg();
            Iterator it = unreadMsg.getMsgList().iterator();
            while (it.hasNext()) {
              Chat.Msg message = (Chat.Msg) it.next();
              dispatchProtobuf(message);
              msgKey = message.getMsgkey() > msgKey ? message.getMsgkey() : msgKey;
            }

            if (msgKey > 0) {
              sendBytes(ProtocolFactory.getInstance().buildReqHistory(msgKey).toByteArray());
            }
          }

          // The unread subtype is handled above and falls to default here. Each of the other
          // listed subtypes dispatches its own payload.
          switch (businessPacket.getBheader().getSubType().getNumber()) {
            case Chat.SubType.TYPE_SR_VALUE:
              dispatchProtobuf(businessPacket.getMsg().getSr());
              break;
            case Chat.SubType.TYPE_SN_VALUE:
              dispatchProtobuf(businessPacket.getMsg().getSn());
              break;
            case Chat.SubType.TYPE_MSG_VALUE:
              dispatchProtobuf(businessPacket.getMsg().getMsg());
              break;
            case Chat.SubType.TYPE_HISTORY_RESULT_VALUE:
              dispatchProtobuf(businessPacket.getMsg().getHistoryResult());
              break;
            case Chat.SubType.TYPE_LATEST_RESULT_VALUE:
              dispatchProtobuf(businessPacket.getMsg().getLatestResult());
              break;
            default:
              break;
          }
          T.verbose("Recv :%s", businessPacket.toString());
          break;
        case 7:
          // Stores the sid from the header, then reports the connection as lost with a sid error.
          ProtocolFactory.getInstance().setmSid(dataPacket.getHeader().getSid());
          onConnectionLost(new Exception("talk sid error, reconnect socket"));
          break;
        default:
          break;
      }
    } catch (InvalidProtocolBufferException e) {
      T.warn("Incorrect packet!!!");
    } catch (IOException e) {
      e.printStackTrace();
      onConnectionLost(e);
    }
  }

  /**
   * Parses the same text once as a MessageNotify and once as a PushMessage, each in its own try.
   * So either, both or neither may be dispatched, and a failure is only printed.
   */
  private void handleXmlPacket(Protocol$Packet packet) {
    String notifyStr = packet.getContent().toStringUtf8();
    T.verbose("Recv :%s", notifyStr);
    try {
      MessageNotify messageNotify = (MessageNotify) Utils.parseXml(notifyStr, MessageNotify.class);
      dispatchXmppNode(messageNotify);
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    try {
      PushMessage pushMsg = (PushMessage) Utils.parseXml(notifyStr, PushMessage.class);
      dispatchXmppNode(pushMsg);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each close step has its own try, so one failure does not skip the rest. The order is: output
   * stream, input stream, input shutdown, output shutdown, socket close.
   */
  private void closeStreams() {
    T.verbose("close all stream and socket");

    try {
      if (outputStream != null) {
        outputStream.close();
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    try {
      if (inputStream != null) {
        inputStream.close();
      }
    } catch (IOException e2) {
      e2.printStackTrace();
    }

    try {
      if (socket != null) {
        socket.shutdownInput();
      }
    } catch (IOException e3) {
      e3.printStackTrace();
    }

    try {
      if (socket != null) {
        socket.shutdownOutput();
      }
    } catch (IOException e4) {
      e4.printStackTrace();
    }

    try {
      if (socket != null) {
        socket.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    T.verbose("close All stream and socket has finished");
  }

  private synchronized void startKeepAlive() {
    Context context = TalkManager.INSTANCE.getApplication();
    AlarmManager alarmManager = SystemService.getAlarmManager();
    // The repeat interval is in milliseconds. The first alarm is due at once, and one
    // heartbeat is also sent directly below.
    alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
        (Integer) socketArgs.getArg(ConnectionArgs$SocketArgs.PARAM_HEARTBEAT_INTERVAL), keepAlivePendingIntent);
    T.verbose("end set AlermManager repeating(time:%d)",
        socketArgs.getArg(ConnectionArgs$SocketArgs.PARAM_HEARTBEAT_INTERVAL));

    try {
      // An exception from registering the receiver or from the first heartbeat is ignored here.
      context.registerReceiver(keepConnectionReceiver, keepConnectionFilter);
      sendBytes(ProtocolFactory.getInstance().getHeartBeat().toByteArray());
      T.verbose("send : heart beat!");
    } catch (Exception e1) {
    }
  }

  /**
   * Synchronized so that heartbeats from the receiver, handshake replies and dispatchMessages
   * never interleave their frames. Null or empty input is a no-op, and the method throws before
   * doRun has opened the output stream.
   */
  final synchronized void sendBytes(byte[] bytes) throws IOException {
    if ((bytes == null) || (bytes.length == 0)) {
      T.debug("Nothing sent to server!");
      return;
    }

    if (outputStream == null) {
      throw new IOException("mOutputStream is null!!!");
    }

    // Frames the payload with ProtobufUtils.wrapPacket before writing.
    outputStream.write(ProtobufUtils.wrapPacket(bytes));

    outputStream.flush();
  }

  @Override
  protected final void init(ConnectionArgs connArgs) {
    socketArgs = connArgs.socketArgs;
  }

  @Override
  protected final void dispatchMessages(List messages) {
    Iterator it = messages.iterator();
    while (it.hasNext()) {
      IMessage2 message = (IMessage2) it.next();
      if (message.needRetry()) {
        try {
          Thread.sleep(500L);
        } catch (InterruptedException e1) {
          e1.printStackTrace();
        }
      }

      try {
        sendBytes(message.toByteArray());
        message.sendWithStatus(4);
      } catch (IOException e) {
        message.sendWithStatus(3);
        if (message.needRetry()) {
          pendingMessages.add(message);
        }

        while (it.hasNext()) {
          IMessage2 msg = (IMessage2) it.next();
          msg.sendWithStatus(3);
          if (msg.needRetry()) {
            pendingMessages.add(msg);
          }
        }

        onConnectionLost(e);
        break;
      }
    }

  }

  @Override
  protected final void doRun() {
    
    loginState = 0;
    try {
      T.verbose("========new Socket(%s:%d) begin======", Config.activeHost, Config.socketPort);
      InetAddress serverAddress = InetAddress.getByName(Config.activeHost);
      T.verbose("========get server addr, %s ======", Config.activeHost);
      // The constructor resolves and connects at once and blocks until the connection is made or
      // fails.
      socket = new Socket(serverAddress, Config.socketPort);
      // The socket read timeout is in milliseconds.
      socket.setSoTimeout((Integer) socketArgs.getArg(ConnectionArgs$SocketArgs.PARAM_TIMEOUT));
      T.verbose("========new Socket finish======");

      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();

      // The listener starts before the login packet is sent, so the login ack is already collected
      // into byteBuffer.
      listenerThread = new Thread(new TalkListenerThread(this), "TalkListenerThread");
      listenerThread.start();

      sendBytes(ProtocolFactory.getInstance().buildLoginPacket().toByteArray());
      loginState = 0;
      while (true) {

        // Blocks until the frame marker is found, then reads a two-byte length. A zero length, or
        // a packet that fails to read, is skipped; an encoding other than protobuf or xml is
        // ignored.
        byteBuffer.awaitMagic();
        int length = byteBuffer.readShort();
        if (length == 0) {
          continue;
        }

        Protocol$Packet packet = byteBuffer.readPacket(length);
        if (packet == null) {
          continue;
        }

        String encoding = packet.getHeader().getEncoding().toStringUtf8();
        if ("protobuf".equals(encoding)) {
          handlePacket(packet);
        } else if ("xml".equals(encoding)) {
          handleXmlPacket(packet);
        }
      }
    } catch (InterruptedException e2) {
      e2.printStackTrace();
    } catch (Exception e) {
      onConnectionLost(e);
    } finally {
      closeStreams();
    }
    T.verbose("stop thread!!!!!!!!!!");

  }

  @Override
  public final synchronized void closeSocket() {
    T.verbose("===============socket onDisconnect");
    stopKeepAlive();
    closeStreams();
  }

  /**
   * Besides cancelling the alarm, this interrupts the listener thread and this connection and
   * clears the shared buffer, so it also ends reading.
   */
  public final synchronized void stopKeepAlive() {
    if (listenerThread != null) {
      listenerThread.interrupt();
    }
    interrupt();

    byteBuffer.clear();

    try {
      SystemService.getAlarmManager().cancel(keepAlivePendingIntent);
      T.verbose("cancel AlermManager");

      Context context = TalkManager.INSTANCE.getApplication();

      if (keepConnectionReceiver != null) {
        try {
          // unregisterReceiver throws IllegalArgumentException for a receiver that is not
          // registered, such as after an earlier stop.
          context.unregisterReceiver(this.keepConnectionReceiver);
        } catch (IllegalArgumentException e) {
        }
      }
      T.verbose("unregisterReceiver");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static class KeepConnectionReciver extends BroadcastReceiver {

    private SocketConnection connection;

    public KeepConnectionReciver(SocketConnection connection) {
      this.connection = connection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // A heartbeat is sent only while state equals 16, and a failed send reports the connection
      // as lost. In any other state the alarm and receiver are torn down instead.
      if (this.connection.state == 16) {
        try {
          this.connection.sendBytes(ProtocolFactory.getInstance().getHeartBeat().toByteArray());
          T.verbose("send : heart beat!");
        } catch (Exception e) {
          this.connection.onConnectionLost(e);
        }
      } else {
        this.connection.stopKeepAlive();
      }
    }
  }

  /**
   * Polls available() every 200 ms instead of blocking in read. It ends on an IOException, such as
   * a closed stream, or when an interrupt hits the sleep.
   */
  static class TalkListenerThread implements Runnable {

    private SocketConnection connection;

    public TalkListenerThread(SocketConnection socketConnection) {
      this.connection = socketConnection;
    }

    @Override
    public void run() {
      try {
        int count;
        while (true) {
          int initiaCount = connection.inputStream.available();

          if (initiaCount > 0) {
            byte[] appendData = new byte[initiaCount];

            count = connection.inputStream.read(appendData, 0, initiaCount);
            if (count > 0) {
              // copyOf trims the copy to the bytes actually read when read returns fewer than
              // requested.
              SocketConnection.byteBuffer.write(Arrays.copyOf(appendData, count));
            }
          }
          Thread.sleep(200);

        }

      } catch (IOException e) {
        e.printStackTrace();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
