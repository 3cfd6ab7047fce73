package com.garreno.sharecomponent.message;

import android.graphics.Bitmap;

/**
 * 
 * 视频分享信息，用于分享视频到人人或第三方APP
 * 
 * 
 */
public class RennVideoMessage extends RennMessage {

	/**
	 * Only the address of the video is held, with no checks on any field.
	 */
	private String url;

	private String title;

	private String description;

	/**
	 * 设置分享的视频地址
	 * 
	 * @param Url
	 *            视频的地址
	 * @return 本消息
	 */
	public final RennVideoMessage setUrl(String Url) {
		this.url = Url;
		return this;
	}

	/**
	 * 设置分享的视频的标题
	 * 
	 * @param title
	 *            视频分享的标题
	 * @return 本消息
	 */
	public final RennVideoMessage setTitle(String title) {
		// Each setter returns this message for chaining.
		this.title = title;
		return this;
	}

	/**
	 * 配置分享的视频描述
	 * 
	 * @param description
	 *            视频分享描述
	 * @return 本消息
	 */
	public final RennVideoMessage setDescription(String description) {
		this.description = description;
		return this;
	}

	/**
	 * 获取需要分享的视频描述信息
	 * 
	 * @return 视频分享的描述信息
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * 获取需要分享的视频标题
	 * 
	 * @return 分享的视频标题
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * 获取需要分享的视频地址
	 * 
	 * @return 分享的视频地址
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * Always null: a video message keeps no thumbnail, unlike RennImgTextMessage.
	 */
	public final Bitmap getThumbnail() {
		return null;
	}
}
