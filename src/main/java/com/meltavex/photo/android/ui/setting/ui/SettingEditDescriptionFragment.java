/*
 * Screen for editing the description held in the shared UserInfo: the field is filled from it, a
 * title-bar save button stays disabled until the text changes, and a counter shows the length.
 * Saving strips carriage returns, writes the text into UserInfo and sends it with
 * ServiceProvider.setUserInfo. Its response either closes the screen on code 0 or shows the
 * server's message.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

public class SettingEditDescriptionFragment extends BaseFragment {

	private EditText descriptionEdit;
	private UserInfo userInfo;
	TextView countText;
	TextView saveButton;

	@Override
	public final View createRightView(Context activity) {
		// Starts disabled and grey; MyTextChangeWatch enables it and turns it black on the first
		// edit.
		saveButton = new TextView(getActivity());
		saveButton.setEnabled(false);
		saveButton.setText(getResources().getString(R.string.profile_info_save_text));
		saveButton.setTextColor(getResources().getColor(R.color.custom_header_btn_text_disable_color));
		saveButton.setLayoutParams(TitleBarUtils.createDefaultLayoutParams());
		saveButton.setTextSize(16f);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The keyboard is hidden before saving, using the clicked button's window token.
				InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				saveDescription();
			}
		});
		saveButton.setGravity(Gravity.CENTER);
		return saveButton;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mContentView = inflater.inflate(R.layout.setting_edit_description_fragment, null);
		initTitleBar();
		setTitle(getResources().getString(R.string.setting_personal_information_description));
		userInfo = UserInfo.getInstance();
		descriptionEdit = (EditText) mContentView.findViewById(R.id.setting_edit_description);
		// The initial text is set before the watcher is attached, so filling the field does not
		// enable saving or show the counter.
		descriptionEdit.setText(userInfo.getDescription());
		descriptionEdit.addTextChangedListener(new MyTextChangeWatch());
		descriptionEdit.setOnEditorActionListener(editorActionListener);
		// Looked up after the watcher is attached; the watcher only fires on later edits, by which
		// time countText is set.
		countText = (TextView) mContentView.findViewById(R.id.setting_description_left_counts);
		return mContentView;
	}
	
	/**
	 * Every '\r' is dropped while '\n' and all other characters are kept, e.g. "a\r\nb" becomes
	 * "a\nb"; an empty string skips the loop and is saved as empty.
	 */
	public final void saveDescription(){
		String des = descriptionEdit.getText().toString();
		// 过滤回车符
		if (des != null && !des.equals("")) {
			StringBuffer buffer = new StringBuffer();
			char[] chars = des.toCharArray();
			char previous = chars[0];
			if (previous != '\r') {
				buffer.append(previous);
			}
			for (int i = 1; i < chars.length; i++) {
				if (chars[i] != '\r') {
					buffer.append(chars[i]);
				}
				previous = chars[i];
			}
			des = buffer.toString();
		}
		// The shared UserInfo is changed before the request is sent, so it holds the new text
		// whatever the server answers.
		userInfo.setDescription(des);
		INetResponse response = new INetResponse() {
			@Override
			public final void onResponse(INetRequest request, JsonValue jr) {
				if (jr instanceof JsonObject) {
					JsonObject jsonObject = (JsonObject) jr;
					// When handleResponseWithToast returns true, only code 0 counts as success;
					// otherwise the server's msg field is shown as a toast.
					if (ServiceError.handleResponseWithToast(jsonObject, false)) {
						if (jsonObject.getLong("code") == 0) {
							Methods.showShortToast("保存信息成功");
							// The response can arrive after the fragment has left its activity, in
							// which case getActivity returns null.
							if (getActivity() != null) {
								getActivity().finish();	
							}
						}
					} else {
						if (jsonObject.getLong("code") != 4) {
							long code = jsonObject.getLong("code");
							int order = code < 12 ? -1 : code == 12 ? 0 : 1;
						}
						Methods.showShortToast(jsonObject.getString("msg"));
					}
				}
			}
		};
		ServiceProvider.setUserInfo(userInfo, response);
	}

	/**
	 * actionId 0 (EditorInfo.IME_NULL, which the Enter key also reports) is consumed, so no
	 * default action runs; any other action falls through to default handling.
	 */
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            new StringBuilder().append(actionId);
			if (actionId == 0)
			{
				return true;
			} else {
				return false;
			}
		}
	};

	class MyTextChangeWatch implements TextWatcher {
		public void onTextChanged(CharSequence sequence, int start, int before, int count) {
			countText.setVisibility(View.VISIBLE);
			// Shows the current length against 100, e.g. 37 characters gives "37/100"; this
			// watcher only displays the count and does not cut input.
			countText.setText(sequence.length() + "/100");
			saveButton.setTextColor(getResources().getColor(R.color.black));
			// Any change enables saving, including one that restores the original text.
			saveButton.setEnabled(true);
		}

		public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable edit) {

		}

	}
}
