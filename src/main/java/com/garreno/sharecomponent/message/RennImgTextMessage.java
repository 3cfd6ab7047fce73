package com.garreno.sharecomponent.message;

import android.graphics.Bitmap;

/**
 * 
 * 图文分享消息，用于分享图文内容人到人或第三方APP
 * 
 * 
 */
public class RennImgTextMessage extends RennMessage {

	/**
	 * Of the message types, only this one keeps a real thumbnail. Image, video and voice messages
	 * return null from getThumbnail.
	 */
	private String url;

	private String title;

	private Bitmap thumbnail;

	private String description;

	/**
	 * 设置图文信息的动作链接，比如点击该消息后跳转的地方
	 * 
	 * @param url
	 *            图文分享的消息跳转地址
	 * @return 本消息内容
	 */
	public final RennImgTextMessage setUrl(String url) {
		// Setters do no checking and return this message so calls can be chained.
		this.url = url;
		return this;
	}

	/**
	 * 图文分享的内容标题
	 * 
	 * @param title
	 *            图文内容标题
	 * @return 本消息内容
	 */
	public final RennImgTextMessage setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * 图文分享中图片的描述信息
	 * 
	 * @param description
	 * 			分享图片的描述信息
	 * @return 本消息内容
	 */
	public final RennImgTextMessage setDescription(String description) {
		this.description = description;
		return this;
	}

	/**
	 * 图文分享的缩略图
	 * @param thumbnail 图文分享的缩略图文件
	 * @return 本消息内容
	 */
	public final RennImgTextMessage setThumbnail(Bitmap thumbnail) {
		// The bitmap is stored by reference, so later changes to it, or recycling it, affect this
		// message.
		this.thumbnail = thumbnail;
		return this;
	}

	/**
	 * 获取图文分享的描述信息
	 * @return 图文描述信息
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * 获取图文分享的标题
	 * @return 图文分享标题
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * 获取图文消息的跳转地址
	 * @return 图文消息跳转地址
	 */
	public final String getUrl() {
		return url;
	}
	
	/**
	 * 获取图形的缩略内容
	 * @return 图文分享的缩略内容
	 */
	public final Bitmap getThumbnail(){
		return thumbnail;
	}
}
