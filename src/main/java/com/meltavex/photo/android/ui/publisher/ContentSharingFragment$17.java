/*
 * Weibo authorization listener used by authorizeWeibo. Cancel and failure are posted to the app
 * handler as ContentSharingFragment$17$2 and $17$3. On completion, a profile that already holds a
 * Sina ID enables Weibo sharing at once, revoking the manager's access token first when that ID
 * equals the manager's uid. Without a Sina ID, the uid and token go to the server, and
 * ContentSharingFragment$17$1 decides the flag when the reply arrives.
 */
package com.meltavex.photo.android.ui.publisher;

import android.os.Bundle;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;

class ContentSharingFragment$17 implements ExtendsAuthListener {
    final ContentSharingFragment fragment;

    ContentSharingFragment$17(ContentSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        AppInfo.getHandler().post(new ContentSharingFragment$17$2(this));
    }

    @Override
    public final void onComplete(Bundle values) {
        if (UserInfo.getInstance().hasSinaId()) {
            if (UserInfo.getInstance().getSinaId().equals(WeiBoThirdManager.getInstance(this.fragment.getActivity()).getUid()))
                WeiBoThirdManager.getInstance(this.fragment.getActivity()).revokeAccessToken();
            Methods.showShortToast("新浪微博授权成功");
            this.fragment.weiboAuthorized = true;
        }
        else {
            // Until the bind reply is handled, weiboAuthorized keeps whatever value it had.
            ServiceProvider.bindWeibo(WeiBoThirdManager.getInstance(this.fragment.getActivity()).getUid(), WeiBoThirdManager.getInstance(this.fragment.getActivity()).getToken(), new ContentSharingFragment$17$1(this));
        }

    }

    @Override
    public final void onAuthFailure() {
        AppInfo.getHandler().post(new ContentSharingFragment$17$3(this));
    }
}
