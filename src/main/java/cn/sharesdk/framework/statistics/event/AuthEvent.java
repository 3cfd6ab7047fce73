/*
 * Describes an authorization event and renders it as one pipe-separated record, building on the
 * base text from BaseEvent. The timestamp and count are static, so all AuthEvent instances share
 * one pair, apart from the pair each other event class keeps. The timeout (5000) and limit (5) are
 * returned to the base class through the overridden hooks.
 */
package cn.sharesdk.framework.statistics.event;

import android.text.TextUtils;
import android.util.Base64;

import com.mob.tools.utils.Data;
import com.mob.tools.utils.Ln;

/** 授权事件 */
public class AuthEvent extends BaseEvent {
	private static long timestamp;
	private static int count;
	
	public int authType;
	public String authId;
	public String payload;// 加密后输出
	public String token;
	
	@Override
	protected String getTag() {
		return "[AUT]";
	}
	
	@Override
	protected void setTimestamp(long value) {
		timestamp = value;
	}
	
	@Override
	protected int getTimeout() {
		return 5*1000;
	}
	
	@Override
	protected int getLimit() {
		return 5;
	}
	
	@Override
	protected long getCount() {
		return count;
	}
	
	@Override
	protected long getTimestamp() {
		return timestamp;
	}
	
	@Override
	protected void increaseCount() {
		count ++;
	}
	
	@Override
	public String toString() {
		// Every separator is appended even when its field is empty, so field positions stay fixed:
		// base|authType|authId|payload|extraInfo|token.
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append('|').append(authType);
		sb.append('|').append(authId);
		sb.append('|');
		if (!TextUtils.isEmpty(payload)) {
			try {
				// Passes the first 16 characters of the inherited cipherKey and the payload to
				// Data.f, then Base64-encodes the result. A key shorter than 16 characters throws
				// inside the try, which logs it and leaves the payload slot empty.
				String base64 = Base64.encodeToString(Data.f(cipherKey.substring(0, 16), 
						payload), Base64.DEFAULT);
				// Base64.DEFAULT wraps output into lines, so the newlines are removed to keep the
				// record on one line.
				if (!TextUtils.isEmpty(base64) && base64.contains("\n")) {
					base64 = base64.replace("\n", "");
				}
				sb.append(base64);
			} catch(Throwable t) {
				Ln.c(t);
			}
		}
		sb.append('|');
		if (!TextUtils.isEmpty(extraInfo)) {
			sb.append(extraInfo);
		}
		
		sb.append('|');
		if (!TextUtils.isEmpty(token)) {
			sb.append(token);
		}
		
		return sb.toString();
	}
	
}
