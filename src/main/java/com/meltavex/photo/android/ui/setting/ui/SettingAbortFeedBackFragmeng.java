package com.meltavex.photo.android.ui.setting.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.TitleBarUtils;

/**
 * Sends the user's feedback, with the device and app version, to the server.
 */
public class SettingAbortFeedBackFragmeng extends BaseFragment {

	private EditText feedbackEdit;

	@Override
	public final View createRightView(Context activity) {
		TextView sendButton = new TextView(getActivity());
		sendButton.setText(getResources().getString(R.string.setting_feedback_send));
		sendButton.setLayoutParams(TitleBarUtils.createDefaultLayoutParams());
		sendButton.setTextSize(16f);
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendFeedback();
			}
		});
		return sendButton;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.setting_feedback_fragment, null);
		initTitleBar();
		setTitle(getResources().getString(R.string.setting_feedback_title));
		feedbackEdit = (EditText) mContentView.findViewById(R.id.setting_feedback_content);
		return mContentView;
	}

	final void sendFeedback() {
		String content = feedbackEdit.getText().toString().trim();
		// Blank or whitespace-only text sends nothing.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		// The device is sent as model and Android release, for example "Pixel 7 14".
		ServiceProvider.submitFeedback(content, 0, Build.MODEL + " " + Build.VERSION.RELEASE, AppInfo.versionName,
				new INetResponse() {
					@Override
					public final void onResponse(INetRequest request, JsonValue response) {
						// Closes only on success; otherwise the screen stays open with the text,
						// so it can be sent again.
						if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
							Methods.showShortToast(getResources().getString(R.string.setting_feedback_sent));
							getActivity().finish();
						}
					}
				});
	}
}
