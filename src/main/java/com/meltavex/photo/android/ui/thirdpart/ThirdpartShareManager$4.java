/*
 * Post-back listener that the friends share path hands to WXEntryActivity, holding the share
 * values. onPostBack sends the WeChat open id and token to the server via
 * ServiceProvider.bindWeixin, then shares the captured values to WeChat friends.
 */
package com.meltavex.photo.android.ui.thirdpart;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.setting.ui.bindphone.BindPostBackListener;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.SettingManager;

class ThirdpartShareManager$4 implements BindPostBackListener {
	private String title = null;
	private String summary = null;
	private long id;
	private String imageUrl;
	private String targetUrl;
	private String source;
	private int type;

	ThirdpartShareManager$4(final ThirdpartShareManager manager, final String title, final String summary, final long id, final String imageUrl, final String targetUrl, final String source,
			final int type) {
		this.title = title;
		this.summary = summary;
		this.id = id;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
		this.source = source;
		this.type = type;
	}

	@Override
	public final void onPostBack() {
		// The open id and token are read from SettingManager at call time, not from anything
		// passed to this listener.
		ServiceProvider.bindWeixin(SettingManager.getInstance().getWxOpenid(), SettingManager.getInstance().getWxToken(), new ThirdpartShareManager$4$1(this));
		WeixinThirdManager.getInstance().shareToFriends(this.title, this.summary, this.id, this.imageUrl, this.targetUrl, this.source, this.type);
	}
}
