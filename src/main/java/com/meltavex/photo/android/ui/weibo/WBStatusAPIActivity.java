/*
 * Lets the user edit and post a Weibo status with a picture. onCreate reads the stored token,
 * builds a statuses API client with it, prefills the text box with the passed description and
 * shows the thumbnail. Send, when the token is valid, downloads the thumbnail on a background
 * thread and uploads the text and bitmap; the listener reports the server reply or error as a
 * toast. Close simply finishes.
 */
package com.meltavex.photo.android.ui.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.IOException;
import java.net.URL;

public class WBStatusAPIActivity extends Activity implements View.OnClickListener{
	
	String 	 TAG = getClass().getSimpleName();
	
	private ImageView closeButton;
	private TextView sendButton;
	private EditText  textInput;
	private AutoAttachRecyclingImageView thumbView;
	
	/**
	 * Read once in onCreate, so a token saved while this activity is open is not seen until it is
	 * created again.
	 */
	private Oauth2AccessToken mAccessToken;
	
	/** 微博 Open API */
	StatusesAPI statusesApi;
	
	String thumbUrl;
	String description;
	@Override
	public void onClick(View v) {
		if(v == sendButton){
			if( mAccessToken != null && mAccessToken.isSessionValid() ) {
				// The text is read on the main thread before the worker starts, because views are
				// read only from the main thread.
				final String statusText = textInput.getText().toString();
				new Thread(new Runnable() {
					@Override
					public void run() {
						URL url;
						Bitmap bitmap = null;
						try {
							url = new URL(thumbUrl);
							bitmap = BitmapFactory.decodeStream(url.openStream());
						} catch (IOException e) {
							e.printStackTrace();
						}catch(OutOfMemoryError e){
							e.printStackTrace();
						}
						statusesApi.upload(statusText, bitmap, null, null, mListener);
					}
				}).start();
			}else{
				Toast.makeText(this, R.string.weibosdk_demo_toast_access_token_empty, Toast.LENGTH_LONG).show();
			}
		}else if(v == closeButton){
			finish();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_status_layout);
		
		mAccessToken = AccessTokenKeeper.readAccessToken(this);
		// The client is built with the token exactly as read, even when empty; onClick checks
		// isSessionValid before any upload.
		statusesApi = new StatusesAPI(this, Constants.APP_KEY, mAccessToken);
		
		Intent intent = getIntent();
		if(intent != null){
			// Extras are read at the top level of the intent, unlike ShareResponseActivity's
			// nested "bundle", so callers must put thumb_url and description directly on the
			// intent.
			Bundle extras = intent.getExtras();
			if(extras != null){
				thumbUrl = extras.getString("thumb_url");
				description = extras.getString("description");
			}else{
				Methods.logPrint(TAG, "数据有误");
				// finish does not return from onCreate, so the view setup below still runs.
				finish();
			}
		}else{
			Methods.logPrint(TAG, "数据有误");
			finish();
		}
		

		sendButton = (TextView) findViewById(R.id.send_btn);
		findViewById(R.id.close_activity);
		closeButton = (ImageView) findViewById(R.id.del_btn);
		
		thumbView = (AutoAttachRecyclingImageView) findViewById(R.id.thumb_view);
		textInput = (EditText) findViewById(R.id.txt_new_status);
		textInput.setText(description);
		// Places the cursor after the prefilled description so typing appends to it.
		textInput.setSelection(textInput.getText().length());
		sendButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		LoadOptions options=new LoadOptions();
        options.errorResId = R.drawable.square_rectangle_color;
        options.placeholderResId = R.drawable.square_rectangle_color;
		// The preview shows the colour drawable while loading and on error, and is separate from
		// the download done at send time.
		thumbView.loadImage(thumbUrl, options, null);
		
	}

	/**
	 * Sorts replies by their JSON prefix: an object starting with "statuses" is parsed as a status
	 * list, one starting with "created_at" as a single posted status, and anything else is shown
	 * raw; an empty reply shows nothing.
	 */
	RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				LogUtil.i(TAG, response);
				if (response.startsWith("{\"statuses\"")) {
					// 调用 StatusList#parse 解析字符串成微博列表对象
					StatusList statuses = StatusList.parse(response);
					// The list toast appears only when the parsed list is non-null and
					// total_number is positive.
					if (statuses != null && statuses.total_number > 0) {
						Toast.makeText(WBStatusAPIActivity.this, 
								"获取微博信息流成功, 条数: " + statuses.statusList.size(), 
								Toast.LENGTH_LONG).show();
					}
				} else if (response.startsWith("{\"created_at\"")) {
					// 调用 Status#parse 解析字符串成微博对象
					Status status = Status.parse(response);
					Toast.makeText(WBStatusAPIActivity.this, 
							"发送一送微博成功, id = " + status.id, 
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(WBStatusAPIActivity.this, response, Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Methods.logPrint(TAG, e.getMessage());
			// The exception message is parsed as error JSON and shown through its toString.
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			Toast.makeText(WBStatusAPIActivity.this, info.toString(), Toast.LENGTH_LONG).show();
		}
	};

}
