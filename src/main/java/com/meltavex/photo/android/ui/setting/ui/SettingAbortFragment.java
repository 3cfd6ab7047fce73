package com.meltavex.photo.android.ui.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.login.guide.GuideActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.view.RenrenConceptDialog;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;

public class SettingAbortFragment extends BaseFragment implements View.OnClickListener {
	private TextView versionLabel;
	private TextView guideText;
	private TextView feedbackText;
	private TextView copyrightText;
	TextView versionText;
	/**
	 * Kept so that a dialog from an earlier tap is dismissed before a new one is built.
	 */
	private RenrenConceptDialog dialog;

	@Override
	// 监听所有点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.abort_guide:
			Intent intent = new Intent(getActivity(), GuideActivity.class);
			intent.putExtra("isAbortPageEnter", true);
			startActivity(intent);
			break;

		case R.id.abort_respond:
			TerminalActivity.start(getActivity(), SettingAbortFeedBackFragmeng.class, null);
			break;

		case R.id.abort_update:
			// Both checks must pass; an update with an empty url falls to the else branch, which
			// then does nothing because type is nonzero.
			if (hasUpdate && !TextUtils.isEmpty(url)) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// 跳转更新
				String message = mActivity.getResources().getString(R.string.setting_update_description);
				String cancelString = mActivity.getResources().getString(R.string.settings_update_cancel);
				String okString = mActivity.getResources().getString(R.string.setting_update_ok);
				String titleString = "";
				if (!TextUtils.isEmpty(title)) {
					titleString = title;
				}

				// Message precedence is server content, then the new-version prefix plus version,
				// then the default description when both are empty.
				if (!TextUtils.isEmpty(content)) {
					message = content;
				} else {
					if (!TextUtils.isEmpty(version)) {
						message = mActivity.getResources().getString(R.string.setting_update_existing_new_version) + version;
					}
				}
				// Only type 1 opens a dialog; for example type 2 with a url sets hasUpdate but a
				// tap shows nothing.
				if (type == 1) {
					// The negative slot carries the ok label and starts the APK download from url,
					// while the positive slot carries the cancel label with an empty handler.
					dialog = new RenrenConceptDialog$Builder(mActivity).setTitle(titleString).setMessage(message)
							.setNegativeButton(okString, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Methods.startApkDownload(url, mActivity);
								}
							}).setPositiveButton(cancelString, new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							}).create();
					dialog.show();
				}
			} else {
				// Reached when no update is known, including before the check responds, since type
				// defaults to 0.
				if (type == 0) {
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Methods.showShortToast(getResources().getString(R.string.setting_update_the_latest_version));
						}
					});
					
				}
			}
			break;
		default:
			break;
		}
	}

	/** 是否有新版本 **/
	boolean hasUpdate = false;
	/** 升级类型 **/
	int type;
	/** 新版本 **/
	String version;
	/** 跳转url **/
	String url;
	/** 标题 **/
	String title;
	/** 内容 **/
	String content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServiceProvider.checkUpdate(false, new INetResponse() {
			@Override
			public final void onResponse(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					JsonObject result = (JsonObject) response;
					// Only a response this call accepts updates the fields and the row text.
					if (ServiceError.handleResponseWithToast(result, false)) {
						JsonObject jsonObject = result.getJsonObject("info");
						// When info is absent the fields keep their earlier values, but the row
						// text is still refreshed from them below.
						if (jsonObject != null) {
							type = (int) jsonObject.getLong("type");
							version = jsonObject.getString("version");
							url = jsonObject.getString("url");
							title = jsonObject.getString("title");
							content = jsonObject.getString("content");

							// Any nonzero type counts as an update, so 1 and 2 alike set hasUpdate
							// to true.
							if (type != 0) {
								hasUpdate = true;
							} else {
								hasUpdate = false;
							}
						}
						// The row text is changed inside runOnUiThread because views may only be
						// touched on the main thread.
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// An update with an empty version still shows the newest-version
								// text.
								if (hasUpdate && !TextUtils.isEmpty(version)) {
									versionText.setText("有新版本 V" + version);
								} else {
									versionText.setText(mActivity.getResources().getString(R.string.setting_newest_version));
								}
							}
						});
					}
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with no parent, so the layout root's own layout params are not applied.
		mContentView = inflater.inflate(R.layout.setting_abort_fragment, null);
		initTitleBar();
		setTitle("关于");
		guideText = (TextView) mContentView.findViewById(R.id.abort_guide);
		copyrightText = (TextView) mContentView.findViewById(R.id.abort_copyright);
		versionText = (TextView) mContentView.findViewById(R.id.abort_update);
		feedbackText = (TextView) mContentView.findViewById(R.id.abort_respond);
		versionLabel = (TextView) mContentView.findViewById(R.id.abort_version_label);
		versionLabel.setText("版本 " + AppInfo.versionName);
		String jpText = getResources().getString(R.string.renren_copyright);
		SpannableString jpStr = new SpannableString(jpText);
		jpStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_black_color)), 0, 2,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		jpStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_blue_color)), 2, 8,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		jpStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_black_color)), 8, 9,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		jpStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_blue_color)), 9, 15,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		jpStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_black_color)), 15,
				jpText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		copyrightText.setText(jpStr);
		copyrightText.setMovementMethod(LinkMovementMethod.getInstance());

		versionText.setOnClickListener(this);
		feedbackText.setOnClickListener(this);
		guideText.setOnClickListener(this);
		return mContentView;
	}
}
