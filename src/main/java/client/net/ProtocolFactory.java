package client.net;

import client.net.chat.Chat;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.utils.Md5;

/**
 * Builds the packets the talk client sends: a DataPacket (header: packet type, business type,
 * session id, user id) carried in a Packet routed by the user id. The server answers a packet
 * of type n with type n + 1: login 0 / 1, auth 2 / 3, heart beat 4 / 5; business packets are
 * type 6 both ways.
 */
public final class ProtocolFactory {
    private static final int PTYPE_LOGIN = 0;
    private static final int PTYPE_AUTH = 2;
    private static final int PTYPE_HEART_BEAT = 4;
    private static final int PTYPE_BUSINESS = 6;
    /**
     * A single shared instance, so the session id set once goes into every packet built after it.
     */
    private static final ProtocolFactory INSTANCE = new ProtocolFactory();

    /**
     * Stays empty until setmSid; the login packet and every data header carry it as it is at build
     * time.
     */
    private String mSid = "";

    private ProtocolFactory() {
    }

    public static ProtocolFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The session key the user logged in with; empty before the login.
     */
    public String getToken() {
        String token = TalkManager.INSTANCE.getSessionKey();
        return token == null ? "" : token;
    }

    /**
     * The session id the server gave in its login ack (or with a sid error).
     */
    public void setmSid(String sid) {
        mSid = sid == null ? "" : sid;
    }

    public String getString(Protocol$Packet packet) {
        return packet.toString();
    }

    public Protocol$Packet buildLoginPacket() {
        TalkManager talk = TalkManager.INSTANCE;
        Protocol$DataPacket$LoginPacket login = Protocol$DataPacket$LoginPacket.newBuilder()
                .setUserid(talk.getUid()).setSid(mSid).setCFromid(talk.getFromId())
                .setAppid(String.valueOf(talk.getAppKey())).setVersion(String.valueOf(talk.getVersion()))
                .setMechanism("SECRET_KEY").setToken(getToken()).setPusherid(talk.getSourceId()).build();
        // Btype is 0 for login, auth and heart beat, since only business packets have a sub type.
        return wrap(PTYPE_LOGIN, 0, login.toByteString());
    }

    /**
     * The answer to the login ack's random string: the MD5 of it followed by the session key.
     */
    public Protocol$Packet buildAuthPacket(String randomStr) {
        Protocol$DataPacket$AuthPacket auth = Protocol$DataPacket$AuthPacket.newBuilder()
                .setAuthStr(Md5.hash(randomStr + getToken())).build();
        return wrap(PTYPE_AUTH, 0, auth.toByteString());
    }

    public Protocol$Packet getHeartBeat() {
        // A heart beat carries only the data header, with no content.
        return wrap(PTYPE_HEART_BEAT, 0, null);
    }

    /**
     * Asks for the user's messages up to msgKey.
     */
    public Protocol$Packet buildReqHistory(long msgKey) {
        return completeMessageBody(Chat.ReqHistory.newBuilder().setUid(TalkManager.INSTANCE.getUid())
                .setMsgkey(msgKey).build());
    }

    /**
     * A chat message or request in a business packet of its sub type; null for other messages.
     */
    public Protocol$Packet completeMessageBody(GeneratedMessage message) {
        Chat.BusinessMsg.Builder body = Chat.BusinessMsg.newBuilder();
        Chat.SubType subType;
        if (message instanceof Chat.Msg) {
            body.setMsg((Chat.Msg) message);
            subType = Chat.SubType.TYPE_MSG;
        } else if (message instanceof Chat.ReqHistory) {
            body.setReqHistory((Chat.ReqHistory) message);
            subType = Chat.SubType.TYPE_REQ_HISTORY;
        } else if (message instanceof Chat.ReqLatest) {
            body.setReqLatest((Chat.ReqLatest) message);
            subType = Chat.SubType.TYPE_REQ_LATEST;
        } else {
            // Callers must handle null for any message type not listed above.
            return null;
        }
        Chat.BusinessPacket packet = Chat.BusinessPacket.newBuilder()
                .setBheader(Chat.BHeader.newBuilder().setSubType(subType)).setMsg(body).build();
        // The data header's btype repeats the sub type number already set in the business header.
        return wrap(PTYPE_BUSINESS, subType.getNumber(), packet.toByteString());
    }

    private Protocol$Packet wrap(int ptype, int btype, ByteString content) {
        long uid = TalkManager.INSTANCE.getUid();
        Protocol$DataPacket$DataHeader header = Protocol$DataPacket$DataHeader.newBuilder().setPtype(ptype)
                .setBtype(btype).setSid(mSid).setUid(uid).build();
        Protocol$DataPacket$Builder data = Protocol$DataPacket.newBuilder().setHeader(header);
        // Content is left unset when null, so the data packet then has a header only.
        if (content != null) {
            data.setContent(content);
        }
        return Protocol$Packet.newBuilder()
                .setHeader(Protocol$Packet$PacketHeader.newBuilder().setRouteid(uid)
                        .setEncoding(ByteString.copyFromUtf8("protobuf")))
                .setContent(data.build().toByteString()).build();
    }
}
