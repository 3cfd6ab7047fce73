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
public class GroupFeed extends XMPPNode {

	/**
	 * Every scalar field starts out as an empty string, so callers never meet null for them; the
	 * album alone can be null.
	 */
	@Xml("news_feed_id")
	public String newsFeedId = "";
	/**
	 * The feed type holds values such as "1.4", so it is stored as a string and not as an integer.
	 */
	@Xml("news_feed_type")
	public String newsFeedType = "";
	@Xml("news_feed_source_id")
	public String newsFeedSourceId = "";
	@Xml("news_feed_user_id")
	public String newsFeedUserId = "";
	@Xml("news_feed_user_name")
	public String newsFeedUserName = "";
	@Xml("group_id")
	public String groupId = "";
	@Xml("title")
	public String title = "";
	@Xml("description")
	public String description = "";
	@Xml("photo_url")
	public String photoUrl = "";
	@Xml("good_id")
	public String goodId = "";
	/**
	 * The like count, the like flag and the share flag are kept as raw strings, for example "100",
	 * "0" and "1".
	 */
	@Xml("like_count")
	public String likeCount = "";
	@Xml("photo_id")
	public String photoId = "";
	@Xml("is_like")
	public String isLike = "";
	@Xml("is_share")
	public String isShare = "";

	/**
	 * Album carries the nested id, title and photos for a group feed.
	 */
	@Xml("album")
	public Album album;

	public GroupFeed() {
		super("group_feed");
	}
}
