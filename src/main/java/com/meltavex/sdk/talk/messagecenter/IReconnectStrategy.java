package com.meltavex.sdk.talk.messagecenter;

/**
 * 重连策略接口定义，用于定制重连忙策略.
 */
public interface IReconnectStrategy {
	/**
	 * 设置重连请求.
	 */
	public void scheduleReconnect();
	/**
	 * 取消现有的重连请求.
	 */
	public void cancelReconnect();
}
