/*
 * QQ login listener that holds one pending Qzone share. On completion it reads the open id and
 * access token from the Tencent object and starts ServiceProvider.bindQq, with
 * ThirdpartShareManager$3$1 as the reply handler. It then shares the captured values to Qzone.
 */
package com.meltavex.photo.android.ui.thirdpart;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.utils.Methods;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ThirdpartShareManager$3 implements IUiListener {
	private String title = null;
	private String summary = null;
	private long id;
	private String imageUrl;
	private String targetUrl;
	private String source;
	private int type;

	ThirdpartShareManager$3(final ThirdpartShareManager manager, final String title, final String summary, final long id, final String imageUrl, final String targetUrl, final String source,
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
	public void onCancel() {
		// Cancelling only shows a toast, and the pending share is dropped.
		Methods.showShortToast("操作已取消");
	}

	@Override
	public void onComplete(final Object response) {
		TencentThirdManager.getInstance(ThirdpartShareManager.mContext);
		// The response object is ignored; the open id is read from the Tencent object instead.
		final String openId = TencentThirdManager.getTencent().getOpenId();
		TencentThirdManager.getInstance(ThirdpartShareManager.mContext);
		ServiceProvider.bindQq(openId, TencentThirdManager.getTencent().getAccessToken(), new ThirdpartShareManager$3$1(this));
		// targetUrl is captured but not passed on. shareToQzone gets the image URL and source,
		// matching the direct branch in ThirdpartShareManager.shareToTencent.
		TencentThirdManager.getInstance(ThirdpartShareManager.mContext).shareToQzone(this.title, this.summary, this.id, this.imageUrl, this.source, this.type);
	}

	@Override
	public void onError(final UiError error) {
		Methods.showShortToast("授权失败");
	}
}
