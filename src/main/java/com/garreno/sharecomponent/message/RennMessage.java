/*
 * Base for the share messages, holding only the id that sendMessage fills with a UUID when it is
 * empty.
 */
package com.garreno.sharecomponent.message;

public class RennMessage {
	private String messageId = null;
	
	/**
	 * 为相应的分享内容指定messageId
	 * @param messageId
	 */
	public final void setMessageId(String messageId){
		this.messageId = messageId;
	}
	
	public final String getMessageId(){
		return messageId;
	}
}
