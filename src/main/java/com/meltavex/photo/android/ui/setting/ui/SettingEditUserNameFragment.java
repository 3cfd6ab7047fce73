package com.meltavex.photo.android.ui.setting.ui;

import android.content.Context;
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
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.TitleBarUtils;
import com.meltavex.photo.android.utils.UserInfo;

/**
 * Edits the user's name and saves it to the server.
 */
public class SettingEditUserNameFragment extends BaseFragment {

	private EditText nameEdit;

	@Override
	public final View createRightView(Context activity) {
		TextView saveButton = new TextView(getActivity());
		saveButton.setText(getResources().getString(R.string.profile_info_save_text));
		saveButton.setLayoutParams(TitleBarUtils.createDefaultLayoutParams());
		saveButton.setTextSize(16f);
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveName();
			}
		});
		return saveButton;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.setting_edit_name_fragment, null);
		initTitleBar();
		setTitle(getResources().getString(R.string.setting_edit_name_title));
		nameEdit = (EditText) mContentView.findViewById(R.id.setting_edit_name);
		nameEdit.setText(UserInfo.getInstance().getName());
		return mContentView;
	}

	final void saveName() {
		final String name = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			return;
		}
		final UserInfo userInfo = UserInfo.getInstance();
		final String oldName = userInfo.getName();
		userInfo.setName(name);
		ServiceProvider.setUserInfo(userInfo, new INetResponse() {
			@Override
			public final void onResponse(INetRequest request, JsonValue response) {
				if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
					Methods.showShortToast("保存信息成功");
					if (getActivity() != null) {
						getActivity().finish();
					}
				} else {
					userInfo.setName(oldName);
				}
			}
		});
	}
}
