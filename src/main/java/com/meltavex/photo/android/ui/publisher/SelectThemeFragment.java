package com.meltavex.photo.android.ui.publisher;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.photo.MultiImageManager;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.ui.profile.ThemeItem;
import com.meltavex.photo.android.ui.queue.FeedRequestModel;
import com.meltavex.photo.android.ui.queue.QueueManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a theme for the passed photos, then queues a publish request.
 */
public class SelectThemeFragment extends BaseFragment implements
		RenrenPullToRefreshListView.OnPullDownListener {

	ThemeItem selectedTheme;
	List themes = new ArrayList();
	TextView titleText;
	MultiImageManager multiImageManager;
	String mDescription;

	private View rootView;
	private ImageView backButton;
	private TextView confirmText;
	RenrenPullToRefreshListView pullToRefreshList;
	private RelativeLayout headerLayout;
	private ImageView addThemeIcon;
	private INetResponse responseCallback;
	private ListView listView;
	SelectThemeFragment$ThemeAdapter themeAdapter;
	List photoInfoList;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Methods.logMessage("xyz", "SelectThemeFragment onCreate");
	}
	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads the theme list, so themes added in AddThemeFragment show on return.
		onRefresh();
		Methods.logMessage("xyz", "SelectThemeFragment onResume");
	}

	public void onDestroy() {
		super.onDestroy();
		Methods.logMessage("xyz", "SelectThemeFragment onDestroy");
	}

	public View onCreateView(final LayoutInflater layoutInflater,
			final ViewGroup viewGroup, final Bundle savedInstanceState) {
		this.rootView = layoutInflater.inflate(R.layout.fragment_select_theme,
				(ViewGroup) null);
		this.headerLayout = (RelativeLayout) layoutInflater.inflate(
				R.layout.item_layout_select_theme_header, (ViewGroup) null);
		this.backButton = (ImageView) this.rootView
				.findViewById(R.id.head_option_left_image);
		this.titleText = (TextView) this.rootView.findViewById(R.id.head_title);
		this.confirmText = (TextView) this.rootView
				.findViewById(R.id.head_option_right_text);
		this.pullToRefreshList = (RenrenPullToRefreshListView) this.rootView
				.findViewById(R.id.pull_refresh_list);
		this.addThemeIcon = (ImageView) this.headerLayout
				.findViewById(R.id.outerlayout);

		Bundle bundle = getArguments();
		if (bundle != null) {
			photoInfoList = bundle.getParcelableArrayList("photo_info_list");
			mDescription = bundle.getString("description");
		}
		multiImageManager = new MultiImageManager();

		// Runs off the UI thread, which is why view updates go through runOnUiThread below.
		this.responseCallback = (INetResponse) new INetResponse() {
			public final void onResponse(final INetRequest netRequest,
					final JsonValue jsonValue) {
				if (jsonValue instanceof JsonObject) {
					final JsonObject jsonObject = (JsonObject) jsonValue;
					// On failure or a non-object reply the refresh is still completed.
					if (ServiceError.isSuccess(jsonObject)) {
						final JsonArray jsonArray = jsonObject.getJsonArray("list");
						if (jsonArray != null && jsonArray.size() > 0) {
							ThemeItem themeItem = null;
							final List newThemes = new ArrayList();
							// A stored id of -1 means no theme was chosen before.
							final long lastThemeId = SettingManager.getInstance().getLastThemeId();
							for (int i = 0; i < jsonArray.size(); ++i) {
								final JsonObject themeObject = (JsonObject) jsonArray
										.get(i);
								themeItem = new ThemeItem();
								themeItem.themeId = themeObject.getNum("theme_id");
								themeItem.title = themeObject
										.getString("theme_name");
								final JsonObject coverObject = themeObject
										.getJsonObject("cover");
								if (coverObject != null) {
									themeItem.coverUrl = coverObject
											.getString("url");
								}
								themeItem.sourceCount = (int) themeObject
										.getNum("source_count");
								// Reselects the last used theme when nothing is picked yet; if it
								// is absent the first theme is chosen instead.
								if (selectedTheme == null && lastThemeId != -1L
										&& themeItem.themeId == lastThemeId) {
									selectedTheme = themeItem;
								}
								newThemes.add(themeItem);
							}
							// selectedTheme is never cleared on refresh, so an earlier pick
							// survives a reload.
							if (selectedTheme == null && newThemes.size() > 0) {
								selectedTheme = (ThemeItem) newThemes
										.get(0);
							}
							mActivity.runOnUiThread(new Runnable() {
								public void run() {
									themes.clear();
									themes.addAll(newThemes);
									if (selectedTheme != null) {
										titleText.setVisibility(View.VISIBLE);
										titleText
												.setText(selectedTheme.title);
									}
									themeAdapter.notifyDataSetChanged();
									pullToRefreshList.refreshComplete();
								}
							});

						} else {
							// Completion is posted to the UI thread.
							completeRefreshOnUiThread();
						}
					} else {
						completeRefreshOnUiThread();
					}
				} else {
					completeRefreshOnUiThread();
				}

			}
		};
		this.backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View view) {
				mActivity.popBackStack();
			}
		});
		this.pullToRefreshList.setOnPullDownListener((RenrenPullToRefreshListView.OnPullDownListener) this);
		this.listView = this.pullToRefreshList.getListView();
		this.listView.setClipToPadding(true);
		this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The header, with its add-theme entry, must be added before setAdapter.
		this.listView.addHeaderView(this.headerLayout);
		this.themeAdapter = new SelectThemeFragment$ThemeAdapter(
				this, (byte) 0);
		this.listView.setAdapter(this.themeAdapter);
		this.headerLayout
				.setOnClickListener(this.headerClickListener);
		this.addThemeIcon
				.setOnClickListener(this.headerClickListener);
		this.confirmText.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				if (SelectThemeFragment.this.selectedTheme == null) {
					Methods.showResourceToastIfNotEmpty(R.string.select_theme, false);
				} else {
					// The choice is saved before the upload starts so the next visit preselects
					// it.
					SettingManager.getInstance().setLastThemeId(
							SelectThemeFragment.this.selectedTheme.themeId);
					// Image processing runs on its own thread; the activity finishes at once
					// without waiting.
					new Thread(new Runnable() {
						public void run() {
							FeedRequestModel feedRequestModel = new FeedRequestModel(100);
							// photoInfoList must hold at least one item, or get(0) throws.
							StringBuilder sb = new StringBuilder(
									((PhotoInfoModel) SelectThemeFragment.this.photoInfoList
											.get(0)).filePath);
							for (int i = 1; i < SelectThemeFragment.this.photoInfoList
									.size(); ++i) {
								sb.append(",").append(
										((PhotoInfoModel) SelectThemeFragment.this.photoInfoList
												.get(i)).filePath);
							}
							feedRequestModel.mThemeId = SelectThemeFragment.this.selectedTheme.themeId;
							feedRequestModel.mDescription = SelectThemeFragment.this.mDescription;
							// On Wi-Fi the original photo is always sent; otherwise only when
							// photo quality setting equals 1.
							boolean originPhoto = Methods
									.isWifiConnected(SelectThemeFragment.this.mActivity) ? true : (SettingManager
									.getInstance().getPhotoQuality() == 1);
							for (int i = 0; i < SelectThemeFragment.this.photoInfoList
									.size(); ++i) {
								PhotoInfoModel photoInfo = (PhotoInfoModel) SelectThemeFragment.this.photoInfoList
										.get(i);
								String bgPicPath = multiImageManager.prepareImage(photoInfo.photoData, photoInfo.filePath,
										originPhoto, true);
								// Items are numbered from 1 in list order.
								feedRequestModel.addPhoto(100, Long.valueOf(System.currentTimeMillis()),
										bgPicPath, i + 1);
							}
							//把请求加入发布队列
							QueueManager.getInstance().addRequest(feedRequestModel, false);
						}
					}).start();
					mActivity.finish();
				}
			}
		});
		return this.rootView;
	}

	public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		// The back key acts like the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.backButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public final void onLoadMore() {
	}

	@Override
	public final void onRefresh() {
		// Clearing before the request leaves the list empty until the reply arrives.
		themes.clear();
		themeAdapter.notifyDataSetChanged();
		ServiceProvider.requestThemeList(UserInfo.getInstance().getUid(), responseCallback);
	}

	private void completeRefreshOnUiThread() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				pullToRefreshList.refreshComplete();
			}
		});
	}

	private View.OnClickListener headerClickListener = new View.OnClickListener() {
		public void onClick(final View view) {
			mActivity.pushFragment((Fragment) new AddThemeFragment());
		}
	};
}
