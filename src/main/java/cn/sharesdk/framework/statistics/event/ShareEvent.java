/*
 * Describes a share event and renders it as one pipe-separated record after BaseEvent's own text.
 * Its static timestamp and count belong to this class alone, so they are shared by all ShareEvents
 * but kept apart from AuthEvent's. The limit hook returns 30 here, against 5 for AuthEvent. The
 * constructor creates an empty ShareContent, so content starts non-null.
 */
package cn.sharesdk.framework.statistics.event;

import android.text.TextUtils;
import android.util.Base64;

import com.mob.tools.utils.Data;
import com.mob.tools.utils.Ln;

/** 分享事件 */
public class ShareEvent extends BaseEvent {
	private static long timestamp;
	private static int count;
	
	public int shareType;
	public String shareId;
	public String title;
	public String[] imageUrls;
	public ShareContent content;
	public String encryptedExtra;// 加密后输出
	
	public ShareEvent() {
		super();
		content = new ShareContent();
	}
	
	@Override
	protected String getTag() {
		return "[SHR]";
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
		return 30;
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
		// Field order is base|shareType|shareId|title|imageUrls|content|extraInfo|encryptedExtra,
		// and empty fields leave empty slots.
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append('|').append(shareType);
		sb.append('|').append(shareId);
		sb.append('|').append(TextUtils.isEmpty(title) ? "" : title);
		String iu = "";
		if (imageUrls == null || imageUrls.length <= 0) {
			iu = "";
		} else {
			// Joins the URLs into a quoted list; for example {"a.png","b.png"} becomes
			// ["a.png","b.png"].
			iu = "[\"" + TextUtils.join("\",\"", imageUrls) + "\"]";
		}
		sb.append('|').append(iu);
		sb.append('|');
		// The content string from ShareContent.toString goes through Data.f with the first 16
		// characters of cipherKey, then Base64. On any failure the slot is left empty after
		// logging.
		if (content != null) {
			String shareDateJson = content.toString();
			try {
				String ciphertext = Base64.encodeToString(Data.f(
						cipherKey.substring(0, 16), shareDateJson), Base64.DEFAULT);
				if (ciphertext.contains("\n")) {
					ciphertext = ciphertext.replace("\n", "");
				}
				sb.append(ciphertext);// 加密后的文本内容
			} catch (Throwable t) {
				Ln.c(t);;
			}
		}
		sb.append('|');
		if (!TextUtils.isEmpty(extraInfo)) {
			sb.append(extraInfo);
		}
		sb.append('|');
		// Same transform as the content slot, applied only when encryptedExtra is non-empty.
		if (!TextUtils.isEmpty(encryptedExtra)) {
			try {
				String base64 = Base64.encodeToString(Data.f(cipherKey.substring(0, 16), 
						encryptedExtra), Base64.DEFAULT);
				if (!TextUtils.isEmpty(base64) && base64.contains("\n")) {
					base64 = base64.replace("\n", "");
				}
				sb.append(base64);
			} catch(Throwable t) {
				Ln.c(t);
			}
		}
		return sb.toString();
	}
}
