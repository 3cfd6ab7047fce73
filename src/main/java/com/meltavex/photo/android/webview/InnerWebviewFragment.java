/*
 * Fragment that shows a web page in a WebView, taking the URL, title, cookie clearing and back
 * confirmation from its arguments. onCreate reads the arguments and opens a non-cancelable
 * progress dialog, which the first received page title dismisses. onCreateView sets up the title
 * bar and WebView, then loads the URL. When a page start matches the Instagram OAuth callback,
 * loading stops, the callback URL is broadcast to this app's package once, and the activity
 * finishes. The title-bar icon routes through onBackPressed, which either asks before finishing or
 * dismisses the dialog and finishes.
 */
package com.meltavex.photo.android.webview;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.TitleBarUtils;

public class InnerWebviewFragment extends BaseFragment
{

	/**
	 * Stays empty when the arguments carry no url, and the empty string is then passed to loadUrl.
	 */
	private String url = "";
	private boolean clearCookie = false;
	private boolean showBackDialog = false;
	/**
	 * 1 means the OAuth callback has not been handled yet. It is raised on the first match so that
	 * later matching page starts only stop loading.
	 */
	int callbackCount = 1;

	ProgressDialog progressDialog;
	private WebView mWebView;
	/**
	 * Empty means no fixed title, so page titles received by the WebView fill the title bar.
	 */
	String title = "";

	@Override
	public View onCreateTitleBar(Context context, ViewGroup titleBarGroup)
	{
		mTitleBarLeftView = TitleBarUtils.createIconView(getActivity());
		mTitleBarLeftView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InnerWebviewFragment.this.onBackPressed();
			}
		});
		return mTitleBarLeftView;
	}

	@Override
	public boolean onBackPressed()
	{
		// With confirmation on, only the leave button finishes the activity and the stay button
		// just closes the dialog. The method returns true in both branches.
		if (showBackDialog)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setMessage(mActivity.getString(R.string.web_leave_tips))
					.setCancelable(false)
					.setPositiveButton(mActivity.getString(R.string.web_leave),
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int id)
								{
									mActivity.finish();
								}
							})
					.setNegativeButton(mActivity.getString(R.string.web_stay),
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int id)
								{
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
		else
		{
			// The progress dialog can still be showing if no page title has arrived yet.
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			mActivity.finish();
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActivity();
		Bundle bundle = getArguments();
		// Arguments are required: getArguments is dereferenced directly. Missing keys fall back to
		// an empty url and title, no cookie clearing and no back confirmation.
		if (bundle.containsKey("url"))
		{
			url = bundle.getString("url");
		}
		if (bundle.containsKey("title"))
		{
			title = bundle.getString("title");
		}
		else
		{
			title = "";
		}
		if (bundle.containsKey("IS_CLEAR_COOKIE"))
		{
			clearCookie = bundle.getBoolean("IS_CLEAR_COOKIE");
		}
		else
		{
			clearCookie = false;
		}
		if (bundle.containsKey("IS_BACK_DIALOG"))
		{
			showBackDialog = bundle.getBoolean("IS_BACK_DIALOG");
		}
		else
		{
			showBackDialog = false;
		}
		// Indeterminate and not cancelable by the user. It is dismissed when a title is received
		// or on back.
		progressDialog = ProgressDialog.show(mActivity, null,
				mActivity.getString(R.string.network_request_waiting), true, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mContentView = inflater.inflate(R.layout.inner_webview_layout, null);
		initTitleBar();
		setTitle(title);

		mWebView = (WebView) mContentView.findViewById(R.id.webView);

		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				new StringBuilder("start: ").append(url);
				// The callback is recognised under either the service's picBaseUrl or a fixed
				// host, by substring match anywhere in the URL.
				if (url.contains(ServiceProvider.picBaseUrl
						+ "/instagram/oauth/callback") || url.contains("http://photo-app.example/instagram/oauth/callback"))
				{
					
					view.stopLoading();
					if (callbackCount == 1)
					{
						callbackCount++;
						Intent intent = new Intent();
						intent.setAction("action.relate.instagram");
						// setPackage limits the broadcast to receivers in this app.
						intent.setPackage(mActivity.getPackageName());
						intent.putExtra("url", url);
						mActivity.sendBroadcast(intent);
						getActivity().finish();
					}

				}
				else
				{
					super.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				// A page title replaces the title bar text only when no non-blank title argument
				// was given. The progress dialog is dismissed on every title received.
				if (InnerWebviewFragment.this.title == null
						|| InnerWebviewFragment.this.title.trim().equals(""))
				{
					mTitleView.setText(title);
				}
				progressDialog.dismiss();
				super.onReceivedTitle(view, title);
			}
		});

		if (clearCookie)
		{
			// Removes session and persistent cookies before the first load, then syncs so the
			// removal takes effect for that load.
			CookieSyncManager cookieManager = CookieSyncManager
					.createInstance(mActivity);

			CookieManager cm = CookieManager.getInstance();
			cm.setAcceptCookie(true);
			cm.removeSessionCookie();
			cm.removeAllCookie();
			cookieManager.sync();
		}

		WebSettings webSettings = mWebView.getSettings();
		// Wide viewport with far zoom density and built-in zoom controls lets desktop-width pages
		// fit and be zoomed.
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);

		webSettings.setSupportZoom(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setBuiltInZoomControls(true);

		mWebView.loadUrl(url);
		return mContentView;
	}

}
