/*
 * Shows three rows of push-notification choices, each with three options, and keeps the chosen
 * option for each row in step with the server. When the view is created, the icons show option 1
 * in every row; requestNotifyRange then fetches the stored choices and redraws the icons on the UI
 * thread. Every tap on an option's icon or its container sets that row's field, redraws all three
 * rows, and posts the full set of three values through setNotifyRange. The fields firstPushOption,
 * secondPushOption and thirdPushOption are the state shared by the tap handler, the server reply
 * and updateOptionIcons.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.ServiceError;

/**
 * Acts as the single click listener for all eighteen option views (nine icons and nine containers)
 * and tells them apart by view id.
 */
public class SettingMsgPushFragment extends BaseFragment implements
		View.OnClickListener {
	private LinearLayout row1Option0Layout;
	private LinearLayout row1Option1Layout;
	private LinearLayout row1Option2Layout;
	private ImageView row1Option0Icon;
	private ImageView row1Option1Icon;
	private ImageView row1Option2Icon;

	private LinearLayout row2Option0Layout;
	private LinearLayout row2Option1Layout;
	private LinearLayout row2Option2Layout;
	private ImageView row2Option0Icon;
	private ImageView row2Option1Icon;
	private ImageView row2Option2Icon;

	private LinearLayout row3Option0Layout;
	private LinearLayout row3Option1Layout;
	private LinearLayout row3Option2Layout;
	private ImageView row3Option0Icon;
	private ImageView row3Option1Icon;
	private ImageView row3Option2Icon;

	/**
	 * The selected option for rows 1, 2 and 3, as 0, 1 or 2. They are written by onClick and by
	 * the server reply, and read when building the request and when redrawing.
	 */
	int firstPushOption;
	int secondPushOption;
	int thirdPushOption;

	public SettingMsgPushFragment() {

	}

	/**
	 * Shows exactly one check icon per row and hides the others with INVISIBLE, so the rows keep
	 * their layout space. Only 0 and 2 are matched explicitly; any other value, including 1 and
	 * out-of-range numbers such as 5 or -1, selects option 1.
	 */
	public final void updateOptionIcons(int op1, int op2, int op3) {
		if (op1 == 0) {
			row1Option0Icon.setVisibility(View.VISIBLE);
			row1Option1Icon.setVisibility(View.INVISIBLE);
			row1Option2Icon.setVisibility(View.INVISIBLE);
		} else if (op1 == 2) {
			row1Option0Icon.setVisibility(View.INVISIBLE);
			row1Option1Icon.setVisibility(View.INVISIBLE);
			row1Option2Icon.setVisibility(View.VISIBLE);
		} else {
			row1Option0Icon.setVisibility(View.INVISIBLE);
			row1Option1Icon.setVisibility(View.VISIBLE);
			row1Option2Icon.setVisibility(View.INVISIBLE);
		}

		if (op2 == 0) {
			row2Option0Icon.setVisibility(View.VISIBLE);
			row2Option1Icon.setVisibility(View.INVISIBLE);
			row2Option2Icon.setVisibility(View.INVISIBLE);
		} else if (op2 == 2) {
			row2Option0Icon.setVisibility(View.INVISIBLE);
			row2Option1Icon.setVisibility(View.INVISIBLE);
			row2Option2Icon.setVisibility(View.VISIBLE);
		} else {
			row2Option0Icon.setVisibility(View.INVISIBLE);
			row2Option1Icon.setVisibility(View.VISIBLE);
			row2Option2Icon.setVisibility(View.INVISIBLE);
		}

		if (op3 == 0) {
			row3Option0Icon.setVisibility(View.VISIBLE);
			row3Option1Icon.setVisibility(View.INVISIBLE);
			row3Option2Icon.setVisibility(View.INVISIBLE);
		} else if (op3 == 2) {
			row3Option0Icon.setVisibility(View.INVISIBLE);
			row3Option1Icon.setVisibility(View.INVISIBLE);
			row3Option2Icon.setVisibility(View.VISIBLE);
		} else {
			row3Option0Icon.setVisibility(View.INVISIBLE);
			row3Option1Icon.setVisibility(View.VISIBLE);
			row3Option2Icon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The container and the icon of an option map to the same value, so a tap on either area
		// selects that option. The cases list option 2 before option 1, but each case assigns its
		// own value.
		switch (v.getId()) {
		case R.id.settings_msg_push_row1_option0_layout:
		case R.id.settings_msg_push_row1_option0_icon:
			firstPushOption = 0;
			break;
		case R.id.settings_msg_push_row1_option2_layout:
		case R.id.settings_msg_push_row1_option2_icon:
			firstPushOption = 2;
			break;
		case R.id.settings_msg_push_row1_option1_layout:
		case R.id.settings_msg_push_row1_option1_icon:
			firstPushOption = 1;
			break;

		case R.id.settings_msg_push_row2_option0_layout:
		case R.id.settings_msg_push_row2_option0_icon:
			secondPushOption = 0;
			break;
		case R.id.settings_msg_push_row2_option2_layout:
		case R.id.settings_msg_push_row2_option2_icon:
			secondPushOption = 2;
			break;
		case R.id.settings_msg_push_row2_option1_layout:
		case R.id.settings_msg_push_row2_option1_icon:
			secondPushOption = 1;
			break;

		case R.id.settings_msg_push_row3_option0_layout:
		case R.id.settings_msg_push_row3_option0_icon:
			thirdPushOption = 0;
			break;
		case R.id.settings_msg_push_row3_option2_layout:
		case R.id.settings_msg_push_row3_option2_icon:
			thirdPushOption = 2;
			break;
		case R.id.settings_msg_push_row3_option1_layout:
		case R.id.settings_msg_push_row3_option1_icon:
			thirdPushOption = 1;
			break;

		// An unknown id changes no field, but execution still continues to the redraw and the
		// request below.
		default:
			break;
		}
		// Redraws at once from the local fields, without waiting for the server's reply.
		updateOptionIcons(firstPushOption, secondPushOption, thirdPushOption);
		// set notify range
		JsonObject postTypeObject = new JsonObject();
		// The row fields map to server keys out of row order: row 2 goes to key "1", row 1 to "2",
		// and row 3 to "4". requestNotifyRange reads the same keys back in the same way. All three
		// values are sent on each tap; for example, tapping row 3 option 0 while rows 1 and 2 hold
		// 1 sends {"1":1,"2":1,"4":0}.
		postTypeObject.put("1", secondPushOption);
		postTypeObject.put("2", firstPushOption);
		postTypeObject.put("4", thirdPushOption);
		ServiceProvider.setNotifyRange(postTypeObject, new INetResponse() {

			@Override
			public final void onResponse(INetRequest request, JsonValue response) {
				// Non-object replies are ignored. The handler's return value is not used here, so
				// the reply only feeds ServiceError.handleResponseWithToast.
				if (response instanceof JsonObject) {
					ServiceError.handleResponseWithToast(
							(JsonObject) response, true);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.setting_message_push_layout, null);
		initTitleBar();
		setTitle(getResources().getString(R.string.push_notify));

		// option icon
		row1Option0Icon = (ImageView) mContentView
				.findViewById(R.id.settings_msg_push_row1_option0_icon);
		row1Option1Icon = (ImageView) mContentView
				.findViewById(R.id.settings_msg_push_row1_option1_icon);
		row1Option2Icon = (ImageView) mContentView
				.findViewById(R.id.settings_msg_push_row1_option2_icon);

		row2Option0Icon = (ImageView) mContentView
				.findViewById(R.id.settings_msg_push_row2_option0_icon);
		row2Option1Icon = (ImageView) mContentView
				.findViewById(R.id.settings_msg_push_row2_option1_icon);
		row2Option2Icon = (ImageView) mContentView
				.findViewById(R.id.settings_msg_push_row2_option2_icon);

		row3Option0Icon = (ImageView) mContentView
				.findViewById(R.id.settings_msg_push_row3_option0_icon);
		row3Option1Icon = (ImageView) mContentView
				.findViewById(R.id.settings_msg_push_row3_option1_icon);
		row3Option2Icon = (ImageView) mContentView
				.findViewById(R.id.settings_msg_push_row3_option2_icon);

		// container
		row1Option0Layout = (LinearLayout) mContentView
				.findViewById(R.id.settings_msg_push_row1_option0_layout);
		row1Option1Layout = (LinearLayout) mContentView
				.findViewById(R.id.settings_msg_push_row1_option1_layout);
		row1Option2Layout = (LinearLayout) mContentView
				.findViewById(R.id.settings_msg_push_row1_option2_layout);

		row2Option0Layout = (LinearLayout) mContentView
				.findViewById(R.id.settings_msg_push_row2_option0_layout);
		row2Option1Layout = (LinearLayout) mContentView
				.findViewById(R.id.settings_msg_push_row2_option1_layout);
		row2Option2Layout = (LinearLayout) mContentView
				.findViewById(R.id.settings_msg_push_row2_option2_layout);

		row3Option0Layout = (LinearLayout) mContentView
				.findViewById(R.id.settings_msg_push_row3_option0_layout);
		row3Option1Layout = (LinearLayout) mContentView
				.findViewById(R.id.settings_msg_push_row3_option1_layout);
		row3Option2Layout = (LinearLayout) mContentView
				.findViewById(R.id.settings_msg_push_row3_option2_layout);

		// default
		updateOptionIcons(1, 1, 1);

		// Every icon and container is wired to this fragment, so onClick receives all eighteen
		// kinds of tap.
		row1Option0Icon.setOnClickListener(this);
		row1Option1Icon.setOnClickListener(this);
		row1Option2Icon.setOnClickListener(this);
		row2Option0Icon.setOnClickListener(this);
		row2Option1Icon.setOnClickListener(this);
		row2Option2Icon.setOnClickListener(this);
		row3Option0Icon.setOnClickListener(this);
		row3Option1Icon.setOnClickListener(this);
		row3Option2Icon.setOnClickListener(this);

		row1Option0Layout.setOnClickListener(this);
		row1Option1Layout.setOnClickListener(this);
		row1Option2Layout.setOnClickListener(this);
		row2Option0Layout.setOnClickListener(this);
		row2Option1Layout.setOnClickListener(this);
		row2Option2Layout.setOnClickListener(this);
		row3Option0Layout.setOnClickListener(this);
		row3Option1Layout.setOnClickListener(this);
		row3Option2Layout.setOnClickListener(this);

		// The fetch starts after the views and listeners are set up, so the option-1 placeholders
		// stay on screen until the reply arrives. Only a reply that passes the handler and carries
		// code 0 updates the fields. It reads the type2range keys "2", "1" and "4" into rows 1, 2
		// and 3.
		ServiceProvider.requestNotifyRange(new INetResponse() {

			@Override
			public final void onResponse(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					JsonObject result = (JsonObject) response;
					if (ServiceError.handleResponseWithToast(result, false)) {
						long errorCode = result.getNum("code");
						if (errorCode == 0) {
							JsonObject data = result.getJsonObject("type2range");
							firstPushOption = (int) data.getNum("2");
							secondPushOption = (int) data.getNum("1");
							thirdPushOption = (int) data.getNum("4");
							// If the reply arrives after the fragment has left its activity, the
							// fields keep the new values but the icons are not redrawn.
							Activity activity = getActivity();
							if (activity == null) {
								return;
							}
							// Icon visibility is changed through runOnUiThread, so the view
							// updates happen on the UI thread whichever thread delivers the reply.
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									updateOptionIcons(firstPushOption,
											secondPushOption, thirdPushOption);
								}
							});
						}
					}
				}
			}
		});
		return mContentView;
	}

}
