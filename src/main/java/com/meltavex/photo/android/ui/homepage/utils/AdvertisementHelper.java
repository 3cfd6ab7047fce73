/*
 * Fetches the current welcome ad from the service, caches its JSON in SettingManager and downloads
 * its image into the "download" files subdirectory under the MD5 of its URL, the path that
 * WelcomeActivity reads. parseAd turns the JSON into a WelcomeADDate for both sides.
 * handleAdAction sends an ad action URI to a hashtag, profile or feed screen, chosen by its
 * authority and its query parameters.
 */
package com.meltavex.photo.android.ui.homepage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.hashtag.ui.HashTagMainFragment;
import com.meltavex.photo.android.ui.homepage.data.WelcomeADDate;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.FeedTerminalFragmentHelper;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.Md5;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.img.ImageLoader;
import com.meltavex.photo.android.utils.img.ImageLoaderManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class AdvertisementHelper  {
	
	public static void requestAd(final Context context) {
		ServiceProvider.requestActivityFlash(new INetResponse() {  	
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				JsonObject jsonObject = (JsonObject) response;
				// Nothing is cached unless the response passes handleResponseWithToast.
				if (ServiceError.handleResponseWithToast(jsonObject, false)) {
					ImageLoader.TagResponse responseAd;
					ImageLoader.HttpImageRequest imageRequest;
					final WelcomeADDate adData = parseAd(jsonObject);
					if (adData == null) {
					} else {
						// The old JSON is read before being overwritten below, so that the image
						// of the previous ad can be found and deleted.
						String json = SettingManager.getInstance().getAdvertisementJson();
						if(json != null && !"".equals(json)) {
							JsonObject oldAdJson = (JsonObject) JsonParser.parse(json);
							WelcomeADDate adOld = parseAd(oldAdJson);
							if(!"".equals(adOld.imageUrl)) {
								File file = new File(Methods.getFilesSubDir("download"),Md5.md5String(adOld.imageUrl));
								if (file.exists() && file.isFile()) {
									file.delete();
								}
							}
						}
						// The new JSON is cached before its image finishes downloading. Until the
						// file exists, WelcomeActivity finds no image and skips the ad.
						SettingManager.getInstance().setAdvertisementJson(jsonObject.toJsonString());	
						imageRequest = new ImageLoader.HttpImageRequest(adData.imageUrl,true);
						responseAd = new ImageLoader.TagResponse(adData.imageUrl) {	
							// The URL is kept so the saved file name is the MD5 of the URL, the
							// same key that WelcomeActivity looks up.
							private String imageKey = adData.imageUrl;
							@Override
							protected void onSuccess(Bitmap bitmap, Object tag) {
								if (bitmap != null) {
									saveBitmap(bitmap, Md5.md5String(imageKey));
								}
							}
							@Override
							public void onFailed() {
							}
		                     
						};
						ImageLoader hashTagLoader = ImageLoaderManager.getImageLoader(2, context);
						hashTagLoader.loadImage(imageRequest, responseAd);
					}
				}
			}
		}); 
	}
	
	/**
	 * Writes the bitmap as JPEG at quality 100 to the "download" subdirectory, named by key.
	 * FileOutputStream replaces any earlier content. Errors are printed and swallowed, so the
	 * caller gets no signal when a write fails.
	 */
	public static void saveBitmap(Bitmap bm, String key) {
		File file = new File(Methods.getFilesSubDir("download"),key);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}   
			OutputStream outStream = new FileOutputStream(file);
			
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.close();			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The checks are independent, but a URI has a single authority, so at most one branch runs.
	 * For example, an action with authority tag and query tag_name=sunset opens
	 * HashTagMainFragment with tagName "sunset" and arg_bool_backtomain set to true. An empty
	 * required parameter returns without opening anything.
	 */
	public static void handleAdAction(String action, Context context) {
		if(getUriAuthority(action).equals("tag")) {
			String tagname = getQueryParam(action,"tag_name");
			if(tagname == null || tagname.equals("")) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("tagName", tagname);
			bundle.putBoolean("arg_bool_backtomain", true);
			TerminalActivity.start(context, HashTagMainFragment.class, bundle);
		}
		if(getUriAuthority(action).equals("profile")) {
			String username = getQueryParam(action,"user_name");
			if(username == null || username.equals("")) {
				return;
			}
			// Only the user name is known here, so 0 is passed as the id.
			EnterPersonHomePageUtil.openPersonHomePageFromNotify(context, 0L, username,true);
		}
		if(getUriAuthority(action).equals("feeddetail")) {
			String feedid = getQueryParam(action,"feedid");
			String feedtype = getQueryParam(action,"feedtype");
			if(feedid == null || feedtype == null || feedid.equals("") || feedtype.equals("")) {
				return;
			}
			// feedid must be numeric for Long.valueOf. Type "0" opens the photo feed terminal and
			// "1" the journal viewer; any other type opens nothing.
			if(feedtype.equals("0")) {
				FeedTerminalFragmentHelper.openFeedTerminalWithFlag(context, Long.valueOf(feedid), "照片", true);
			}
			if(feedtype.equals("1")) {
				Bundle bundle = new Bundle();
				bundle.putLong("journal_id", Long.valueOf(feedid));
				bundle.putBoolean("is_local_draft", false);
				bundle.putBoolean("arg_bool_backtomain", true);
				TerminalActivity.start(context, JournalFeedViewerFragment.class, bundle);
			}
		}
	}
	
	
	private static String getUriAuthority(String uri) {
		Uri u = Uri.parse(uri);
		return u.getAuthority();
	}
	
	/**
	 * Maps the JSON keys img, action, time, stop_time and title. WelcomeActivity uses time as a
	 * duration in milliseconds and stop_time as epoch milliseconds.
	 */
	public static WelcomeADDate parseAd(JsonObject jsonObject) {
		WelcomeADDate ad = new WelcomeADDate();
		ad.imageUrl = jsonObject.getString("img");
		ad.action = jsonObject.getString("action");
		ad.time = jsonObject.getLong("time");
		ad.stopTime = jsonObject.getLong("stop_time");
		ad.title = jsonObject.getString("title");
		
		return ad;
	}
	
	private static String getQueryParam(String urlString, String paramName) {
		Uri url = Uri.parse(urlString);
		return url.getQueryParameter(paramName);
	}
}
