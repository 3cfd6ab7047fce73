package com.meltavex.mobile.android.network.talk.db;

/**
 * Marks a message that can carry a feed shared into a chat.
 */
public interface FeedToTalkType {
}
