package com.meltavex.mobile.android.network.talk.actions;

/**
 * 获取会话历史消息的回调
 */
public interface IGetHistoryMessage {

}
