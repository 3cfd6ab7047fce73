/*
 * Renren login listener that holds one pending share. On login success it sends the access token
 * to the server through ServiceProvider.linkRenren, and ThirdpartShareManager$1$1 handles the
 * reply. It then replays the seven values captured at construction into
 * RenrenThirdManager.shareToRenren.
 */
package com.meltavex.photo.android.ui.thirdpart;

import com.garreno.rennsdk.RennClient.LoginListener;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.utils.Methods;

class ThirdpartShareManager$1 implements LoginListener {
	private String title = null;
	private String summary = null;
	private long id;
	private String imageUrl;
	private String targetUrl;
	private String source;
	private int type;

	ThirdpartShareManager$1(final ThirdpartShareManager manager, final String title, final String summary, final long id, final String imageUrl, final String targetUrl, final String source,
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
	public void onLoginCanceled() {
		// Cancelling the login drops the pending share and only shows a short toast.
		Methods.showShortToast("取消授权");
	}

	@Override
	public void onLoginSuccess() {
		RenrenThirdManager.getInstance(ThirdpartShareManager.mContext);
		// Binding the uid happens in the callback, while the share below is issued directly,
		// whatever the link reply turns out to be.
		ServiceProvider.linkRenren(RenrenThirdManager.getAccessToken(), new ThirdpartShareManager$1$1(this));
		RenrenThirdManager.getInstance(ThirdpartShareManager.mContext).shareToRenren(this.title, this.summary, this.id, this.imageUrl, this.targetUrl, this.source, this.type);
	}
}
