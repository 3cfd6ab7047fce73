/*
 * Mutable record of an opened chat session, matched by id plus source, with a visit counter and a
 * volatile downloading flag. The no-argument form starts with an empty id and SINGLE source.
 */
package com.meltavex.sdk.talk.actions;

import com.meltavex.mobile.android.network.talk.db.MessageSource;

/**
 * 当前打开会话
 */
public class OpenedSession {
	// SessionId
	public String id = "";
	// SessionType
	public MessageSource source = MessageSource.SINGLE;
	// OpenCount
	public int openCount = 0;
	// 是否在下载消息
	private volatile boolean isDownloading = false;
	
	public OpenedSession(){
	}

	/**
	 * Field initializers still give openCount 0 and isDownloading false.
	 */
	public OpenedSession(final String sessionId, final MessageSource sessionType) {
		this();
		this.id = sessionId;
		this.source = sessionType;
	}

	@Override
	public String toString() {
		return "OpenedSession{" +
				"id='" + id + '\'' +
				", source=" + source +
				", openCount=" + openCount +
				", isDownloading=" + isDownloading +
				'}';
	}
}
