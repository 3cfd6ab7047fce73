package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 <group_feed>
 <news_feed_id>73765804</news_feed_id>
 <news_feed_type>1.4</news_feed_type>
 <news_feed_source_id>206327322</news_feed_source_id>
 <news_feed_user_id></news_feed_user_id>
 <news_feed_user_name></news_feed_user_name>
 <group_id>25</group_id>
 <title>修罗王v分v非将v啊看v案件v现成v效果v结果v发包v购计v划是v就服v</title>
 <description>折扣冀伸哦可折扣冀伸哦可折扣冀伸哦可折扣冀伸哦可折扣冀伸哦折扣冀伸哦可折扣冀伸哦折西欧急急急急急急急急急急急急急急急急急急急急急急急急急急急急急西欧急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急急啊啊啊啊啊啊啊啊啊扣冀伸哦</description>
 <album>
 <id>234243245252</id>
 <title>群相册标题</title>
 <photos>
 <photo>
 <id>8888882333</id>
 <img_main></img_main>
 <img_head></img_head>
 </photo>
 <photo>
 <id>8888882334</id>
 <img_main></img_main>
 <img_head></img_head>
 </photo>
 <photo>
 <id>8888882335</id>
 <img_main></img_main>
 <img_head></img_head>
 </photo>
 </photos>
 </album>
 <photo_id>0</photo_id>
 <photo_url></photo_url>
 <good_id>4434544</good_id>
 <like_count>100</like_count>
 <is_like>0</is_like>
 <is_share>1</is_share>
 </group_feed>

 */
public class Photo extends XMPPNode {

	@Xml("id")
	public String id;

	/**
	 * Note that img_head is bound to imgMainUrl and img_main to imgLargeUrl.
	 */
	@Xml("img_head")
	public String imgMainUrl;

	@Xml("img_main")
	public String imgLargeUrl;

	public Photo() {
		super("photo");
	}
}
