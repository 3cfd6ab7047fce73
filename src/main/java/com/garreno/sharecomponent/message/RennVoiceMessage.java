package com.garreno.sharecomponent.message;

import android.graphics.Bitmap;

/**
 * 
 * 音乐分享信息，用于分享音乐内容到人到人或第三方APP
 * 
 * 
 */
public class RennVoiceMessage extends RennMessage {

	/**
	 * None of these fields is checked when set, and each setter returns this message for chaining.
	 */
	private String url;

	private String title;

	private String description;

	/**
	 * 设置分享音乐的音乐地址
	 * 
	 * @param url
	 *            分享的音乐地址
	 * @return 本消息体
	 */
	public final RennVoiceMessage setUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * 设置分享的音乐的标题
	 * 
	 * @param title
	 *            音乐标题
	 * @return 本消息体
	 */
	public final RennVoiceMessage setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * 设置分享的音乐描述信息
	 * 
	 * @param description
	 *            音乐的描述
	 * @return 本消息体
	 */
	public final RennVoiceMessage setDescription(String description) {
		this.description = description;
		return this;
	}

	/**
	 * 获取分享的音乐描述
	 * 
	 * @return 分享的音乐描述
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * 获取分享的音乐标题
	 * 
	 * @return 分享的音乐标题
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * 获取音乐的地址
	 * 
	 * @return 音乐的地址
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * Always null: a voice message keeps no thumbnail. Only RennImgTextMessage stores one.
	 */
	public final Bitmap getThumbnail() {
		return null;
	}
}
