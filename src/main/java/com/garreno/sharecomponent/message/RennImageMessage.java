/*
 * Image share message holding an image address and a title, set through chained setters that
 * return this message.
 */
package com.garreno.sharecomponent.message;

import android.graphics.Bitmap;

/**
 * 图片分享消息，用于分享图片内容到人人或第三方APP
 */
public class RennImageMessage extends RennMessage{
    private String imageUrl;
    
    private String title;

    /**
     * 设置分享图片的地址
     * @param imageUrl 图片的地址
     */
    public final RennImageMessage setImageUrl(String imageUrl){
    	this.imageUrl = imageUrl;
    	return this;
    }

    /**
     * 配置分享的图片描述
     * @param title 图片的描述
     * @return 本消息
     */
    public final RennImageMessage setTitle(String title){
    	this.title = title;
    	return this;
    }

    /**
     * 获取图片分享的图片地址
     * @return 分享的图片地址
     */
    public final String getImageUrl(){
    	return imageUrl;
    }

    /**
     * 获取图片分享的描述信息
     * @return 图片分享的描述内容
     */
    public final String getTitle(){
    	return title;
    }

	/**
	 * Always returns null, because no thumbnail bitmap is stored for image messages.
	 */
	public final Bitmap getThumbnail() {
		return null;
	}

	/**
	 * Also always returns null; only the image address is held.
	 */
	public final String getThumbUrl() {
		return null;
	}
}
