package com.meltavex.mobile.android.network.talk.db;

import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeed;

/**
 * The kind of a chat message: the richbody type it is sent with and, for messages kept as a
 * node, the node's class.
 */
public enum MessageType {
    /**
     * Several kinds share the richbody type "dialog", so that value alone does not tell the kind.
     * Names are stored in session rows.
     */
    TEXT("dialog"),
    IMAGE("dialog"),
    AUDIO("dialog"),
    MUSIC_AUDIO("audio"),
    VIDEO("video"),
    BIG_EMJ("bigemj"),
    POI("location"),
    /**
     * Only four kinds carry a node class. getNodeClass returns null for every other kind.
     */
    BUSINESS_CARD("icard", BusinessCard.class),
    SECRET_IMAGE("secret"),
    READ_SECRET("readsecret"),
    CAPTURE_SREEN_SECRET("capturesreensecret"),
    FEED_TO_TALK("feed_to_talk", FeedTalk.class),
    GROUP_FEED("group_feed", GroupFeed.class),
    APPMSG("appmsg", AppMsg.class),
    VOIP_MESSAGE("voip"),
    INFO("dialog"),
    OTHER("dialog"),
    GROUPSYSMSG("dialog"),
    LBS_GROUP_INVITE("invitetogroup"),
    LBS_GROUP_CREATE_ACTIVITY("createactivity"),
    LBS_GROUP_CANCEL_ACTIVITY("cancelactivity"),
    LBS_GROUP_UPLOAD_PHOTOS("uploadphotos");

    private final String richbodyType;
    private final Class nodeClass;

    MessageType(String richbodyType) {
        this(richbodyType, null);
    }

    MessageType(String richbodyType, Class nodeClass) {
        this.richbodyType = richbodyType;
        this.nodeClass = nodeClass;
    }

    public String getRichbodyType() {
        return richbodyType;
    }

    public Class getNodeClass() {
        return nodeClass;
    }
}
