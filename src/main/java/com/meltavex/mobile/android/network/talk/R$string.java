/*
 * Integer string-resource ids for the talk library's message and notice texts. They are referenced
 * by name, as when RichHistoryTask passes unknown_message to TalkManager.getString, which formats
 * the text through the stored Application.
 */
package com.meltavex.mobile.android.network.talk;

public final class R$string {
	public final static int appmsg_push_hint = 2131492987;
	public final static int feed_shared = 2131493103;
	public final static int group_feed_publish_status = 2131493136;
	public final static int group_feed_publish_photo = 2131493134;
	public final static int group_feed_publish_pushtxt = 2131493135;
	public final static int group_system_message = 2131493137;
	public final static int image = 2131493144;
	public final static int voice = 2131493548;
	public final static int invitation = 2131493162;
	public final static int big_emj = 2131492996;
	public final static int video = 2131493543;
	public final static int secret_image = 2131493458;
	public final static int create_activity = 2131493058;
	public final static int poi_send = 2131493313;
	public final static int poi_recv = 2131493312;
	public final static int business_card_send = 2131493026;
	public final static int business_card_recv = 2131493025;
	public final static int upload_photos = 2131493530;
	/**
	 * RichHistoryTask passes this id to TalkManager.getString without format arguments.
	 */
	public final static int unknown_message = 2131493522;
	public final static int unknown_room = 2131493523;
	public final static int cancel_activity = 2131493031;


}
