/*
 * Carries a numeric error code for listener onError calls; the message text is not stored.
 */
package com.garreno.sharecomponent;

public class ShareMessageError {

	private int code;

	public ShareMessageError(int code, String errorMsg) {
		this.code = code;
	}
	
	/**
	 * 获取ErrorCode
	 * @return
	 */
	public final int getCode(){
		return code;
	}
}
