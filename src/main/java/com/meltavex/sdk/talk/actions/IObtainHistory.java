package com.meltavex.sdk.talk.actions;

import com.meltavex.mobile.android.network.talk.db.MessageSource;

/**
 * Describes one session whose history may be fetched; getSessionId and getMsgkey must parse as
 * long for the fetch to run.
 */
public interface IObtainHistory {

    /**
     * session id
     * 
     * @return 会话编号
     */
    String getSessionId();

    /**
     * session类型
     * 
     * @return MessageSource
     */
    MessageSource getSource();

    /**
     * 获取消息键，"0" 表示从最新消息开始拉取
     * 
     * @return 消息键
     */
    String getMsgkey();

    /**
     * 是否有效
     * 
     * @return 会话是否有效
     */
    boolean isValid();
}
