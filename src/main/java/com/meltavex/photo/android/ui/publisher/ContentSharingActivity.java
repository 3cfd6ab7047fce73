/*
 * Hosts a ContentSharingFragment full screen and passes it the launch extras as its arguments. The
 * static launch method builds those extras from a photo list, a publish type and an optional frame
 * tag name, starts the activity and applies a slide transition. Every result that returns to the
 * activity goes to the Weibo SSO handler first. For request code 32973 with result code -2, the
 * listener stored through setCancelLoginListener is also told.
 */
package com.meltavex.photo.android.ui.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseFragmentActivity;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.Methods;

import java.util.ArrayList;

public class ContentSharingActivity extends BaseFragmentActivity
{
	/**
	 * Optional; while it is null, the matching result code pair is passed on without any
	 * notification.
	 */
	private ContentSharingActivity$ICancleLoginWeibo cancelLoginListener;

	/**
	 * context must be an Activity, because it is cast to one for the transition. A null or empty
	 * tagName is left out of the bundle, so the fragment then gets no photo_frame_tag_name.
	 */
	public static void launch(Context context,int publishType, ArrayList photoInfoList, String tagName) {

		Intent intent = new Intent(context, ContentSharingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("photo_info_list", photoInfoList);
		bundle.putInt(PublishConstant.publishTypeKey, publishType);
		if (!TextUtils.isEmpty(tagName)) {
			// 图片添加相框的标签名称
			bundle.putString("photo_frame_tag_name", tagName);
		}

		intent.putExtras(bundle);

		// overridePendingTransition has to come right after startActivity to apply to this launch.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_out_to_top,
				R.anim.activity_open_exit);

	}

	public final void setCancelLoginListener(ContentSharingActivity$ICancleLoginWeibo cancelLoginListener) {
		this.cancelLoginListener = cancelLoginListener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 微博登录
		WeiBoThirdManager.getInstance(this).getSsoHandler(this).authorizeCallBack(requestCode, resultCode, data);
		// The listener runs only for this exact pair. Every other result goes only to the SSO
		// handler and to super.
		if (requestCode == 32973 && resultCode == -2) {
			if (null != cancelLoginListener) {
				cancelLoginListener.onCancelLoginWeibo();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_1_xml);
		// containerId is assigned before replaceFragment runs.
		containerId=R.id.layout_act_1_container;
		final Intent intent = getIntent();
		// With no intent, no fragment is added and the container stays empty.
		if (intent != null) {
			Fragment fragment = new ContentSharingFragment();
			fragment.setArguments(intent.getExtras());
			replaceFragment(fragment);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Methods.logMessage("qbb","PublisherActivity onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
	}


}
