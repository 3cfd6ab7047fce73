package com.garreno.sharecomponent;

/**
 * 消息发送的目的地：人人客户端的对话（TO_TALK）或人人新鲜事（TO_RENREN）
 */
public enum MessageTarget {
	/**
	 * Declaration order fixes ordinal(): TO_TALK is 0 and TO_RENREN is 1.
	 */
	TO_TALK, TO_RENREN
}
