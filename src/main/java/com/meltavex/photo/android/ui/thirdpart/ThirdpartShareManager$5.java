/*
 * Post-back listener for a pending WeChat Moments share. onPostBack binds the WeChat open id and
 * token stored in SettingManager through ServiceProvider.bindWeixin, with
 * ThirdpartShareManager$5$1 handling the reply. It then shares the captured values to Moments.
 */
package com.meltavex.photo.android.ui.thirdpart;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.setting.ui.bindphone.BindPostBackListener;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.SettingManager;

class ThirdpartShareManager$5 implements BindPostBackListener {
	private String title = null;
	private String summary = null;
	private long id;
	private String imageUrl;
	private String targetUrl;
	private String source;
	private int type;
	/**
	 * Passed through unchanged as the flag argument of shareToMoments.
	 */
	private boolean flag;

	ThirdpartShareManager$5(final ThirdpartShareManager manager, final String title, final String summary, final long id, final String imageUrl, final String targetUrl, final String source,
			final boolean flag, final int type) {
		this.title = title;
		this.summary = summary;
		this.id = id;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
		this.source = source;
		this.flag = flag;
		this.type = type;
	}

	@Override
	public final void onPostBack() {
		ServiceProvider.bindWeixin(SettingManager.getInstance().getWxOpenid(), SettingManager.getInstance().getWxToken(), new ThirdpartShareManager$5$1(this));
		// targetUrl is captured but not used; shareToMoments gets the image URL and source.
		WeixinThirdManager.getInstance().shareToMoments(this.title, this.summary, this.id, this.imageUrl, this.source, this.flag, this.type);
	}
}
