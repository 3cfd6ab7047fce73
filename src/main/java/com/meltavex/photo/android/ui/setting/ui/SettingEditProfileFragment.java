/*
 * Profile editing screen built on BaseFragment. onCreateView binds the views and routes their
 * clicks to onClick, and onStart calls loadUserInfo. loadUserInfo draws from the UserInfo instance
 * and requests fresh data, which $7 redraws on reply. Clicks open the name, area and description
 * screens, toggle the gender panel and save gender, or pick a new avatar through GalleryActivity,
 * which onActivityResult then uploads. A click can also open the preference dialog, whose
 * listeners $1 to $3 load labels and save the selection. The package-private fields are the shared
 * state that those listener classes read and write.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.ui.setting.adapter.PreferenceItemAdapter;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRoundImgActivity;
import com.meltavex.photo.android.ui.setting.modle.PreferenceItem;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingEditProfileFragment extends BaseFragment implements
		View.OnClickListener,
		PullToRefreshBase.OnPullEventListener,
		RenrenPullToRefreshListView.OnPullDownListener {

	/**
	 * The package-private views here are redrawn directly by the $2$1$1, $5$1, $6$2 and $7$1
	 * runnables.
	 */
	RoundedImageView avatarImage;

	TextView nameText;

	TextView genderText;

	TextView locationText;

	TextView descriptionText;

	TextView preferenceText;

	private LinearLayout nameLayout;

	private LinearLayout descriptionLayout;

	private LinearLayout genderLayout;

	private LinearLayout areaLayout;

	private LinearLayout scrollLayout;

	private LinearLayout preferenceLayout;

	private TextView photoChangeText;

	/**
	 * Text shown in locationText. It stays "" until a location with nation_name is seen, and an
	 * empty value shows the set-location prompt.
	 */
	String locationString = "";

	/**
	 * Set from UserInfo.getInstance() by loadUserInfo and read by refreshGenderView and several
	 * reply handlers, so those rely on onStart having run.
	 */
	UserInfo userInfo;

	/**
	 * Location object taken from userInfo in loadUserInfo or from the latest user info reply in
	 * $7.
	 */
	JsonObject locationJson;

	/**
	 * Panel holding the two gender options; the gender row toggles it, and $6$2 hides it after
	 * each save reply.
	 */
	LinearLayout genderPanel;

	private View maleOption;

	private View femaleOption;

	private ImageView maleCheck;

	private ImageView femaleCheck;

	private RenrenPullToRefreshListView preferencePullList;

	private ListView preferenceListView;

	/**
	 * Backing list of preferenceAdapter. onClick replaces it with a new empty list each time the
	 * preference dialog opens, and $3 fills it.
	 */
	List<PreferenceItem> preferenceItems;

	PreferenceItemAdapter preferenceAdapter;

	/**
	 * Content view of the most recently built preference dialog.
	 */
	private View view;

	/**
	 * Joins the map's keys with "_" in the map's iteration order; for example, keys "3" and "7"
	 * give "3_7". The trailing separator is removed, and a null or empty map returns an empty
	 * buffer.
	 */
	public static StringBuffer joinKeys(Map<String, String> map) {

		StringBuffer sb = new StringBuffer();
		if (map != null && map.size() > 0) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				sb.append(entry.getKey());
				sb.append("_");
			}
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb;
	}

	/**
	 * Joins the values with single spaces in iteration order; for example, "Travel" and "Food"
	 * give "Travel Food". Unlike joinKeys, it has no guard, so the map must be non-null and
	 * non-empty for deleteCharAt to find a trailing space.
	 */
	public static StringBuffer joinValues(Map<String, String> map) {
		Set<Map.Entry<String, String>> set = map.entrySet();
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : set) {
			sb.append(entry.getValue());
			sb.append(" ");
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the scroll area only hides the soft keyboard.
		case R.id.settinge_setting_popup_scrollview:
			Methods.logMessage("devtag", "editScrolview");
			((InputMethodManager) (getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE)))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		// The avatar and the change-photo text both open GalleryActivity for a single photo with
		// request code 2, which onActivityResult matches.
		case R.id.setting_edit_profile_photo:
		case R.id.setting_edit_profile_change_photo:
			UmengStatistics.onEvent(mActivity, "AD-2004");
			((InputMethodManager) (getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE)))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
			new Intent(getActivity(), GalleryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("max_photo_num", 1);
			bundle.putBoolean("gallery_mode_single_2_multi_enable", false);
			bundle.putInt("start_methods", 2);
			GalleryActivity.launchForResultFromFragment(this, 2, bundle);
			break;
		case R.id.setting_edit_profile_name_layout:
			TerminalActivity.start(getActivity(),
					SettingEditUserNameFragment.class, null);
			break;
		case R.id.setting_edit_profile_gender_layout:
			// A tap on the gender row toggles the option panel open or closed.
			if (genderPanel.getVisibility() == View.VISIBLE) {
				genderPanel.setVisibility(View.GONE);
			} else {
				genderPanel.setVisibility(View.VISIBLE);
			}
			break;
		// The code is set on userInfo before saving, so the local value changes at once, whatever
		// the server replies; $6 then refreshes the view.
		case R.id.setting_edit_profile_male_option:
			userInfo.setGenderCode(1);
			saveGender();
			break;
		case R.id.setting_edit_profile_female_option:
			userInfo.setGenderCode(2);
			saveGender();
			break;
		case R.id.setting_edit_profile_area_layout:
			TerminalActivity.start(getActivity(),
					SettingEditUserAreaFragment.class, null);
			break;
		case R.id.setting_edit_profile_description_layout:
			TerminalActivity.start(getActivity(),
					SettingEditDescriptionFragment.class, null);
			break;
		case R.id.setting_edit_profile_user_preference_layout:
			((InputMethodManager) (getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE)))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Each tap builds a fresh dialog, list and adapter, and the list stays empty until $3
			// adds the items from the label reply.
			AlertDialog.Builder preferenceBuilder = new AlertDialog.Builder(
					getActivity());
			this.view = ((LayoutInflater) getActivity().getSystemService(
					"layout_inflater")).inflate(R.layout.popup_user_edit_profile_data_edit_view, null);
			preferencePullList = (RenrenPullToRefreshListView) this.view
					.findViewById(R.id.setting_edit_preference_data_listview);
			// Pull-to-refresh and automatic load-more are turned off, so the list only shows the
			// fetched labels.
			preferencePullList.setPullRefreshEnabled(false);
			preferencePullList.setAutoLoadMoreEnabled(false);
			preferencePullList.setClipToPadding(true);
			preferencePullList.setOverScrollMode(View.OVER_SCROLL_NEVER);
			preferenceListView = preferencePullList.getRefreshableView();
			preferenceItems = new ArrayList<PreferenceItem>();
			preferenceAdapter = new PreferenceItemAdapter(getActivity(),
					preferenceItems);
			preferenceListView.setAdapter(preferenceAdapter);
			new HashMap<String, String>();
			preferenceBuilder.setView(this.view);
			preferenceBuilder.setTitle("选择您的偏好");
			preferenceBuilder.setNegativeButton(getResources().getString(
					R.string.cancle), new SettingEditProfileFragment$1(this));
			// Confirm sends the selected keys through $2, while Cancel ($1) only dismisses the
			// dialog.
			preferenceBuilder.setPositiveButton(getResources().getString(
					R.string.confirm), new SettingEditProfileFragment$2(this));
			// The label request is sent before the dialog is shown; $3 fills preferenceItems and
			// posts the adapter update.
			ServiceProvider.requestLabels(new SettingEditProfileFragment$3(this));
			Dialog dialog = preferenceBuilder.create();
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * One shared handler for every avatar upload reply, created together with the fragment.
	 */
	private INetResponse coverCallback = new SettingEditProfileFragment$5(this);

	@Override
	public final void onPullEvent(PullToRefreshBase.State state) {

	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onLoadMore() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only RESULT_OK with extra "image_byte_url" equal to 1 uploads
		// NewCropRoundImgActivity.roundBytes. Any other result changes nothing.
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				int select = data.getIntExtra("image_byte_url", -1);
				if (select == 1) {
					ServiceProvider.setUserHead(
							NewCropRoundImgActivity.roundBytes,
							coverCallback);
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent and kept in mContentView, which the title bar
		// setup and every findViewById below use.
		mContentView = inflater.inflate(R.layout.setting_phone_edit_profile, null);
		initTitleBar();
		setTitle(mActivity.getResources().getString(R.string.setting_edit_profile));
		avatarImage = (RoundedImageView) mContentView
				.findViewById(R.id.setting_edit_profile_photo);
		nameText = (TextView) mContentView
				.findViewById(R.id.setting_edit_profile_name);
		genderText = (TextView) mContentView
				.findViewById(R.id.setting_edit_profile_gender);
		locationText = (TextView) mContentView
				.findViewById(R.id.setting_edit_profile_area);
		descriptionText = (TextView) mContentView
				.findViewById(R.id.setting_edit_profile_description);
		preferenceText = (TextView) mContentView
				.findViewById(R.id.setting_edit_profile_user_preference);
		scrollLayout = (LinearLayout) mContentView
				.findViewById(R.id.settinge_setting_popup_scrollview);
		preferenceLayout = (LinearLayout) mContentView
				.findViewById(R.id.setting_edit_profile_user_preference_layout);
		avatarImage.requestFocus();
		nameLayout = (LinearLayout) mContentView
				.findViewById(R.id.setting_edit_profile_name_layout);
		genderLayout = (LinearLayout) mContentView
				.findViewById(R.id.setting_edit_profile_gender_layout);
		areaLayout = (LinearLayout) mContentView
				.findViewById(R.id.setting_edit_profile_area_layout);
		descriptionLayout = (LinearLayout) mContentView
				.findViewById(R.id.setting_edit_profile_description_layout);
		photoChangeText = (TextView) mContentView
				.findViewById(R.id.setting_edit_profile_change_photo);
		maleOption = mContentView
				.findViewById(R.id.setting_edit_profile_male_option);
		femaleOption = mContentView
				.findViewById(R.id.setting_edit_profile_female_option);
		maleCheck = (ImageView) mContentView
				.findViewById(R.id.setting_edit_profile_male_check);
		femaleCheck = (ImageView) mContentView
				.findViewById(R.id.setting_edit_profile_female_check);
		genderPanel = (LinearLayout) mContentView
				.findViewById(R.id.setting_edit_profile_gender_panel);
		// Every editable row, the avatar, the change-photo text, the scroll area and both gender
		// options route their clicks to onClick.
		preferenceLayout.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		scrollLayout.setOnClickListener(this);
		descriptionLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		photoChangeText.setOnClickListener(this);
		maleOption.setOnClickListener(this);
		femaleOption.setOnClickListener(this);
		return mContentView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloading on each start redraws the views whenever the fragment comes back to the
		// foreground, for example after an editing screen opened from onClick closes.
		loadUserInfo();
	}

	/**
	 * Draws the views from the UserInfo instance at once, then asks the server for fresh data,
	 * with $7 and $7$1 redrawing from the reply.
	 */
	final void loadUserInfo() {
		userInfo = UserInfo.getInstance();
		if (userInfo != null) {
			userInfo.getName();
			userInfo.getDescription();
			LoadOptions options = new LoadOptions();
			int size = getResources().getDimensionPixelSize(
					R.dimen.setting_profile_head_size);
			options.setSize(size, size);
			options.placeholderResId = R.drawable.default_head;
			// Unlike $5$1 and $7$1, this loads the stored head URL directly rather than the
			// 120×120 head-icon variant.
			avatarImage.loadImage(userInfo.getHeadUrl(), options, null);
			nameText.setText(userInfo.getName());
			locationJson = userInfo.getLocation();
			// Here the location text is the nation name followed directly by the city name: nation
			// "X" and city "Y" give "XY". Without nation_name, locationString keeps its previous
			// value.
			if (locationJson != null && locationJson.containsKey("nation_name")) {
				locationString = "";
				locationString = locationString
						+ locationJson.getString("nation_name");
				locationString = locationString
						+ (locationJson.containsKey("city_name") ? locationJson
								.getString("city_name") : "");
				int city_id = locationJson.containsKey("city_id") ? (int) locationJson
						.getNum("city_id") : 0;
			}
			locationText.setText(locationString.equals("") ? "没有设置,立即设置？"
					: locationString);
			// The != "" test compares references, so the length test is what sends an empty
			// description to the hint text.
			if (userInfo.getDescription() != ""
					&& userInfo.getDescription().length() > 0) {
				descriptionText.setText(userInfo.getDescription());
			} else {
				descriptionText.setText(getResources().getString(
						R.string.set_profile_description_hint));
			}
			preferenceText.setText(userInfo.getLabels() + "");
		}
		refreshGenderView();
		// The uid and name go with the request, and $7 handles the reply.
		ServiceProvider.requestUserInfo(userInfo.getUid(), userInfo.getName(),
				new SettingEditProfileFragment$7(this));

	}

	/**
	 * Sends the whole userInfo, including the gender code that onClick just set, through
	 * setUserInfo; $6 handles the reply.
	 */
	private void saveGender() {
		ServiceProvider.setUserInfo(userInfo, new SettingEditProfileFragment$6(this));
	}

	/**
	 * Code 1 shows the male check and hides the female one, and code 2 does the reverse. Any other
	 * code only sets the label from getGenderText and leaves both check marks as they were.
	 */
	public final void refreshGenderView() {
		if (userInfo.getGenderCode() == 1) {
			genderText.setText("男");
			maleCheck.setImageResource(R.drawable.seleted_light);
			maleCheck.setVisibility(View.VISIBLE);
			femaleCheck.setVisibility(View.INVISIBLE);
		} else if (userInfo.getGenderCode() == 2) {
			genderText.setText("女");
			femaleCheck.setImageResource(R.drawable.seleted_light);
			femaleCheck.setVisibility(View.VISIBLE);
			maleCheck.setVisibility(View.INVISIBLE);
		} else {
			genderText.setText(userInfo.getGenderText());
		}
	}

}
