/*
 * Holds the content of one share and turns part of it into a string with Hashon for ShareEvent.
 * Only text, url, a non-empty imgs list and attachments are written. Description, tags and files
 * are never included.
 */
package cn.sharesdk.framework.statistics.event;

import com.mob.tools.utils.Hashon;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareContent {
	public String text;
	public String description;
	public ArrayList url;// 链接
	public ArrayList imgs;// 图片地址
	public ArrayList tags;
	public ArrayList files;
	public HashMap attachments;
	
	public ShareContent() {
		description = "";
		url = new ArrayList();
		imgs = new ArrayList();
		tags = new ArrayList();
		files = new ArrayList();
	}
	
	@Override
	public String toString() {
		HashMap shareData = new HashMap();
		shareData.put("text", text);
		shareData.put("url", url);
		if (imgs != null && imgs.size() > 0) {
			shareData.put("imgs", imgs);
		}
		if (attachments != null) {
			// Attachments are turned into a Hashon string first, so they appear as one nested
			// string under "attch" rather than as a map.
			shareData.put("attch", new Hashon().fromHashMap(attachments));
		}
		return new Hashon().fromHashMap(shareData);
	}
}
