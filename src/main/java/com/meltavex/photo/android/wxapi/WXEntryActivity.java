/*
 * Receives the WeChat SDK's results for both authorisation and sharing. onCreate and onNewIntent
 * hand the launching intent to the SDK, which calls back into onResp. A successful authorisation
 * starts the token request in WXEntryActivity$1. Share results and every failure reset shareState,
 * notify the static callbacks and close the screen. Callers set the static listeners and flags
 * before starting WeChat, because this activity reads them only when the reply arrives.
 */
package com.meltavex.photo.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.setting.ui.bindphone.BindPostBackListener;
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
	 * Static so the starting screen can set it before this activity exists. WXEntryActivity$1
	 * consumes it once.
	 */
	public static BindPostBackListener bindPostBackListener;

	public static void setBindPostBackListener(BindPostBackListener listener) {
		bindPostBackListener = listener;
	}

	public static IThirdLoginCallback thirdLoginCallback;

	public static void setThirdLoginCallback(IThirdLoginCallback callback) {
		thirdLoginCallback = callback;
	}

	/**
	 * When true, a successful authorisation takes the profile-fetch path for a share-time login
	 * instead of a plain login.
	 */
	public static boolean shareToThirdLogin = false;

	private static IShareCallBack shareCallBack;

	public static void setShareCallBack(IShareCallBack callback) {
		shareCallBack = callback;
	}

	// 分享状态
	public static int shareState = 0;
	// 没有分享过的情况
	public static int shareTypeNone = 0;
	// 正常情况
	public static int shareTypeDefault = 1;

	@Override
	public final void onReq(BaseReq req) {
		Toast.makeText(this, "1111111    onReq", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (resp instanceof SendAuth.Resp) {// 判断是第三方登录
				// The authorisation code is stored in SettingManager before the token request
				// starts.
				String code = ((SendAuth.Resp) resp).code;
				SettingManager.getInstance().setWxCode(code);
				// The screen stays open here; the token callbacks close it.
				ServiceProvider.requestWeixinAccessToken(new WXEntryActivity$1(this));
			} else {
				Methods.showShortToast("分享成功");

				shareState = 0;
				if (shareCallBack != null) {
					shareCallBack.onShareFinished();
				}
				WXEntryActivity.this.finish();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, "操作已取消", Toast.LENGTH_LONG).show();
			if (thirdLoginCallback != null) {
				thirdLoginCallback.onLoginCancel();
			}
			shareState = 0;
			if (shareCallBack != null) {
				shareCallBack.onShareFinished();
			}
			WXEntryActivity.this.finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, "权限限制", Toast.LENGTH_LONG).show();
			if (thirdLoginCallback != null) {
				thirdLoginCallback.onLoginFailed();
			}
			shareState = 0;
			if (shareCallBack != null) {
				shareCallBack.onShareFinished();
			}
			WXEntryActivity.this.finish();
			break;
		default:
			Toast.makeText(this, "操作未成功", Toast.LENGTH_LONG).show();
			if (thirdLoginCallback != null) {
				thirdLoginCallback.onLoginFailed();
			}
			shareState = 0;
			if (shareCallBack != null) {
				shareCallBack.onShareFinished();
			}
			break;
		}
		// Cleared after every response, so a share callback fires at most once and is not kept for
		// later replies.
		shareCallBack = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ac_wx_entry);
		wxApi = WXAPIFactory.createWXAPI(this, ConstantsWX.APP_ID, false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent makes getIntent return the newest one when the existing activity is
		// reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	public interface IShareCallBack {
		public void onShareFinished();
	}

}
