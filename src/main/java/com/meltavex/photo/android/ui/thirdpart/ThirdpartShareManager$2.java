/*
 * Weibo authorization listener that holds one pending share. On completion it sends the Weibo uid
 * and token to the server via ServiceProvider.bindWeibo, and ThirdpartShareManager$2$1 handles the
 * reply. It then immediately replays the captured values into WeiBoThirdManager.shareToWeibo with
 * the shared context.
 */
package com.meltavex.photo.android.ui.thirdpart;

import android.os.Bundle;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener;
import com.meltavex.photo.android.utils.Methods;

class ThirdpartShareManager$2 implements ExtendsAuthListener {
	private String title = null;
	private String summary = null;
	private long id;
	private String imageUrl;
	private String targetUrl;
	private String source;
	private int type;

	ThirdpartShareManager$2(final ThirdpartShareManager manager, final String title, final String summary, final long id, final String imageUrl, final String targetUrl, final String source,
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
	public final void onAuthFailure() {
	}

	@Override
	public final void onCancel() {
		Methods.showShortToast("取消授权");
	}

	@Override
	public final void onComplete(final Bundle values) {
		// The values bundle is ignored; the uid and token are read back from the WeiBoThirdManager
		// instance.
		ServiceProvider.bindWeibo(WeiBoThirdManager.getInstance(ThirdpartShareManager.mContext).getUid(), WeiBoThirdManager.getInstance(ThirdpartShareManager.mContext).getToken(),
				new ThirdpartShareManager$2$1(this));
		WeiBoThirdManager.getInstance(ThirdpartShareManager.mContext).shareToWeibo(this.title, this.summary, this.id, this.imageUrl, this.targetUrl, this.source, ThirdpartShareManager.mContext,
				this.type);
	}
}
