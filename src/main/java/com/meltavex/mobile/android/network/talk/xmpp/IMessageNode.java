package com.meltavex.mobile.android.network.talk.xmpp;

/**
 * Marker interface with no members.
 */
public interface IMessageNode {

}
