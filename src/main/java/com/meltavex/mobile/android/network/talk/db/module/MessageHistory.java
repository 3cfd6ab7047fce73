/*
 * Stores one chat message as a row of the "history" table and converts between rows and XMPP
 * message nodes. An incoming Message is first turned into a template that carries its direction,
 * conversation, speaker and room. getModulesFromNode then clones the template once per rich-body
 * child, and parseRichBody maps each child into the generic data0..data6, num0, num1 and playTime
 * columns; getMessageNode reverses that mapping to build an outgoing node. The ORM hooks shape the
 * stored data: onCreate fills INNER_NODE_FIELD_MAP, onBeginSave assigns message keys and moves
 * typed nodes into the xml column, onAfterSave updates related rows and sessions, and
 * onQueryFinish restores the typed node fields. The static traffic counter and the field map are
 * shared by all instances.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.IObtainHistory;
import com.meltavex.mobile.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.FeedToTalkType;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.db.orm.util.ReflectionUtils;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Address;
import com.meltavex.mobile.android.network.talk.xmpp.node.Album;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupInfo;
import com.meltavex.mobile.android.network.talk.xmpp.node.Id;
import com.meltavex.mobile.android.network.talk.xmpp.node.Img;
import com.meltavex.mobile.android.network.talk.xmpp.node.LbsActivity;
import com.meltavex.mobile.android.network.talk.xmpp.node.Location;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.Photo;
import com.meltavex.mobile.android.network.talk.xmpp.node.Photos;
import com.meltavex.mobile.android.network.talk.xmpp.node.Poi;
import com.meltavex.mobile.android.network.talk.xmpp.node.RichBody;
import com.meltavex.mobile.android.network.talk.xmpp.node.Subject;
import com.meltavex.mobile.android.network.talk.xmpp.node.Time;
import com.meltavex.mobile.android.network.talk.xmpp.node.Video;
import com.meltavex.mobile.android.network.talk.xmpp.node.Voice;
import com.meltavex.mobile.android.network.talk.xmpp.node.VoipMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 保存到数据库的消息记录
 */
@Table(value = "history")
public final class MessageHistory extends Model implements IObtainHistory, FeedToTalkType {

    /**
     * Values kept in data1 of AUDIO and MUSIC_AUDIO rows; parseRichBody, setAudioPlayed and
     * onBeginSave write them.
     */
    public static final String VOICE_PLAYED = "voice_played";
    public static final String VOICE_UNPLAYED = "voice_unplayed";
    /**
     * Written into data3 of a SECRET_IMAGE row once a READ_SECRET or CAPTURE_SREEN_SECRET row with
     * the same resource id in data1 is saved, whichever of the two rows arrives first.
     */
    public static final String DESTORY = "destory";
    public static final String CAPTURE = "capture";
    public static final String READ = "read";
    public static final String UNREAD = "unread";

    /**
     * Static traffic accumulator shared by all instances; buildGprsNotification reads it and
     * resets it to 0, and getModulesFromNode only appends a traffic notice while it is above 0.
     */
    public static int mStaticsFlowSizeByKB = 0;

    /**
     * Maps an XMPPNode subclass to the public field of this class that holds a node of that type.
     * onCreate fills it, and setXmlNodeFieldFromDB and setXmlNodeFromField look it up with
     * type.getNodeClass(); keys and values are raw Class and Field objects.
     */
    static final HashMap INNER_NODE_FIELD_MAP = new HashMap() {

        // Routes every insert through the typed overload so each stored Field is made accessible
        // first; a key that is not a Class or a value that is not a Field throws
        // ClassCastException.
        @Override
        public Object put(Object key, Object value) {
            return put((Class) key, (Field) value);
        }

        private Field put(Class clazz, Field field) {
            // Makes the later reflective get and set calls usable on the field; the previous
            // mapping for the class, if any, is returned.
            field.setAccessible(true);
            return (Field) super.put(clazz, field);
        }
    };

    /**
     * SINGLE or GROUP; decides whether a room is attached, which address format getMessageNode
     * uses and which key counter onBeginSave reads.
     */
    @Column(value = "msg_source", notNull = true)
    public MessageSource source;

    /**
     * Conversation id kept as text: the peer's user id for single chats, the room id for group
     * chats. getFromAndToUid, onBeginSave and onAfterSave parse it as a long, so it must be
     * numeric on those paths.
     */
    @Column(value = "to_id", notNull = true)
    public String sessionId = null;

    /**
     * Author of the message; onBeginSave fills it with the user's own contact for sent rows that
     * have none.
     */
    @Column(value = "contact")
    public Contact speaker;

    @Column(value = "direction", notNull = true)
    public MessageDirection direction;

    /**
     * Chooses how the generic data, num and playTime columns are read; parseRichBody sets the
     * mapping and getMessageNode applies it in reverse.
     */
    @Column(value = "type", notNull = true)
    public MessageType type;

    /**
     * Main payload, such as text, voice source or image head url. For types that have a registered
     * node class, setXmlNodeFromField overwrites it with that class name on every save.
     */
    @Column(value = "data0", notNull = true)
    public String data0;

    @Column(value = "status")
    public MessageStatus status;

    /**
     * Milliseconds; defaults to creation time, and getTemplateFromNode replaces it with the node's
     * time when one is present.
     */
    @Column(value = "time_stamp", notNull = true)
    public long timeStamp = System.currentTimeMillis();

    /**
     * Defaults to a nanoTime string; clone renews it, and postProcessMessage replaces it with the
     * rich body's localId when one is present. needInsert uses it, together with direction and
     * location, as the duplicate key.
     */
    @Column(value = "local_id")
    public String localId = String.valueOf(System.nanoTime());

    @Column(value = "room")
    public Room room;

    /**
     * Image width and height for IMAGE rows; both are 0 when the node's values are not plain
     * digits.
     */
    @Column(value = "num0")
    public int num0;

    @Column(value = "num1")
    public int num1;

    @Column(value = "data1")
    public String data1;

    @Column(value = "data2")
    public String data2;

    @Column(value = "data3")
    public String data3;

    @Column(value = "data4")
    public String data4;

    @Column(value = "data5")
    public String data5;

    @Column(value = "data6")
    public String data6;

    /**
     * Position of the rich-body child this row came from. Children of one message can share a
     * localId, so this column keeps their duplicate keys apart in needInsert.
     */
    @Column(value = "location")
    public int location = 0;

    /**
     * Play duration parsed from a digits-only string, otherwise 0; getMessageNode writes it back
     * out as text.
     */
    @Column(value = "playtime")
    public Integer playTime = 0;

    /**
     * Defaults to -1; postProcessMessage sets it from the node's msgkey, and onBeginSave sets it
     * for outgoing rows from the send counters or the stored row.
     */
    @Column(value = "msg_key")
    public long msgKey = -1L;

    @Column(value = "last_msg_key")
    public long lastMsgKey = 0;

    /**
     * Display name carried by the node; it names unknown received speakers and is copied into
     * outgoing nodes.
     */
    @Column(value = "fname")
    public String fname;

    /**
     * Node kept in the xml column. For types with a registered node class it mirrors the matching
     * typed field; for children that could not be parsed it holds the whole incoming Message.
     */
    @Column(value = "xml")
    private XMPPNode xmlNode;

    /**
     * Both flags are cleared by clone so a copied row starts visible and undeleted.
     */
    @Column(value = "removed")
    public boolean isRemoveFromList = false;

    @Column(value = "deleted")
    public boolean isDeleted = false;


    public BusinessCard businessCard;
    public AppMsg appMsg;
    public GroupFeed groupFeed;
    public FeedTalk feedTalk;

    public MessageHistory() {
    }

    /**
     * Builds an INFO row reporting the traffic used by a call and resets the shared counter; the
     * row is not saved here.
     */
    public static MessageHistory buildGprsNotification(long timeStamp, String sessionId) {
        final int GPRS_WASTE = 15; //gprs耗费
        final MessageHistory notify = new MessageHistory();
        notify.source = MessageSource.SINGLE;
        notify.direction = MessageDirection.RECV_FROM_SERVER;
        // Pre-increments the timestamp so the notice sits 1 ms after the message it follows; for
        // example, 1000 becomes 1001.
        notify.timeStamp = ++timeStamp;
        notify.sessionId = sessionId;
        notify.type = MessageType.INFO;
        //按系数换算统计的流量并加上固定耗费,以KB为单位给用户看.
        int sizeByKb = (int) (mStaticsFlowSizeByKB * 1.086 + GPRS_WASTE);
        notify.data0 = "本次通话消耗手机流量" + sizeByKb + "KB";
        // Reset so the next call starts counting from zero.
        mStaticsFlowSizeByKB = 0;
        return notify;
    }

    /**
     * Builds an unsaved text row that looks as if it came from the contact, with status
     * SEND_SUCCESS and both keys 0; contact must not be null.
     */
    public static MessageHistory getFakeMessage(Contact contact, String content) {
        final MessageHistory msg = new MessageHistory();
        msg.source = MessageSource.SINGLE;
        msg.direction = MessageDirection.RECV_FROM_SERVER;
        msg.sessionId = contact.userId;
        msg.speaker = contact;
        msg.fname = contact.userName;
        msg.lastMsgKey = 0L;
        msg.msgKey = 0L;
        msg.type = MessageType.TEXT;
        msg.data0 = content;
        msg.status = MessageStatus.SEND_SUCCESS;
        return msg;
    }

    /**
     * 根据appmsg的xml字符串构造一个MessageHistory
     *
     * @param appMsgXML
     */
    public static MessageHistory getMessageHistoryFromAppMsgXML(final String appMsgXML) {
        // Only type and the parsed node are set; every other field keeps its default.
        final MessageHistory msg = new MessageHistory();
        msg.type = MessageType.APPMSG;
        msg.appMsg = Utils.parseString(appMsgXML, AppMsg.class);
        return msg;
    }

    /**
     * 根据group_feed的xml字符串构造一个MessageHistory
     *
     * @param groupFeedXML
     */
    public static MessageHistory getMessageHistoryFromGroupFeedXML(final String groupFeedXML) {
        // As with the appmsg factory, only type and the parsed group feed are filled in.
        final MessageHistory msg = new MessageHistory();
        msg.type = MessageType.GROUP_FEED;
        msg.groupFeed = Utils.parseString(groupFeedXML, GroupFeed.class);
        return msg;
    }


    /**
     * Returns a raw list of MessageHistory rows, none of them saved: one row per rich-body child,
     * plus a traffic notice after qualifying voip rows, or a single row built from the plain body
     * when there are no children.
     */
    public static List getModulesFromNode(final Message xmppNode) {
        final List list = new ArrayList();
        final MessageHistory template = getTemplateFromNode(xmppNode);
        if (template != null) {
            // With no rich-body children, setUnknownMessage turns the plain body text into an
            // OTHER row, or into an INFO placeholder when the text is empty.
            if (xmppNode.richBody.mChilds == null || xmppNode.richBody.mChilds.isEmpty()) {
                final MessageHistory module = template.clone();
                list.add(module);
                module.postProcessMessage(xmppNode, template);
                module.setUnknownMessage(xmppNode);
            } else {
                // Children are sorted first so the rows, and their location values, come out in
                // that order.
                xmppNode.richBody.sortChilds();
                for (XMPPNode node : (LinkedList<XMPPNode>) xmppNode.richBody.mChilds) {
                    // Each child gets its own clone of the template, so the rows share header
                    // fields but not node-specific columns.
                    final MessageHistory module = template.clone();
                    list.add(module);
                    module.postProcessMessage(xmppNode, template);
                    // Set after postProcessMessage because that method resets location to 0.
                    module.location = node.getLocation();
                    final String type = xmppNode.richBody.type;
                    // When a child is not recognised, the whole Message is kept in xmlNode and the
                    // row falls back to body text or the placeholder.
                    if (!parseRichBody(module, node, xmppNode)) {
                        module.xmlNode = xmppNode;
                        module.setUnknownMessage(xmppNode);
                    }

                    if ("voip".equals(node.getNodeName())) {
                        // The notice is added only for a received voip row whose data3 (the callee
                        // status from parseRichBody) is "64" and only while traffic has been
                        // counted.
                        if ("voip".equals(type)
                                && module.direction.equals(MessageDirection.RECV_FROM_SERVER)
                                && module.data3.equals("64")
                                && mStaticsFlowSizeByKB > 0) {
                            //收到对方状态为"64"的通话消息,并且有统计流量记录时,追加流量提示
                            MessageHistory gprsMessageHistory = MessageHistory.buildGprsNotification(module.timeStamp, String.valueOf(module.sessionId));
                            // The notice takes the voip row's key as both msgKey and lastMsgKey,
                            // so it is keyed alongside that row.
                            gprsMessageHistory.msgKey = module.msgKey;
                            gprsMessageHistory.lastMsgKey = module.msgKey;
                            list.add(gprsMessageHistory);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 根据XMPP消息构造消息模板.
     */
    public static MessageHistory getTemplateFromNode(final Message xmppNode) {
        // Works out direction, conversation and speaker from the node type and the sender and
        // receiver ids. For example, a chat from 42 to 7 with own uid 42 gives SEND_TO_SERVER,
        // session 7 and speaker 42; with own uid 7 it gives RECV_FROM_SERVER with session and
        // speaker both 42.
        final MessageHistory template = new MessageHistory();
        // An empty time falls back to the current time; otherwise the text must parse as a long.
        final long ts = TextUtils.isEmpty(xmppNode.time) ? System.currentTimeMillis()
                : Long.parseLong(xmppNode.time);
        long sessionId, speakerId;
        MessageSource source;
        Contact speaker;
        MessageDirection direction;
        // startsWith also accepts types that only begin with "chat" or "muc".
        if (xmppNode.type.startsWith("chat")) {
            source = MessageSource.SINGLE;
            final long fromId = Long.parseLong(xmppNode.getFromId());
            final long toId = Long.parseLong(xmppNode.getToId());
            if (fromId == TalkManager.INSTANCE.getUid()) {
                direction = MessageDirection.SEND_TO_SERVER;
                sessionId = toId;
                speakerId = fromId;
            } else {
                direction = MessageDirection.RECV_FROM_SERVER;
                sessionId = speakerId = fromId;
            }
        } else if (xmppNode.type.startsWith("muc")) {
            // For group messages the receiver id is the room and the sender is the speaker.
            source = MessageSource.GROUP;
            sessionId = Long.parseLong(xmppNode.getToId());
            speakerId = Long.parseLong(xmppNode.getFromId());
            if (speakerId == TalkManager.INSTANCE.getUid()) {
                direction = MessageDirection.SEND_TO_SERVER;
            } else {
                direction = MessageDirection.RECV_FROM_SERVER;
            }
        } else {
            // Any other type is always treated as received. It counts as a group message when the
            // sender domain is the group-chat domain; otherwise the side that is not the user
            // becomes both session and speaker.
            final long fromId = Long.parseLong(xmppNode.getFromId());
            final long toId = Long.parseLong(xmppNode.getToId());
            final long uid = TalkManager.INSTANCE.getUid();

            if ("muc.talk.chat.example".equals(xmppNode.getFromDomain())) {
                source = MessageSource.GROUP;
                sessionId = toId;
                speakerId = fromId;
            } else {
                sessionId = fromId == uid ? toId : fromId;
                source = MessageSource.SINGLE;
                speakerId = sessionId;
            }
            direction = MessageDirection.RECV_FROM_SERVER;
        }

        // When no contact is stored, a placeholder is saved and a lookup is requested. Received
        // messages name it with fname, and sent ones with the session id.
        speaker = Model.load(Contact.class, "userid = ?", speakerId);

        template.direction = direction;
        template.sessionId = String.valueOf(sessionId);
        if (speaker == null) {
            speaker = new Contact();
            speaker.userId = String.valueOf(speakerId);
            speaker.userName = template.direction == MessageDirection.RECV_FROM_SERVER ?
                    xmppNode.fname : String.valueOf(template.sessionId);
            speaker.headUrl = Utils.transFormIDToUrl(speakerId);
            speaker.save();
            TalkManager.queryUnknownUsers(speaker.userId);
        }

        template.source = source;
        template.status = MessageStatus.SEND_SUCCESS;
        template.timeStamp = ts;
        template.speaker = speaker;

        T.logStart();
        final String fname = xmppNode.fname;
        template.fname = fname;

        // For group rows the room is loaded or created, and room info is requested when the room
        // is new or no room-contact relation links it to the speaker yet.
        if (template.source == MessageSource.GROUP) {
            final String unknownKey = TalkManager.getString(com.meltavex.mobile.android.network.talk.R.string.unknown_room, template.sessionId);
            final Pair isNewRoom = Room.getRoomAndIsNew(template.sessionId, unknownKey);
            final Room room = (Room) isNewRoom.first;
            assert room != null;

            final RoomContactRelation groupContactRelation = Model.load(RoomContactRelation.class,
                    "room = ? and contact = ?", room, template.speaker);

            if ((Boolean) isNewRoom.second || groupContactRelation == null) {
                Room.sendQueryRoomInfo(template.sessionId);
            }
            template.room = room;
        }

        return template;
    }

    /**
     * 计算真实未读消息数，忽略阅后即焚的回执消息和自己发出的消息
     */
    public static int getUnreadCount(final List sessions) {
        int unreadCount = 0;

        for (Iterator i = sessions.iterator(); i.hasNext(); ) {
            final MessageHistory msg = (MessageHistory) i.next();
            if (msg.type == MessageType.READ_SECRET) {
                continue;
            }

            if (msg.type == MessageType.CAPTURE_SREEN_SECRET) {
                continue;
            }

            if (msg.direction == MessageDirection.SEND_TO_SERVER) {
                continue;
            }

            unreadCount++;
        }

        return unreadCount;
    }

    private static boolean isFieldTypeEqualsXMPPNode(final Field field) {
        // True only for fields without @Column whose declared type extends XMPPNode, so the
        // annotated xmlNode column is left out.
        return (field.getAnnotation(Column.class) == null
                && ReflectionUtils.isSubclassOf(field.getType(), XMPPNode.class));
    }

    /**
     * Sets msg's type and columns from the pair of child node name and rich-body type, then
     * returns true. It returns false when the pair is unknown or a check rejects the payload, and
     * the caller then rewrites the row as an unknown message. do/while(false) lets each matched
     * branch break to the shared return true. Each cast assumes the node class matches its name.
     */
    public static boolean parseRichBody(final MessageHistory msg, final XMPPNode node, final Message xmppNode) {

        String type;
        final String nodeName = node.getNodeName();
        type = xmppNode.richBody.type;
        do {
            if ("font".equals(nodeName) && "dialog".equals(type)) {
                msg.type = MessageType.TEXT;
                msg.data0 = node.getValue();
                break;
            } else if ("voice".equals(nodeName)
                    && "dialog".equals(type)) {
                msg.type = MessageType.AUDIO;
                final Voice voice = (Voice) node;
                msg.data0 = voice.src;
                // isDigitsOnly is true for an empty string, so the isEmpty check is what makes
                // empty or missing durations fall to 0.
                if (!TextUtils.isEmpty(voice.playTime) && TextUtils.isDigitsOnly(voice.playTime)) {
                    msg.playTime = Integer.parseInt(voice.playTime);
                } else {
                    msg.playTime = 0;
                }
                // Voice rows start as played; setAudioPlayed can change this.
                msg.data1 = VOICE_PLAYED;
                msg.data3 = voice.mp3src;
                break;
            } else if ("img".equals(nodeName)) {
                final Img image = (Img) node;
                if ("dialog".equals(type)) {
                    msg.type = MessageType.IMAGE;
                    msg.data0 = image.headSrc;
                    msg.data1 = image.originalSrc;
                    if (!TextUtils.isEmpty(image.width) && !TextUtils.isEmpty(image.height) &&
                            TextUtils.isDigitsOnly(image.width) && TextUtils.isDigitsOnly(image.height)) {
                        msg.num0 = Integer.parseInt(image.width);
                        msg.num1 = Integer.parseInt(image.height);
                    } else { // 防止width==“auto”等其他无法转换成整数的情况
                        msg.num1 = 0;
                        msg.num0 = 0;
                    }
                    msg.data6 = image.imageType;
                } else if ("secret".equals(type)) {
                    msg.type = MessageType.SECRET_IMAGE;
                    msg.data0 = "";
                    msg.data1 = image.resourceId;
                } else if ("readsecret".equals(type)) {
                    msg.type = MessageType.READ_SECRET;
                    msg.data0 = "";
                    msg.data1 = image.resourceId;
                } else if ("capturesreensecret".equals(type)) {
                    msg.type = MessageType.CAPTURE_SREEN_SECRET;
                    msg.data0 = image.msgkey;//存messageId
                    msg.data1 = image.resourceId;//存resourceId
                } else {
                    // An img child with any other rich-body type is not recognised.
                    return false;
                }
                break;
            } else if ("emotion".equals(nodeName) && "bigemj".equals(type)) {
                msg.type = MessageType.BIG_EMJ;
                msg.data0 = node.getValue();
                break;
            } else if ("poi".equals(nodeName) && "location".equals(type)) {
                msg.type = MessageType.POI;

                final Poi poi = (Poi) node;
                msg.data0 = poi.longitude;
                msg.data1 = poi.latitude;
                msg.data2 = poi.address;
                msg.data3 = poi.mapurl;
                break;
            } else if ("businesscard".equals(nodeName) && "icard".equals(type)) {
                msg.type = MessageType.BUSINESS_CARD;
                // The node is kept both in the typed field and in xmlNode, and data0 holds its
                // class name.
                msg.data0 = BusinessCard.class.getName();
                msg.xmlNode = node;
                msg.businessCard = (BusinessCard) node;
                break;
            } else if ("groupinfo".equals(nodeName) && "invitetogroup".equals(type)) {
                msg.type = MessageType.LBS_GROUP_INVITE;
                final GroupInfo groupInfo = (GroupInfo) node;
                msg.data0 = groupInfo.groupId;
                msg.data1 = groupInfo.groupType;
                msg.data2 = groupInfo.groupTitle;
                msg.data3 = groupInfo.groupDescription;
                msg.data4 = groupInfo.groupHeadUrl;
                msg.data5 = groupInfo.inviteDesc;
                break;
            } else if ("activity".equals(nodeName)) {
                if ("createactivity".equals(type)) {
                    final LbsActivity activity = (LbsActivity) node;
                    msg.type = MessageType.LBS_GROUP_CREATE_ACTIVITY;
                    msg.data0 = activity.id.getValue();
                    msg.data1 = activity.subject.getValue();
                    msg.data2 = activity.time.getValue();
                    // The location is optional; id, subject and time are read without checks.
                    if (activity.location != null) {
                        msg.data5 = activity.location.address.getValue();
                    }
                    break;
                } else if ("cancelactivity".equals(type)) {
                    final LbsActivity activity = (LbsActivity) node;
                    msg.type = MessageType.LBS_GROUP_CANCEL_ACTIVITY;
                    msg.data0 = activity.id.getValue();
                    msg.data1 = activity.subject.getValue();
                    msg.data2 = activity.time.getValue();
                    if (activity.location != null) {
                        msg.data5 = activity.location.address.getValue();
                    }
                    break;
                } else {
                    return false;
                }
            } else if ("album".equals(nodeName)) {
                if ("uploadphotos".equals(type)) {
                    final Album album = (Album) node;
                    msg.type = MessageType.LBS_GROUP_UPLOAD_PHOTOS;
                    msg.data0 = album.id;
                    msg.data1 = album.title;
                    // data2 holds the photo count, and data3 to data5 hold three parallel lists
                    // encoded by ReflectionUtils; getMessageNode decodes them and pairs entries by
                    // index.
                    if (album.photos != null && album.photos.photoList != null) {
                        msg.data2 = String.valueOf(album.photos.photoList.size());
                        final ArrayList<String> photoIds = new ArrayList<String>();
                        final ArrayList<String> photoImgMainUrl = new ArrayList<String>();
                        final ArrayList<String> photoImgLargeUrl = new ArrayList<String>();
                        for (int index = 0; index < album.photos.photoList.size(); index++) {
                            Photo photo = (Photo) album.photos.photoList.get(index);
                            photoIds.add(photo.id);
                            photoImgMainUrl.add(photo.imgMainUrl);
                            photoImgLargeUrl.add(photo.imgLargeUrl);
                        }
                        msg.data3 = ReflectionUtils.getStringFromArrayList(photoIds);
                        msg.data4 = ReflectionUtils.getStringFromArrayList(photoImgMainUrl);
                        msg.data5 = ReflectionUtils.getStringFromArrayList(photoImgLargeUrl);
                    }
                    break;
                } else {
                    return false;
                }
            } else if ("feed_to_talk".equals(nodeName)
                    && "feed_to_talk".equals(type)) {
                msg.type = MessageType.FEED_TO_TALK;
                final FeedTalk feedTalk = (FeedTalk) node;
                msg.feedTalk = feedTalk;
                // Only the listed feed type codes are accepted, the same codes processFeedMessage
                // maps; any other code returns false, and text that is not a number throws.
                switch (Integer.parseInt(feedTalk.type)) {
                    case 102:
                    case 103:
                    case 104:
                    case 107:
                    case 110:
                    case 502:
                    case 601:
                    case 701:
                    case 709:
                    case 2003:
                    case 2004:
                    case 2005:
                    case 2006:
                    case 2008:
                    case 2009:
                    case 2012:
                    case 2013:
                    case 2032:
                    case 2035:
                    case 2036:
                    case 2038:
                        break;
                    default: // 未识别的feed
                        return false;
                }
                break;
            } else if ("appmsg".equals(nodeName)
                    && "appmsg".equals(type)) {
                msg.type = MessageType.APPMSG;
                msg.data0 = AppMsg.class.getName();
                msg.xmlNode = node;
                msg.appMsg = (AppMsg) node;
                // Only sdkVer "1.0" is accepted, and the type must lie between 1 and 10 inclusive;
                // for example, "0" or "11" returns false. The fields set above stay in place, and
                // the caller then overwrites type, data0 and xmlNode.
                if ("1.0".equals(msg.appMsg.sdkVer) == false) { // 忽略不匹配的版本
                    return false;
                }
                // 判断type是否合法
                String typeString = Utils.getXMPPNodeValue(msg.appMsg.type);
                if (TextUtils.isEmpty(typeString)) { // 不合法的type
                    return false;
                }
                int typeInt =Integer.parseInt(typeString);
                if (typeInt <= 0 || typeInt > 10) { // 忽略不合法的type
                    return false;
                }
                break;
            } else if ("group_feed".equals(nodeName)
                    && "group_feed".equals(type)) {
                msg.type = MessageType.GROUP_FEED;
                msg.data0 = GroupFeed.class.getName();
                msg.xmlNode = node;
                msg.groupFeed = (GroupFeed) node;
                break;
            }else if ("voip".equals(nodeName)
                        &&"voip".equals(type)) {
                msg.type = MessageType.VOIP_MESSAGE;
                final VoipMessage voipMessage = (VoipMessage) node;
                msg.data0 = voipMessage.caller;
                msg.data1 = voipMessage.receiver;
                msg.data2 = voipMessage.fromStatus;
                msg.data3 = voipMessage.toStatus;
                msg.data4 = voipMessage.voipDuration;
                msg.data5 = voipMessage.weakMessage;
                break;
            }else if ("video".equals(nodeName)
                    && "video".equals(type)) {
                msg.type = MessageType.VIDEO;
                final Video video = (Video) node;
                msg.data0 = video.videoUrl;
                msg.data1 = video.thumbnail;
                msg.data2 = video.size;
                if (!TextUtils.isEmpty(video.playtime) && TextUtils.isDigitsOnly(video.playtime)) {
                    msg.playTime = Integer.parseInt(video.playtime);
                } else {
                    msg.playTime = 0;
                }
                break;
            } else if ("voice".equals(nodeName)
                    && "audio".equals(type)) {
                msg.type = MessageType.MUSIC_AUDIO;
                final Voice audio = (Voice) node;
                msg.data0 = audio.src;
                if (!TextUtils.isEmpty(audio.playTime) && TextUtils.isDigitsOnly(audio.playTime)) {
                    msg.playTime = Integer.parseInt(audio.playTime);
                } else {
                    msg.playTime = 0;
                }
                msg.data1 = VOICE_PLAYED;
                msg.data3 = audio.mp3src;
                msg.data4 = audio.filetype;
                msg.data5 = audio.filesize;
                break;
            } else {
                // The whole Message is kept so its raw XML is preserved for this row.
                msg.xmlNode = xmppNode;
                return false;
            }
        } while (false);
        return true;
    }

    private void postProcessMessage(final Message xmppNode, final MessageHistory template) {
        // Copies per-message values onto a clone. Children of one message all take the rich body's
        // localId when it is present, and both keys must be numeric text.
        this.localId = xmppNode.richBody.localId == null ? localId : xmppNode.richBody.localId;
        this.location = 0;
        this.lastMsgKey = Long.parseLong(xmppNode.lastMsgkey);
        this.msgKey = Long.parseLong(xmppNode.msgkey);
        if (source == MessageSource.GROUP) {
            // Points the row back at the template's own Room instance in place of the copy made by
            // clone.
            this.room = template.room;
        }
    }

    /**
     * Rebuilds feedTalk from pipe-separated columns: data0 holds "type|feedId|userId|sourceId",
     * data6 holds "goodId|likeCount|isLike" and data1 holds the user name. Both strings must hold
     * at least that many parts.
     */
    private void processFeedMessage() {
        final String[] datas = data0.split("\\|");
        final int feedType = Integer.parseInt(datas[0]);
        final FeedTalk feed = new FeedTalk();
        feedTalk = feed;
        feed.type = datas[0];
        feed.feedId = datas[1];
        feed.userId = datas[2];
        feed.sourceId = datas[3];
        feed.userName = data1;

        final String[] moreInfo = data6.split("\\|");
        feed.goodId = moreInfo[0];
        feed.likeCount = moreInfo[1];
        feed.isLike = moreInfo[2];

        boolean isForward = false;
        // Forward codes set isForward and then fall through into their plain counterpart to share
        // its field mapping. For example, 2003 gives title data2, content data3 and isFoward "1",
        // while 601 gives the same fields with "0".
        switch (feedType) {
            case 102:
            case 2003:
            case 2032: {
                isForward = true;
            }
            case 601:
            case 2012: {
                feed.title = data2;
                feed.content = data3;
                feed.isFoward = isForward ? "1" : "0";
                break;
            }
            case 103:
            case 2004:
            case 2036: {
                isForward = true;
            }
            case 701:
            case 2038: {
                feed.mainUrl = data3;
                feed.mediaId = data4;
                feed.isFoward = isForward ? "1" : "0";
                break;
            }
            case 104:
            case 2009:
            case 2035: {
                isForward = true;
            }
            case 709:
            case 2013: {
                feed.title = data2;
                feed.mainUrl = data3;
                feed.mediaId = data4;
                feed.content = data5;
                feed.isFoward = isForward ? "1" : "0";
                break;
            }
            case 107:
            case 2005: {
                feed.content = data2;
                feed.mainUrl = data3;
                feed.shareIcon = data4;
                feed.shareUrl = data5;
                feed.isFoward = "1";
                break;
            }
            case 110:
            case 2006: {
                feed.content = data2;
                feed.mainUrl = data3;
                feed.videoUrl = data4;
                feed.isFoward = "1";
                break;
            }
            // For these codes the forward flag is read directly from data3.
            case 502:
            case 2008: {
                feed.content = data2;
                feed.isFoward = data3;
                break;
            }
        }
    }

    /**
     * Changes only the in-memory rows, and only AUDIO and MUSIC_AUDIO ones; nothing is saved here.
     */
    public static void setAudioPlayed(final List sessions, final boolean played) {
        for (Iterator i = sessions.iterator(); i.hasNext(); ) {
            final MessageHistory msg = (MessageHistory) i.next();
            if (msg.type != MessageType.AUDIO && msg.type != MessageType.MUSIC_AUDIO) {
                continue;
            }
            msg.data1 = played ? VOICE_PLAYED : VOICE_UNPLAYED;
        }
    }

    private void setUnknownMessage(final Message xmppNode) {
        // Accepts a null node; missing or empty body text gives an INFO row with the localized
        // placeholder, otherwise an OTHER row with the text.
        if (xmppNode == null || xmppNode.body == null || xmppNode.body.text == null
                || TextUtils.isEmpty(xmppNode.body.text.getValue())) {
            data0 = TalkManager.getString(com.meltavex.mobile.android.network.talk.R.string.unknown_message);
            type = MessageType.INFO;
        } else {
            data0 = xmppNode.body.text.getValue();
            type = MessageType.OTHER;
        }
    }

    private void setXmlNodeFieldFromDB() {
        // Copies xmlNode into the typed field registered for this type's node class; it depends on
        // onCreate having filled INNER_NODE_FIELD_MAP.
        final Class nodeClass = type.getNodeClass();
        if (nodeClass != null) {
            try {
                final Field f = (Field) INNER_NODE_FIELD_MAP.get(nodeClass);
                f.set(this, this.xmlNode);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void setXmlNodeFromField() {
        // Reverse of setXmlNodeFieldFromDB: reads the typed field into xmlNode and sets data0 to
        // the node class name.
        final Class nodeClass = type.getNodeClass();
        if (nodeClass != null) {
            this.data0 = nodeClass.getName();
            try {
                //反射取值,添加到数据库
                final Field f = (Field) INNER_NODE_FIELD_MAP.get(nodeClass);
                this.xmlNode = (XMPPNode) f.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The clone gets a fresh localId and its deleted and removed flags cleared. speaker and room
     * are cloned deeply. setId(null) is called on newObj, so saving it inserts a new row.
     */
    @Override
    public MessageHistory clone() {
        MessageHistory newObj = null;
        try {
            // super.clone copies every other field, the typed nodes and xmlNode included, by
            // reference; if cloning is refused, null is returned.
            newObj = (MessageHistory) super.clone();
            newObj.isDeleted = false;
            newObj.isRemoveFromList = false;
            newObj.localId = String.valueOf(System.nanoTime());
            if (this.speaker != null) {
                newObj.speaker = this.speaker.clone();
            }
            if (this.room != null) {
                newObj.room = this.room.clone();
            }
            newObj.setId(null);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newObj;
    }


    public Pair getFromAndToUid() {
        // Returns (from, to) as longs; with uid 42 and session 7, a sent row gives (42, 7) and any
        // other direction gives (7, 42).
        assert !TextUtils.isEmpty(sessionId);
        final long uid = TalkManager.INSTANCE.getUid();
        final long sessionId = Long.parseLong(this.sessionId);
        switch (direction) {
            case SEND_TO_SERVER:
                return Pair.create(uid, sessionId);
            default:
                return Pair.create(sessionId, uid);
        }
    }

    public Message getMessageNode() {
        return getMessageNode(false);
    }

    /**
     * Builds the outgoing Message: the address depends on source, a retry flag is added when
     * asked, and one rich-body child is created from the columns as the reverse of parseRichBody;
     * any type without its own case is sent as a font node holding data0.
     */
    public Message getMessageNode(final boolean isRetry) {
        final Message messageNode = new Message();
        switch (source) {
            case GROUP:
                // Group addresses need room to be set; the user's uid is added to the sender as
                // the resource.
                messageNode.from = String.format("%s@%s/%d", room.roomId, "muc.talk.chat.example",
                        TalkManager.INSTANCE.getUid());
                messageNode.to = String.format("%s@%s", room.roomId, "muc.talk.chat.example");
                messageNode.type = "muc";
                messageNode.fname = fname;
                break;
            case SINGLE:
            default:
                messageNode.from = String.format("%d@%s",
                        TalkManager.INSTANCE.getUid(), "talk.m.chat.example");
                messageNode.to = String.format("%s@%s", sessionId, "talk.m.chat.example");
                messageNode.type = "chat";
                messageNode.fname = fname;
                // Public-account conversations get subType "1000" and all other single chats get
                // "1".
                if (PublicAccount.PUBLIC_ACCOUNTS.contains(sessionId)) {
                    messageNode.subType = "1000";
                } else {
                    messageNode.subType = "1";
                }
        }
        //重发消息
        if (isRetry) {
            messageNode.retry = "1";
        }
        messageNode.richBody = new RichBody();
        messageNode.richBody.localId = this.localId;
        switch (type) {
            case AUDIO: {
                Voice voice = new Voice();
                voice.src = data0;
                voice.playTime = String.valueOf(playTime);
                voice.mp3src = data3;
                messageNode.richBody.voices.add(voice);
                break;
            }
            case MUSIC_AUDIO: {
                Voice audio = new Voice();
                audio.src = data0;
                audio.playTime = String.valueOf(playTime);
                audio.mp3src = data3;
                audio.filetype = data4;
                audio.filesize = data5;
                messageNode.richBody.voices.add(audio);
                break;
            }
            case IMAGE: {
                final Img img = new Img();
                img.headSrc = data0;
                img.originalSrc = data1;
                img.width = String.valueOf(num0);
                img.height = String.valueOf(num1);
                // An image with no stored image type is sent with "0".
                if (data6 == null || data6.equals("")) {
                    img.imageType = "0";
                } else {
                    img.imageType = data6;
                }
                messageNode.richBody.imgs.add(img);
                break;
            }
            case SECRET_IMAGE: {
                final Img img = new Img();
                img.resourceId = data1;
                messageNode.richBody.imgs.add(img);
                break;
            }
            case READ_SECRET: {
                final Img readSecretImg = new Img();
                readSecretImg.resourceId = data1;
                readSecretImg.msgkey = data0;
                messageNode.richBody.imgs.add(readSecretImg);
                break;
            }
            case BIG_EMJ: {
                final XMPPNode bigEmj = new XMPPNode("emotion");
                bigEmj.setValue(data0);
                messageNode.richBody.emotions.add(bigEmj);
                break;
            }
            case LBS_GROUP_INVITE: {
                final GroupInfo groupInfo = new GroupInfo();
                groupInfo.groupId = data0;
                groupInfo.groupType = data1;
                groupInfo.groupTitle = data2;
                groupInfo.groupDescription = data3;
                groupInfo.groupHeadUrl = data4;
                groupInfo.inviteDesc = data5;
                messageNode.richBody.groupInfos.add(groupInfo);
                break;
            }
            case CAPTURE_SREEN_SECRET: {
                final Img readSecretImg = new Img();
                readSecretImg.resourceId = data1;//存resourceId
                readSecretImg.msgkey = data0;//存messageId
                messageNode.richBody.imgs.add(readSecretImg);
                break;
            }
            case LBS_GROUP_CREATE_ACTIVITY: {
                final LbsActivity activity = new LbsActivity();
                final Id idNode = new Id();
                idNode.setValue(data0);
                final Subject subjectNode = new Subject();
                subjectNode.setValue(data1);
                final Time timeNode = new Time();
                timeNode.setValue(data2);
                final Location locationNode = new Location();
                final Address addressNode = new Address();
                addressNode.setValue(data5);
                locationNode.address = addressNode;
                activity.id = idNode;
                activity.subject = subjectNode;
                activity.time = timeNode;
                activity.location = locationNode;
                messageNode.richBody.activities.add(activity);
                break;
            }
            case LBS_GROUP_CANCEL_ACTIVITY: {
                final LbsActivity activity = new LbsActivity();
                final Id idNode = new Id();
                idNode.setValue(data0);
                final Subject subjectNode = new Subject();
                subjectNode.setValue(data1);
                final Time timeNode = new Time();
                timeNode.setValue(data2);
                final Location locationNode = new Location();
                final Address addressNode = new Address();
                addressNode.setValue(data5);
                locationNode.address = addressNode;
                activity.id = idNode;
                activity.subject = subjectNode;
                activity.time = timeNode;
                activity.location = locationNode;
                messageNode.richBody.activities.add(activity);
                break;
            }
            case LBS_GROUP_UPLOAD_PHOTOS: {
                final Album album = new Album();
                album.id = data0;
                album.title = data1;
                final Photos photos = new Photos();
                @SuppressWarnings("unchecked")
                final ArrayList<String> ids = ReflectionUtils.getArrayListFromString(data3);
                @SuppressWarnings("unchecked")
                final ArrayList<String> mainUrls = ReflectionUtils.getArrayListFromString(data4);
                @SuppressWarnings("unchecked")
                final ArrayList<String> largeUrls = ReflectionUtils.getArrayListFromString(data5);
                // Stops at the shortest of the three lists so entries stay paired by index.
                for (int index = 0;
                     index < ids.size() && index < mainUrls.size() && index < largeUrls.size();
                     index++) {
                    final Photo photo = new Photo();
                    photo.id = ids.get(index);
                    photo.imgMainUrl = mainUrls.get(index);
                    photo.imgLargeUrl = largeUrls.get(index);
                    photos.photoList.add(photo);
                }
                album.photos = photos;
                messageNode.richBody.albums.add(album);
                break;
            }
            case FEED_TO_TALK: {
                // These node-backed types send the typed field, which setXmlNodeFieldFromDB or
                // onQueryFinish restored from the xml column.
                messageNode.richBody.feed = this.feedTalk;
                break;
            }
            case POI: {
                Poi poi = new Poi();
                poi.longitude = data0;
                poi.latitude = data1;
                poi.address = data2;
                poi.mapurl = data3;
                messageNode.richBody.pois.add(poi);
                break;
            }
            case BUSINESS_CARD: {
                messageNode.richBody.businessCards.add(this.businessCard);
                break;
            }
            case APPMSG: {
                messageNode.richBody.appMsg = this.appMsg;
                break;
            }
            case GROUP_FEED: {
                messageNode.richBody.groupFeed = this.groupFeed;
                break;
            }
            case VOIP_MESSAGE: {
                final VoipMessage voipMessage = new VoipMessage();
                voipMessage.caller = data0;
                voipMessage.receiver = data1;
                voipMessage.fromStatus = data2;
                voipMessage.toStatus = data3;
                voipMessage.voipDuration = data4;
                voipMessage.weakMessage = data5;
                messageNode.richBody.voipMessage.add(voipMessage);
                break;
            }
            case VIDEO: {
                final Video video = new Video();
                video.videoUrl = data0;
                video.thumbnail = data1;
                video.size = data2;
                video.playtime = String.valueOf(playTime);
                messageNode.richBody.video = video;
                break;
            }
            default: {
                final XMPPNode bigEmj = new XMPPNode("font");
                bigEmj.setValue(data0);
                messageNode.richBody.fonts.add(bigEmj);
                break;
            }
        }
        // The rich-body type string comes from the message type, so parseRichBody can map it back
        // on receipt.
        messageNode.richBody.type = type.getRichbodyType();
        return messageNode;
    }

    public String getMsgkey() {
        return String.valueOf(msgKey);
    }

    @SuppressWarnings("unchecked")
    public <T extends XMPPNode> T getSavedXmlNode() {
        return (T) this.xmlNode;
    }

    public String getSessionId() {
        return String.valueOf(sessionId);
    }

    public MessageSource getSource() {
        return source;
    }



    public boolean isValid() {
        // Received rows always count as valid; sent rows only once their status is SEND_SUCCESS.
        return (direction == MessageDirection.RECV_FROM_SERVER) ||
                (direction == MessageDirection.SEND_TO_SERVER
                        && status == MessageStatus.SEND_SUCCESS);
    }


    public boolean needInsert() {
        // Looks for a stored row with the same localId, direction and location. When none exists
        // it returns true. For a sent row it takes the existing row's id and saves, so this copy
        // overwrites that row, and it returns false.
        final MessageHistory history = (MessageHistory) new Select().from(MessageHistory.class)
                .where("local_id = ? and direction = ? and location = ?", localId, direction, location)
                .executeSingle();
        if (history == null) {
            return true;
        } else {
            if (direction == MessageDirection.SEND_TO_SERVER) {
                this.setId(history.getId());
                this.save();
            }
            return false;
        }
    }

    @Override
    public void onAfterSave(boolean isNew) {
        // The steps below run after each save; the last one restores the typed node field from
        // xmlNode.
        super.onAfterSave(isNew);
        // Once a sent row succeeds, rows in the same conversation with a larger Id that are still
        // SEND_ING take its msgKey.
        if (status == MessageStatus.SEND_SUCCESS
                && direction == MessageDirection.SEND_TO_SERVER
                && type != MessageType.INFO) {
            new Update(MessageHistory.class).set("msg_key = ?", msgKey)
                    .where("Id > ? and status = ? and direction = ? and to_id = ? and msg_source = ?",
                            this.getId(), MessageStatus.SEND_ING, MessageDirection.SEND_TO_SERVER,
                            sessionId, source)
                    .execute();
        }

        // Read and screenshot receipts mark the matching secret image in the same conversation;
        // every other type updates the session summary.
        switch (type) {
            case READ_SECRET:
                //用户已阅读,标记为已销毁
                new Update(MessageHistory.class).set("data3 = ?", DESTORY)
                        .where("data1 = ? and type = ? and to_id = ?", data1, MessageType.SECRET_IMAGE, sessionId)
                        .execute();
                break;
            case CAPTURE_SREEN_SECRET:
                //用户已阅读,被察觉截屏
                new Update(MessageHistory.class).set("data3 = ?", CAPTURE)
                        .where("data1 = ? and type = ? and to_id = ?", data1, MessageType.SECRET_IMAGE, sessionId)
                        .execute();
                break;
            default:

                Session.updateSession(this);
                break;
        }
        if (direction == MessageDirection.RECV_FROM_SERVER) {
            // Counts received rows in this conversation stamped within 2 seconds of this one, this
            // row included; with timeStamp 10000 it counts time_stamp above 8000.
            final String sql = "select COUNT(*) from history where to_id = ? and msg_source = ? and direction = ? and time_stamp > ?";
            final String[] params = new String[]{sessionId, source.name(),
                    MessageDirection.RECV_FROM_SERVER.name(),
                    String.valueOf(timeStamp - TimeUnit.SECONDS.toMillis(2))};
            final int msgCount = (int) BaseTalkDao.queryLong(sql, params);
            final long id = Long.parseLong(sessionId);
            final boolean isInBackground;
            switch (source) {
                case GROUP:
                    // Compares msgKey with the last key held by the room or contact counter; the
                    // result is used under the name isInBackground.
                    isInBackground = msgKey >= BaseSendAction.roomMsgInfo.getLastMsgKey(id);
                    break;
                case SINGLE:
                    isInBackground = msgKey >= BaseSendAction.contactMsgInfo.getLastMsgKey(id);
                    break;
                default:
                    isInBackground = false;
                    break;
            }

            // The warning is sent only for newly inserted rows, when more than 20 such rows arrive
            // and the key check passes.
            if (msgCount > 20 && isInBackground && isNew) {
                TalkManager.INSTANCE.sendTooManyUnread(sessionId, source);
            }

        }
        setXmlNodeFieldFromDB();
    }

    @Override
    public void onBeginSave(final boolean isNew) {
        // Runs before each save. The steps are ordered so that keys and links are settled before
        // setXmlNodeFromField overwrites data0 at the end.
        super.onBeginSave(isNew);
        if (this.source == MessageSource.GROUP) {
            // A group row without a session id takes the room's id; one with a session id reloads
            // its room from the database, which replaces the in-memory room.
            if (TextUtils.isEmpty(this.sessionId) && this.room != null) {
                this.sessionId = this.room.roomId;
            } else if (!TextUtils.isEmpty(this.sessionId)) {
                this.room = Model.load(Room.class, "room_id = ?", this.sessionId);
            }
        }

        // Outgoing non-INFO rows get keys: SEND_ING takes the counter's last key for the
        // conversation, and SEND_FAILED re-reads the key stored for this Id.
        if (direction == MessageDirection.SEND_TO_SERVER && type != MessageType.INFO) {
            switch (status) {
                case SEND_ING:

                    switch (source) {
                        case GROUP:
                            this.msgKey = BaseSendAction.roomMsgInfo.getLastMsgKey(Long.parseLong(sessionId));
                            break;
                        default:
                            this.msgKey = BaseSendAction.contactMsgInfo.getLastMsgKey(Long.parseLong(sessionId));
                            break;
                    }
                    this.lastMsgKey = this.msgKey;
                    break;

                case SEND_FAILED:
                    this.msgKey = BaseTalkDao.queryLong("select msg_key from history where Id = ?", new String[]{getId() + ""});
                    this.lastMsgKey = this.msgKey;
                    break;
            }

            // Outgoing voice rows are always stored as played.
            if (type == MessageType.AUDIO || type == MessageType.MUSIC_AUDIO) {
                data1 = VOICE_PLAYED;
            }
        }

        if (direction == MessageDirection.SEND_TO_SERVER && speaker == null) {
            speaker = Model.load(Contact.class, "userid = ?",
                    TalkManager.INSTANCE.getUid());
        }

        // When a secret image is saved after its receipt, it is marked at once; this lookup
        // matches on data1 and type only.
        if (isNew && type == MessageType.SECRET_IMAGE) {
            MessageHistory readSecret = (MessageHistory) load(getClass(), "data1 = ? and type = ?", data1, MessageType.READ_SECRET);
            if (readSecret != null) {
                data3 = DESTORY;
            } else {
                MessageHistory captureSecret = (MessageHistory) load(getClass(), "data1 = ? and type = ?", data1, MessageType.CAPTURE_SREEN_SECRET);
                if (captureSecret != null) {
                    data3 = CAPTURE;
                }
            }
        }

        //将msg_key为0的提示消息更新为当前msg_key
        if (isNew) {
            // Uses msgKey as set by the steps above, so this update must stay after them; it runs
            // for every new row of any type.
            new Update(MessageHistory.class).set("msg_key = ?", msgKey)
                    .where("msg_key = ? and type = ? and to_id = ?", 0, MessageType.INFO, sessionId)
                    .execute();
        }

        //将Node字段存入xml列,data0记录Node的类名
        setXmlNodeFromField();
    }

    @Override
    protected void onCreate() {
        // Clears and refills the shared map from getFields, which covers public fields only,
        // inherited ones included.
        super.onCreate();
        INNER_NODE_FIELD_MAP.clear();
        for (Field mField : MessageHistory.class.getFields()) {
            if (isFieldTypeEqualsXMPPNode(mField)) {
                INNER_NODE_FIELD_MAP.put(mField.getType(), mField);
            }
        }
    }

    @Override
    public void onQueryFinish() {
        // Restores the typed node from the xml column. Older business-card and feed rows with no
        // stored node are rebuilt from their columns and saved; that save runs onBeginSave, which
        // moves the rebuilt node into the xml column when its class is registered for the type.
        super.onQueryFinish();
        setXmlNodeFieldFromDB();
        if (type == MessageType.BUSINESS_CARD && businessCard == null) {
            businessCard = new BusinessCard();
            businessCard.username = data0;
            businessCard.description = data1;
            businessCard.userid = data2;
            businessCard.headurl = data3;
            businessCard.type = data4;
            businessCard.subtype = data5;
            save();
        } else if (type == MessageType.FEED_TO_TALK && feedTalk == null) {
            processFeedMessage();
            save();
        }
    }


}
