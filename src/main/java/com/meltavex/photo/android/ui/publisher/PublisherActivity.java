/*
 * Hosts a PublisherFragment full screen and passes it the launch extras as its arguments. The
 * static launch method packs the photo list and publish type, adds the tag name under "tagName"
 * only when it is non-empty, then starts the activity with a slide transition. Each returning
 * result is first handed to the Weibo SSO handler. When the request code is 32973 and the result
 * code is -2, the listener stored through setCancelLoginListener is also called.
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

public class PublisherActivity extends BaseFragmentActivity
{
	/**
	 * May stay null; the matching result is then passed on without any callback.
	 */
	private PublisherActivity$ICancleLoginWeibo cancelLoginListener;

	/**
	 * context is cast to Activity for the transition, so an application context would throw after
	 * the activity has already been started.
	 */
	public static void launch(Context context,int publishType, ArrayList photoInfoList, String tagName) {
		Intent intent = new Intent(context, PublisherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("photo_info_list", photoInfoList);
		bundle.putInt(PublishConstant.publishTypeKey, publishType);

		if (!TextUtils.isEmpty(tagName)) {
			bundle.putString("tagName", tagName);
		}

		if (!TextUtils.isEmpty(null)) {
			bundle.putString("photo_frame_tag_name", null);
		}

		intent.putExtras(bundle);

		// The transition call must follow startActivity directly to affect this launch.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_out_to_top,
				R.anim.activity_open_exit);
	}

	public final void setCancelLoginListener(PublisherActivity$ICancleLoginWeibo cancelLoginListener) {
		this.cancelLoginListener = cancelLoginListener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 微博登录
		WeiBoThirdManager.getInstance(this).getSsoHandler(this).authorizeCallBack(requestCode, resultCode, data);
		// Runs after the SSO handler has seen the result, and only for this exact code pair.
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
		// Has to precede setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.act_1_xml);
		// containerId is set from the inflated layout before replaceFragment runs.
		containerId=R.id.layout_act_1_container;
		final Intent intent = getIntent();
		// Without an intent no fragment is added, so the screen shows an empty container.
		if (intent != null) {
			Fragment fragment = new PublisherFragment();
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
