/*
 * Maps the feed_to_talk element carried by AppMsg. Most fields start as empty strings and can be
 * read without a null check. The hyphenated share-url, share-icon, video-url and photo-count
 * fields start as null.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class FeedTalk extends XMPPNode {
	@Xml("news_feed_type")
	public String type = "";
	@Xml("news_feed_sub_type")
	public String subType = "";
	@Xml("news_feed_id")
	public String feedId = "";
	@Xml("news_feed_source_id")
	public String sourceId = "";
	@Xml("news_feed_user_name")
	public String userName = "";
	@Xml("news_feed_user_id")
	public String userId = "";
	@Xml("title")
	public String title = "";
	/**
	 * Some field names differ from their tags: description fills content, is_share fills isFoward,
	 * photo_id fills mediaId, and photo_url fills mainUrl.
	 */
	@Xml("description")
	public String content = "";
	@Xml("is_share")
	public String isFoward = "";
	@Xml("photo_id")
	public String mediaId = "";
	@Xml("photo_url")
	public String mainUrl = "";
	@Xml("good_id")
	public String goodId = "";
	@Xml("like_count")
	public String likeCount = "";
	@Xml("is_like")
	public String isLike = "";
	@Xml("from_type")
	public String fromType = "";  //是否有分享权 1：对私信悬浮窗分享 2：对群消息悬浮窗分享
	@Xml("share-url")
	public String shareUrl;
	@Xml("share-icon")
	public String shareIcon;
	@Xml("video-url")
    public String videoUrl;
	@Xml("photo-count")
	public String photoCount;

	public FeedTalk() {
		super("feed_to_talk");
	}
	
	
}
