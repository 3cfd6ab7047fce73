/*
 * Runs the password login screen and its third-party login buttons in a fragment. onCreateView
 * inflates the layout, finds every view, registers this fragment as the single click listener,
 * prefills the saved account and creates the progress dialog; onClick, hideKeyboard and onDestroy
 * depend on it having run. onClick switches on the view id: password login checks the password,
 * shows the dialog and sends the request through ServiceProvider, whose callback either shows an
 * error in the tip view or stores the login, broadcasts success and opens the home page. Each
 * provider button records an analytics event and hands off to that provider's manager.
 */
package com.meltavex.photo.android.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ChannalManager;
import com.meltavex.photo.android.utils.Md5;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.EditTextWithClearBtn;

import java.util.HashMap;

public class UserLoginFragment extends BaseFragment implements OnClickListener {

	/**
	 * Tip area where UnloginHelper.showTempMessage shows validation and server errors.
	 */
	TextView tipTextView;
	private View rootView;
	private EditTextWithClearBtn accountEdit;
	private EditTextWithClearBtn passwordEdit;
	private TextView loginButton;
	private TextView registerButton;
	private TextView forgotPasswordButton;
	private ImageView closeButton;
	private InputMethodManager inputMethodManager;
	private ImageView weixinButton;
	private ImageView qqButton;
	private ImageView weiboButton;
	private ImageView renrenButton;

	/**
	 * Created in onCreateView and shown when a password login starts; every response path, and
	 * onDestroy, close it through dismissProgressLater.
	 */
	LoginRegisterProgressDialog progressDialog = null;

	{
		// touch listener that hides the keyboard; created but never attached
		new OnTouchListener() {
			private UserLoginFragment fragment = UserLoginFragment.this;
			public boolean onTouch(View v, MotionEvent event) {
				fragment.hideKeyboard();
				return false;
			}
		};
	}

	/**
	 * Posts the dismiss to the app handler instead of calling it directly, so it runs on the
	 * handler's thread whatever thread the caller is on; a null dialog is ignored.
	 */
	final void dismissProgressLater(
			final LoginRegisterProgressDialog dismissDialog) {
		if (dismissDialog != null) {
			AppInfo.getHandler().post(new Runnable() {
				private LoginRegisterProgressDialog dialog = dismissDialog;

				public void run() {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Does nothing while the inherited activity field is null; otherwise it finishes the activity
	 * with the slide-out-bottom transition.
	 */
	private void finishActivity() {
		if (activity != null) {
			activity.finish();
			this.getActivity().overridePendingTransition(
					R.anim.anim_push_slide_in_top, R.anim.anim_push_slide_out_bottom);
		}
	}

	/**
	 * Needs inputMethodManager and passwordEdit from onCreateView; before that both are null and
	 * this throws a NullPointerException.
	 */
	public final void hideKeyboard() {
		this.inputMethodManager.hideSoftInputFromWindow(
				this.passwordEdit.getWindowToken(), 0);
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public final boolean onBackPressed() {
		// Back finishes the hosting activity here and still returns whatever the base class
		// reports.
		finishActivity();
		return super.onBackPressed();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ulgf_close:
			finishActivity();
			break;
		case R.id.ulgf_register: // 注册
		{
			UmengStatistics.onEvent(this.getActivity(), "Log3-1004");
			TerminalActivity.start(this.getActivity(), UserRegisterFragment.class, null);
			this.getActivity().overridePendingTransition(R.anim.anim_push_slide_in_top,
					R.anim.anim_push_slide_out_bottom);
			break;
		}
		case R.id.ulgf_login: // 登录
		{
			String userNameText;
			UmengStatistics.onEvent(this.getActivity(), "Log3-1003");
			hideKeyboard();
			final String userName = accountEdit.getText().toString();
			final String password = passwordEdit.getText().toString();
			// Only the password is checked on the device; an invalid one shows the format tip and
			// returns before the dialog or any request.
			userNameText = password;
			if (!LoginUtilMethod.isPasswordValid(userNameText)) {
				UnloginHelper.showTempMessage(getResources().getString(R.string.toast_prompt_info_pwd_format_error), tipTextView);
				return;
			}
			progressDialog.show();
			// prepareLogin runs before the request is sent, so it comes before any response
			// handling.
			UserInfo.prepareLogin();
			ServiceProvider.loginWithPassword(userName,
					userNameText, new INetResponse() {
						private String account = userName;
						private String password = userNameText;
						private UserLoginFragment fragment = UserLoginFragment.this;

						public final void onResponse(INetRequest request,
								JsonValue jsonRequest) {
							JsonObject result;
							// A response that is not a JsonObject only closes the dialog and shows
							// no message.
							if ((jsonRequest instanceof JsonObject)) {
								result = (JsonObject) jsonRequest;
								// When handleResponseWithToast returns false, code 2048 shows a
								// fixed message and any other code shows the server's "msg" if
								// present; when it returns true, only code 0 counts as success and
								// any other code just closes the dialog.
								if (!ServiceError.handleResponseWithToast(result, true)) {
									if (result.getLong("code") == 2048L) {
										dismissProgressLater(progressDialog);
										UnloginHelper.showTempMessage("签名错误，请重新登录试试，或者尝试清除本地应用数据从新登录",
												tipTextView);
										return;
									} else {
										dismissProgressLater(progressDialog);
										if (result.getString("msg") != null) {
											UnloginHelper.showTempMessage(result.getString("msg"), tipTextView);
										}
										return;
									}
								} else if (result.getLong("code") == 0L) {
									// 登录成功
									UserInfo userInfo = UserInfo.getInstance();
									// Order of success steps: parse the login, store the MD5 of
									// the account, save, mark as logged in and remember the
									// account (which fillSavedAccount prefills next time), then
									// broadcast, open the home page at tab index 1, clear the top
									// of the activity stack and close the dialog.
									userInfo.parseLoginInfo(result);
									userInfo.setLoginMd5(Md5.md5String(this.account));
									userInfo.save(fragment.activity);
									SettingManager settingManager = SettingManager.getInstance();
									settingManager.setHasLogin(true);
									settingManager.setCurrentAccount(this.account);
									// 发送广播
									Intent intent = new Intent(PhotoEditActivity.LOGIN_SUCCESS_ACTION);
									fragment.activity.sendBroadcast(intent);
									// 切换页面
									Intent intentHomePage = new Intent(fragment.activity, HomepageActivity.class);
									intentHomePage.putExtra("value_current_tab_index", 1);
									fragment.startActivity(intentHomePage);
									TerminalActivity.clearActivityStackTop();
									// 消除progressDialog
									fragment.dismissProgressLater(fragment.progressDialog);
								} else {
									dismissProgressLater(progressDialog);
								}
							} else {
								dismissProgressLater(progressDialog);
							}
						}
					});

			break;
		}
		case R.id.ulgf_forget_password: { // 忘记密码
			TerminalActivity.start(this.getActivity(), LoginForgetPwdInputNum.class, null);
			break;
		}
		case R.id.ulgf_wechat_login: {// 微信登录
			// 统计
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "微信");
			UmengStatistics.onEventWithParams(activity, "Log2-1005", params);

			// The instance is fetched before the static installed check; with no client a tip is
			// shown and no auth request is sent.
			WeixinThirdManager.getInstance();
			if (WeixinThirdManager.isWeixinInstalled()) {
				ChannalManager.enableLog = false;
				WXEntryActivity.bindingAccount = false;
				com.meltavex.photo.android.wxapi.WXEntryActivity.shareToThirdLogin = false;
				WeixinThirdManager.getInstance().sendAuthRequest();
			} else {
				UnloginHelper.showTempMessage(activity.getResources().getString(R.string.toast_prompt_info_no_weixin),
						tipTextView);
			}
			break;
		}
		case R.id.ulgf_qq_login: {// qq登录
			// 统计
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "qq");
			UmengStatistics.onEventWithParams(activity, "Log2-1005", params);

			// As with WeChat, a missing QQ client only shows a tip and no login starts.
			TencentThirdManager.getInstance(getActivity());
			if (TencentThirdManager.isSupported()) {
				ChannalManager.enableLog = false;
				TencentThirdManager.getInstance(activity).login();
			} else {
				UnloginHelper.showTempMessage(getResources().getString(R.string.toast_prompt_info_no_qq), tipTextView);
			}
			break;
		}
		case R.id.ulgf_weibo_login: { // Weibo登录
			// 统计
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "微博");
			UmengStatistics.onEventWithParams(activity, "Log2-1005", params);

			// Unlike the WeChat and QQ buttons, Weibo and Renren start their login with no
			// installed check.
			ChannalManager.enableLog = false;
			WeiBoThirdManager.getInstance(this.getActivity()).login(this.getActivity());
			break;
		}
		case R.id.ulgf_renren_login: { // 人人登录
			// 统计
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "人人");
			UmengStatistics.onEventWithParams(activity, "Log2-1005", params);

			ChannalManager.enableLog = false;
			RenrenThirdManager.getInstance(activity).loginWithRenren(
					this.getActivity());
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstance) {
		super.onCreateView(layoutInflater, container, savedInstance);
		// Inflating with a null parent means the XML root's layout params are not resolved against
		// container.
		this.rootView = layoutInflater.inflate(R.layout.user_login_getin_for_inflate, null);

		passwordEdit = (EditTextWithClearBtn) this.rootView
				.findViewById(R.id.ulgf_password);
		accountEdit = (EditTextWithClearBtn) this.rootView
				.findViewById(R.id.ulgf_account);

		passwordEdit.setClearDrawable(R.drawable.blacksquare_clear_text_20x20);
		accountEdit.setClearDrawable(R.drawable.blacksquare_clear_text_20x20);

		loginButton = (TextView) this.rootView.findViewById(R.id.ulgf_login);
		registerButton = (TextView) this.rootView
				.findViewById(R.id.ulgf_register);
		forgotPasswordButton = (TextView) this.rootView
				.findViewById(R.id.ulgf_forget_password);
		closeButton = (ImageView) this.rootView.findViewById(R.id.ulgf_close);
		tipTextView = (TextView) this.rootView.findViewById(R.id.ulgf_toast_tip);

		// 第三方登录
		weixinButton = (ImageView) this.rootView
				.findViewById(R.id.ulgf_wechat_login);
		qqButton = (ImageView) this.rootView.findViewById(R.id.ulgf_qq_login);
		weiboButton = (ImageView) this.rootView
				.findViewById(R.id.ulgf_weibo_login);
		renrenButton = (ImageView) this.rootView
				.findViewById(R.id.ulgf_renren_login);

		inputMethodManager = (InputMethodManager) this.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A forced soft keyboard is requested for the password field as soon as the view is built.
		inputMethodManager.showSoftInput(passwordEdit,
				InputMethodManager.SHOW_FORCED);

		// 添加监听器

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgotPasswordButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		renrenButton.setOnClickListener(this);

		UnloginHelper.fillSavedAccount(accountEdit);
		// 初始化progressDialog
		progressDialog = LoginRegisterProgressDialog.create(this.getActivity());
		progressDialog.setMessage("登录中，请稍后");
		return this.rootView;
	}

	@Override
	public void onDestroy() {
		// The dismiss is posted, not immediate, and the keyboard is hidden after super.onDestroy,
		// which relies on the view fields still being set.
		dismissProgressLater(progressDialog);
		super.onDestroy();
		this.hideKeyboard();
	}
}
