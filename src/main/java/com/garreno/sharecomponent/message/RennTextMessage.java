package com.garreno.sharecomponent.message;

/**
 * 
 * 
 * 文本分享信息，用于将一段文本信息分享到人人或第三方APP
 * 
 *
 */
public class RennTextMessage extends RennMessage {

	/**
	 * Plain text share. Unlike the other types, it has no description and no getThumbnail.
	 */
	private String text;

	private String title;

	private String url;

	/**
	 * 设置文本消息内容
	 * 
	 * @param text
	 *            分享的文本消息
	 * @return 本消息内容
	 */
	public final RennTextMessage setText(String text) {
		// Setters return this so a message can be built in one chained expression. No value is
		// checked.
		this.text = text;
		return this;
	}

	/**
	 * 设置分享的网址
	 * 
	 * @param url
	 *            分享的网址
	 * @return 本消息内容
	 */
	public final RennTextMessage setUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * 设置分享消息的标题
	 * 
	 * @param title
	 *            分享消息的标题
	 * @return 本消息内容
	 */
	public final RennTextMessage setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * 获取文本分享消息内容
	 * 
	 * @return 文本分享消息内容
	 */
	public final String getText() {
		return text;
	}

	/**
	 * 获取文本分享消息的标题
	 * 
	 * @return 文本分享消息的标题
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * 获取文本分享消息的网址
	 * 
	 * @return 文本分享消息的网址
	 */
	public final String getUrl() {
		return url;
	}
}
