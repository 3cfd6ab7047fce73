/*
 * Activity that receives WeChat SDK callbacks. onCreate and onNewIntent hand each incoming intent
 * to IWXAPI.handleIntent, which calls onResp with the outcome. A successful auth response saves
 * the code and starts the access-token request that WXEntryActivity$1 handles, while a successful
 * non-auth response is treated as a finished share. Cancel, permission and other errors are
 * reported to the static loginCallback when one is set.
 */
package com.meltavex.camera.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.thirdpart.IThirdLoginCallback;
import com.meltavex.photo.android.ui.weixin.ConstantsWX;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;

	/**
	 * Static, so the nested response handlers can read it without holding a reference to an
	 * activity instance.
	 */
	public static IThirdLoginCallback loginCallback;

	/**
	 * Read in WXEntryActivity$1 to choose between binding an account through user info and a plain
	 * third-party login.
	 */
	public static boolean bindingAccount = false;

	public static void setLoginCallback(IThirdLoginCallback loginCallback) {
		WXEntryActivity.loginCallback = loginCallback;
	}

	@Override
	public final void onReq(BaseReq baseReq) {
		Toast.makeText(this, "1111111    onReq", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onResp(BaseResp baseResp) {

		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (baseResp instanceof SendAuth.Resp) {
				String code = ((SendAuth.Resp) baseResp).code;
				SettingManager.getInstance().setWxCode(code);
				// The code is stored before the request starts, and the request's reply handler
				// finishes this activity on every path.
				ServiceProvider.requestWeixinAccessToken(new WXEntryActivity$1(this));
			}
			else {
				Methods.showShortToast("分享成功");
				finish();
			}
			break;
		// 操作取消
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, "操作已取消", Toast.LENGTH_LONG).show();
			if (loginCallback != null) {
				loginCallback.onLoginCancel();
			}
			finish();
			break;
		// 权限不支持
		case -4:
			Toast.makeText(this, "权限限制", Toast.LENGTH_LONG).show();
			if (loginCallback != null) {
				loginCallback.onLoginFailed();
			}
			finish();
			break;
		default:
			Toast.makeText(this, "操作未成功", Toast.LENGTH_LONG).show();
			if (loginCallback != null) {
				loginCallback.onLoginFailed();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wxentryactivity);
		// 微信API
		wxApi = WXAPIFactory.createWXAPI(this, ConstantsWX.APP_ID, false);
		wxApi.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before it is handled, since
		// this activity can be reused while it is open.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

}
