/*
 * Keeps one process-wide sharing entry point. getInstance creates it or swaps in the caller's
 * context, and init stores the app id and key and registers a single result receiver. sendMessage
 * then wraps each message in a RennSendMessage that routes it to a talk or feed share. Results
 * come back through SendMessageReceiver, which calls the pending message's listener, so init and
 * setListener must run before sendMessage. The storage and the static receiveCount are shared with
 * that receiver.
 */
package com.garreno.sharecomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.garreno.sharecomponent.message.RennMessage;

import java.util.UUID;

/**
 * @Description: 人人分享类，用于处理所有的分享消息
 * 
 */
public class RennShareComponent {

	/**
	 * 建立分享服务
	 * 
	 * @hide
	 */
	private RennShareComponent(Context context) {
		this.context = context;
		storage = ShareValueStorage.getInstance(context);
	}

	/**
	 * SDK入口单例
	 * 
	 * @hide
	 */
	private static RennShareComponent instance;
	private Context context;

	/**
	 * 接收分享消息的采集器
	 * 
	 * @hide
	 */
	private static BroadcastReceiver receiver;
	
	/**
	 * 获取SDK入口
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized RennShareComponent getInstance(Context context) {
		// Before the first instance is built, a receiver left registered is unregistered and
		// cleared, so init registers a fresh one bound to the new instance. A failed unregister is
		// only logged and leaves the field set.
		if (instance == null) {
			if (receiver != null) {
				try{
				context.unregisterReceiver(receiver);
				receiver = null;
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			instance = new RennShareComponent(context);
		} else {
			// Later calls keep the same instance but replace its context, so sendMessage builds
			// each RennSendMessage with the latest caller's context.
			instance.context = context;
		}
		return instance;
	}

	/**
	 * 发送消息结束后的监听器
	 * 
	 * @hide
	 */
	private SendMessageListener listener;

	/**
	 * 通过本方法向人人APP或者开发者自己的应用发送人人分享消息
	 * 
	 * @param message
	 *            想要发送的人人分享消息
	 * @param target
	 *            消息发送的目的地
	 */
	public final void sendMessage(RennMessage message, MessageTarget target) {
		if (message == null) {
			ShareMessageError error = new ShareMessageError(1003,"发送的消息不能为null");
			listener.onError(error);
			return;
		}else{
			RennSendMessage sendMessage = new RennSendMessage(context);
			sendMessage.setListener(listener).
			setUnusedValue(apiKey).
			setAppId(appId).
			setMessage(message).setTarget(target);
			// A message without an id gets a random UUID here. The receiver's failure error
			// appends this id to its text.
			if(TextUtils.isEmpty(message.getMessageId())){
				message.setMessageId(UUID.randomUUID().toString());
			}
			if(target == MessageTarget.TO_TALK){
				sendMessage.shareToRenrenApp();
			}else if(target == MessageTarget.TO_RENREN){
				sendMessage.shareToNewsFeed();
			}else{
				ShareMessageError error = new ShareMessageError(1004,"消息发送至的入口不能为null");
				listener.onError(error);
				return;
			}
		}
	}

	/**
	 * 通过本方法配置发送结果相关监听器
	 * 
	 * @param listener
	 *            配置的监听器
	 */
	public final void setListener(SendMessageListener listener) {
		this.listener = listener;
	}

	/**
	 * 存储相关信息的本地存储，这里存储发送出去的人人APP相关信息
	 * 
	 * @hide
	 */
	ShareValueStorage storage;

	/**
	 * Application的ID
	 * 
	 * @hide
	 */
	private String appId;

	/**
	 * API Key，随消息一并交给发送对象
	 * @hide
	 */
	private String apiKey;
	
	/**
	 * 已收到的发送结果广播数量
	 */
	static int receiveCount = 0;

	/**
	 * 配置第三方应用分享到人人所必要的信息
	 * 
	 * @param appId
	 *            第三方应用在人人申请APP时获得的id
	 * @param apiKey
	 *            该值开发者不用管
	 * @param secertKay
	 *            该值开发者不用管
	 */
	public final void init(String appId, String apiKey,String secertKay) {
		if (appId == null || apiKey == null || secertKay == null) {
			throw new IllegalArgumentException(
					"arguments in setClientInfo can not be NULL");
		} else {
			this.appId = appId;
			this.apiKey = apiKey;
			// Only the first init registers a receiver. Its action ends with the app id, so only
			// broadcasts sent for that id reach it. Using the application context keeps the
			// registration independent of the calling activity.
			if (receiver == null) {
				try {
					receiver = new RennShareComponent$SendMessageReceiver(this);
					context.getApplicationContext().registerReceiver(receiver,
							new IntentFilter(
									"android.intent.action.RENRENMESSAGERECEIVER" + this.appId));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			receiveCount = 0;
		}
	}

	public interface SendMessageListener {

		public abstract void onSuccess();

		public abstract void onError(ShareMessageError error);

		public abstract void onCancel();
	}
}
