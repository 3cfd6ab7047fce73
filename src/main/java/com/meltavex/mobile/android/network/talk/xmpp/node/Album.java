package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 *    "<group_feed>"
 *        + "<news_feed_id>3243234234</news_feed_id>"
 *        + "<news_feed_type>1.0</news_feed_type>"
 *        + "<news_feed_source_id>42335220</news_feed_source_id>"
 *        + "<news_feed_user_name></news_feed_user_name>"
 *        + "<news_feed_user_id></news_feed_user_id>"
 *        + "<group_id>50</group_id>"
 *        + "<title>好可爱啊,快点来</title>"
 *        + "<description>折扣冀伸哦可折扣冀伸哦可折扣冀伸哦可折扣冀伸哦可折扣冀伸哦折扣冀伸哦可折扣冀伸哦折</description>"
 *        + "<album>"
 *            + "<id>3293203024</id>"
 *            + "<title>相册名称</title>"
 *            + "<photos>"
 *                + "<photo>"
 *                    + "<id>50827715840</id>"
 *                    + "<img_head></img_head>"
 *                    + "<img_main></img_main>"
 *                    + "</photo>"
 *                + "<photo>"
 *                    + "<id>50827715840</id>"
 *                    + "<img_head></img_head>"
 *                    + "<img_main></img_main>"
 *                    + "</photo>"
 *            + "</photos>"
 *        + "</album>"
 *        + "<like_count>123</like_count>"
 *        + "<is_like>1</is_like>"
 *    + "</group_feed>";
 *
 */
public class Album extends XMPPNode {
	
	/**
	 * Inside a group feed, this holds the album id, not the feed id.
	 */
	@Xml("id")
	public String id;
	
	@Xml("title")
	public String title;
	
	/**
	 * Child "photos" element; it stays null when the album has no photos element.
	 */
	@Xml("photos")
	public Photos photos;

	/**
	 * Album nodes are nested inside the "group_feed" element, as in the sample above.
	 */
	public Album() {
		super("album");
	}
}
