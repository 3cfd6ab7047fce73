package com.meltavex.sdk.talk.messagecenter;

/**
 * 消息发送状态回调.
 */
public interface MessageSendCallBack {
}
