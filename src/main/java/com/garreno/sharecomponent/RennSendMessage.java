/*
 * Prepares a RennMessage and hands it to another app's activity through an Intent. Callers set the
 * app id, target, listener and message with the chained setters, then call shareToNewsFeed or
 * shareToRenrenApp. Each sets the toNewsFeed mode and runs validate, which checks and truncates
 * the message fields and, through cropThumb and compressThumb, fills thumbData. Only when no check
 * fails does it call sendIntent. sendIntent packs the fields into a Bundle, registers this
 * instance in the static pendingSends map under the message id and starts the activity. Validation
 * and launch failures go to the listener's onError as a ShareMessageError with a numeric code.
 */
package com.garreno.sharecomponent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.garreno.sharecomponent.message.RennImageMessage;
import com.garreno.sharecomponent.message.RennImgTextMessage;
import com.garreno.sharecomponent.message.RennMessage;
import com.garreno.sharecomponent.message.RennTextMessage;
import com.garreno.sharecomponent.message.RennVideoMessage;
import com.garreno.sharecomponent.message.RennVoiceMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

/**
 * 分享到新鲜事及分享到人人客户端的分享组件核心类。
 */
public class RennSendMessage {
	
	/**
	 * Static and shared by all instances, keyed by message id. A second send with the same id
	 * replaces the earlier entry, and an entry is removed here only when starting the activity
	 * fails.
	 */
	public static HashMap<String, RennSendMessage> pendingSends = new HashMap<String, RennSendMessage>();
	private String appId;
	private RennMessage message;
	/**
	 * sendIntent calls target.toString() without a null check, so the target must be set before
	 * sharing.
	 */
	private MessageTarget target;
	/**
	 * Must be set before sharing, because validate and sendIntent call onError on it without a
	 * null check.
	 */
	private RennShareComponent.SendMessageListener listener;
	/**
	 * Written by compressThumb during validate and read by sendIntent, so it carries the thumbnail
	 * bytes from validation to the Bundle.
	 */
	private byte[] thumbData = null;
	/**
	 * Set by the two share methods before validate runs; it makes the url (text messages) or the
	 * thumbnail (image-text, video and voice messages) mandatory.
	 */
	private boolean toNewsFeed = false;
	private Context context;
	
	public RennSendMessage(Context context) {
		this.context = context;
	}
	
	public final RennSendMessage setAppId(String appId) {
		this.appId = appId;
		return this;
	}
	public final RennSendMessage setUnusedValue(String unUseValue) {
		return this;
	}
	public final RennSendMessage setTarget(MessageTarget target) {
		this.target = target;
		return this;
	}
	public final RennSendMessage setListener(RennShareComponent.SendMessageListener listener) {
		this.listener = listener;
		return this;
	}
	public final RennSendMessage setMessage(RennMessage message) {
		this.message = message;
		return this;
	}
	
	public final RennShareComponent.SendMessageListener getListener() {
		return listener;
	}
	
	public final RennMessage getMessage() {
		return message;
	}
	
	/**
	 * validate returns true when a check failed and has already reported it, so the intent is sent
	 * only on a false result.
	 */
	@SuppressWarnings("static-access")
	public final void shareToNewsFeed() {
		this.toNewsFeed = true;
		
		if(!validate()) {
			sendIntent("third_app_share_to_news_feed");
		}
	}
	
	/**
	 * Same flow as shareToNewsFeed, but with the news-feed checks turned off and a different
	 * intent action.
	 */
	@SuppressWarnings("static-access")
	public final void shareToRenrenApp() {
		this.toNewsFeed = false;
		
		if(!validate()) {
			sendIntent("com.meltavex.android.action.SHARE");
		}
	}
	
	/**
	 * Puts the common keys first, then a messageType code with type-specific fields: 1 for text, 2
	 * for image, 3 for image-text, 8 for video and 7 for voice. A message of any other class gets
	 * no type fields.
	 */
	private void sendIntent(String action) {
		Intent intent = new Intent(action);
		Bundle bundle = new Bundle();
		bundle.putString("sendType", target.toString());
		bundle.putString("sdkVersion", "1.0");
		bundle.putString("appId", appId);
		
		if(message instanceof RennTextMessage) {
			RennTextMessage msg = (RennTextMessage) message;
			
			bundle.putString("messageType", "1");
			bundle.putString("des", msg.getText());
			bundle.putString("title", msg.getTitle());
			bundle.putString("url", msg.getUrl());
			
			
		} else if(message instanceof RennImageMessage) {
			RennImageMessage msg = (RennImageMessage) message;
			bundle.putString("messageType", "2");
			bundle.putString("imageUrl", msg.getImageUrl());
			bundle.putString("reshighurl", msg.getThumbUrl());
			bundle.putString("title", msg.getTitle());
			bundle.putByteArray("thumbData", thumbData);
		} else if(message instanceof RennImgTextMessage) {
			RennImgTextMessage msg = (RennImgTextMessage) message;
			bundle.putString("messageType", "3");
			bundle.putString("title", msg.getTitle());
			bundle.putString("des", msg.getDescription());
			bundle.putString("url", msg.getUrl());
			bundle.putByteArray("thumbData", thumbData);
		} else if(message instanceof RennVideoMessage) {
			RennVideoMessage msg = (RennVideoMessage) message;
			bundle.putString("messageType", "8");
			bundle.putString("title", msg.getTitle());
			bundle.putString("des", msg.getDescription());
			bundle.putString("url", msg.getUrl());
			bundle.putByteArray("thumbData", thumbData);
		} else if(message instanceof RennVoiceMessage) {
			RennVoiceMessage msg = (RennVoiceMessage) message;
			bundle.putString("messageType", "7");
			bundle.putString("title", msg.getTitle());
			bundle.putString("url", msg.getUrl());
			bundle.putByteArray("thumbData", thumbData);
		}
		
		// 设置来源名/logo
		ShareValueStorage storage = ShareValueStorage.getInstance(context);
		
		// The app name and icon path come from ShareValueStorage and are added only when
		// non-empty.
		String appname = storage.getString("appname");
		if(!TextUtils.isEmpty(appname)) {
			bundle.putString("appname", appname);
		}
		
		String appIconPath = storage.getString("appicon");
		if(!TextUtils.isEmpty(appIconPath)) {
			bundle.putString("appicon", appIconPath);
		}
		
		// Uses the id that validate may have truncated. Registering before startActivity means the
		// entry already exists by the time the other app responds.
		String messageKey = message.getMessageId();
		pendingSends.put(messageKey, this);
		bundle.putString("messageKey", messageKey);
		
		intent.putExtra("args", bundle);
		// FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, since Android refuses
		// to start an activity from such a context without it.
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try {
			context.startActivity(intent);
			
		} catch (Exception e) {
			// When the activity cannot be started, the pending entry is removed so it does not
			// linger, and error 1000 goes to the listener.
			e.printStackTrace();
			pendingSends.remove(messageKey);
			ShareMessageError error
					= new ShareMessageError(1000,
					"\u4eba\u4eba\u5ba2\u6237\u7aef\u4e0d\u5b58\u5728\u6216\u73b0\u6709\u7248\u672c\u4e0d\u652f\u6301\uff0c\u8bf7\u4e0b\u8f7d\u6700\u65b0\u7684\u4eba\u4eba\u5ba2\u6237\u7aef");
			
			listener.onError(error);
		}
	}
	
	/**
	 * Turns the bitmap into PNG bytes in thumbData. At quality 100 the bitmap is compressed as is;
	 * any other quality first scales it to 260x260, and that scaled copy is recycled afterwards.
	 * When isAot is true the source bitmap is recycled before compressing, and an exception leaves
	 * thumbData as it was.
	 */
	private void compressThumb(Bitmap b, boolean isAot, int quality) {
		Bitmap bm = b;
		try {
			if (quality!=100) {
			    bm = Bitmap.createScaledBitmap(b, 260, 260, true);
			}
		    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		    if (isAot) {
		    	b.recycle();
		    }
		    bm.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);
		    thumbData = byteArrayOutputStream.toByteArray();
		    if (bm != b) {
		    	bm.recycle();
		    }
		    byteArrayOutputStream.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// 缩略图数据超过上限时降低质量重新压缩
		if (thumbData == null || thumbData.length > 474995) {
			// If the bytes are missing or over the 474995-byte limit, it retries at lower quality.
			// The sequence runs 100, 75, 50, 25, then 1 (because 25-25 is not above 0), and stops
			// after 1. validate then reports anything still over the limit as error 1032.
			if(quality-25>0) {
				compressThumb(b, isAot, quality-25);
			} else if (quality > 1) {
				compressThumb(b, isAot, 1);
			}
		}
	}
	
	/**
	 * Makes a 260x260 thumbnail. If one side is more than 5/3 of the other, the short side is
	 * scaled to 260 keeping the ratio and the centre is cut out. Otherwise the whole image is
	 * squeezed straight to 260x260. Returns null on any exception, and callers then fall back to
	 * the original bitmap.
	 */
	private static Bitmap cropThumb(Bitmap b) {
		float dw = 0, dh = 0;
		float w = b.getWidth();
		float h = b.getHeight();
		Bitmap resizedBitmap = null, croppedBitmap = null, result = null;
		try {
			// Example: 1000x400 has a ratio of 2.5, so it scales to 650x260 and the crop starts at
			// x=(650-260)/2=195. A 900-high by 400-wide image scales to 260x585 and is cropped
			// from y=162.
			if (w/h > 1.666666666666666666f || h/w > 1.666666666666666666f) {
				if (w < h) {
					dw = 260;
					dh = h*260/w;
				} else {
					dw = w*260/h;;
					dh = 260;
				}
			} else {
				dw = 260;
				dh = 260;
			}
			
			resizedBitmap = Bitmap.createScaledBitmap(b, (int)dw, (int)dh, true);
		    // When dw equals dh (the squeezed case) no crop is needed, and the scaled bitmap
		    // itself is returned.
		    if (dw > dh) {
		    	croppedBitmap = Bitmap.createBitmap(resizedBitmap, (int)((dw-dh)/2), 0, 
		    			260,
		    			260);
		    	resizedBitmap.recycle();
		    	result = croppedBitmap;
		    } else if(dw < dh) {
		    	croppedBitmap = Bitmap.createBitmap(resizedBitmap, 0, (int)((dh-dw)/2), 
		    			260, 
		    			260);
		    	resizedBitmap.recycle();
		    	result = croppedBitmap;
		    } else {
		    	result = resizedBitmap;
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns true when a check fails, after reporting it through the listener; it returns false
	 * only after every check for the message's class has passed. Before returning false it also
	 * shortens fields in place, so the message is changed as a side effect.
	 */
	private boolean validate() {
		boolean failed = false;
		
		// The id is shortened first, so pendingSends and the Bundle both use the truncated id.
		String messageKey = message.getMessageId();
		messageKey = truncate(messageKey,2000);
		message.setMessageId(messageKey);
		
		if (TextUtils.isEmpty(appId)) {
			ShareMessageError error 
					= new ShareMessageError(1001, 
							"rennShareComponent\u5b9e\u4f8b\u6ca1\u6709\u521d\u59cb\u5316appId,apiKey,secretKey");
			listener.onError(error);
			return true;
		} 
		if(message instanceof RennTextMessage) {
			RennTextMessage msg = (RennTextMessage) message;
			// A text message needs non-empty text (error 1010). In news-feed mode it also needs a
			// url (error 1031).
			if(TextUtils.isEmpty(msg.getText())) {
				ShareMessageError error 
						= new ShareMessageError(1010, 
								"\u6d88\u606f\u7684text\u5b57\u6bb5\u4e0d\u80fd\u7a7a");
				listener.onError(error);
				return true;
			} else if(toNewsFeed && TextUtils.isEmpty(msg.getUrl())) {
				ShareMessageError error 
						= new ShareMessageError(1031, 
								"\u6d88\u606f\u7684url\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a");
				listener.onError(error);
				return true;
			}
			String text = truncate(msg.getText(),
					2000);
			msg.setText(text);
			
			String title = truncate(msg.getTitle(),
					50);
			msg.setTitle(title);
			
			String url = truncate(msg.getUrl(),
					2000);
			msg.setUrl(url);
			
		} else if(message instanceof RennImageMessage) {
			RennImageMessage msg = (RennImageMessage) message;
			Bitmap thub = null;
			boolean isAot = false;
			// The cropped copy (isAot true) is recycled after compression, but the caller's own
			// thumbnail never is, because compressThumb is passed false.
			if (msg.getThumbnail() != null) {
				thub = cropThumb(msg.getThumbnail());
				if (thub==null) {
					thub = msg.getThumbnail();
				} else {
					isAot = true;
				}
				compressThumb(thub, false, 100);
				if (isAot) {
					thub.recycle();
				}
			} 
			if (thumbData != null && thumbData.length > 474995) {
				ShareMessageError error 
						= new ShareMessageError(1032, 
								"\u7f29\u7565\u56fe\u5927\u5c0f\u8d85\u754c");
				listener.onError(error);
				return true;
			}
			// An image message always needs a thumbnail, whatever the mode (error 1020). It also
			// needs a thumb URL or an image URL (error 1021).
			if(msg.getThumbnail() == null || thumbData == null) {
				ShareMessageError error 
						= new ShareMessageError(1020, 
								"\u6d88\u606f\u7684thumbData\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a");
				listener.onError(error);
				return true;
			} else if(TextUtils.isEmpty(msg.getThumbUrl()) && TextUtils.isEmpty(msg.getImageUrl())) {
	    		ShareMessageError error 
	    		= new ShareMessageError(1021, 
	    				"\u6d88\u606f\u7684localPath\u5b57\u6bb5\u4e0eimageUrl\u5b57\u6bb5\u4e0d\u80fd\u5168\u4e3a\u7a7a");
	    		listener.onError(error);
	    		return true;
			} else {
				// A non-empty thumb URL is treated as a file path and must exist on disk,
				// otherwise error 1022.
				String localPath = msg.getThumbUrl();
				if(!TextUtils.isEmpty(localPath)) {
					File file = new File(localPath);
					if(!file.exists()) {
						ShareMessageError error 
								= new ShareMessageError(1022, 
										"\u6d88\u606f\u7684localPath\u5b57\u6bb5\u7684\u6587\u4ef6\u4e0d\u5b58\u5728");
				    	listener.onError(error);
				    	return true;
					}
				}
			}
			String title = truncate(msg.getTitle(),
					50);
			msg.setTitle(title);
			
			String imageUrl = truncate(msg.getImageUrl(),
					2000);
			msg.setImageUrl(imageUrl);
		} else if(message instanceof RennImgTextMessage) {
			RennImgTextMessage msg = (RennImgTextMessage) message;
			
			// Image-text, video and voice messages all require a url (error 1031) and then follow
			// the same thumbnail steps as image messages.
			if(TextUtils.isEmpty(msg.getUrl())) {
				ShareMessageError error 
						= new ShareMessageError(1031, 
								"\u6d88\u606f\u7684url\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a");
				listener.onError(error);
				return true;
			}
			Bitmap thub = null;
			boolean isAot = false;
			if (msg.getThumbnail() != null) {
				thub = cropThumb(msg.getThumbnail());
				if (thub==null) {
					thub = msg.getThumbnail();
				} else {
					isAot = true;
				}
				compressThumb(thub, false, 100);
				if (isAot) {
					thub.recycle();
				}
			} 
			if (thumbData != null && thumbData.length > 474995) {
				ShareMessageError error 
						= new ShareMessageError(1032, 
								"\u7f29\u7565\u56fe\u5927\u5c0f\u8d85\u754c");
				listener.onError(error);
				return true;
			}
			// In news-feed mode the thumbnail is mandatory. Otherwise the message may omit it, as
			// long as it has a description or a title (error 1030).
			if(toNewsFeed && ( msg.getThumbnail() == null || thumbData == null)) {
				ShareMessageError error 
						= new ShareMessageError(1020, 
								"\u6d88\u606f\u7684thumbData\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a");
				listener.onError(error);
				return true;
			}
			if((msg.getThumbnail() == null || thumbData == null) && TextUtils.isEmpty(msg.getDescription())
					&& TextUtils.isEmpty(msg.getTitle())) {
				ShareMessageError error 
						= new ShareMessageError(1030, 
								"\u6d88\u606f\u7684thumbData,text,title\u5b57\u6bb5\u4e0d\u80fd\u5168\u4e3a\u7a7a");
				listener.onError(error);
				return true;
			}
			String description = truncate(msg.getDescription(),
					2000);
			msg.setDescription(description);
			String title = truncate(msg.getTitle(),
					50);
			msg.setTitle(title);
			String url = truncate(msg.getUrl(),
					2000);
			msg.setUrl(url);
		} else if(message instanceof RennVideoMessage) {
			RennVideoMessage msg = (RennVideoMessage) message;
			
			// Same checks and truncation as the image-text branch, with error codes 1031, 1032,
			// 1020 and 1030.
			if(TextUtils.isEmpty(msg.getUrl())) {
				ShareMessageError error 
						= new ShareMessageError(1031, 
								"\u6d88\u606f\u7684url\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a");
				listener.onError(error);
				return true;
			}
			Bitmap thub = null;
			boolean isAot = false;
			if (msg.getThumbnail() != null) {
				thub = cropThumb(msg.getThumbnail());
				if (thub==null) {
					thub = msg.getThumbnail();
				} else {
					isAot = true;
				}
				compressThumb(thub, false, 100);
				if (isAot) {
					thub.recycle();
				}
			} 
			if (thumbData != null && thumbData.length > 474995) {
				ShareMessageError error 
						= new ShareMessageError(1032, 
								"\u7f29\u7565\u56fe\u5927\u5c0f\u8d85\u754c");
				listener.onError(error);
				return true;
			}
			if(toNewsFeed && ( msg.getThumbnail() == null || thumbData == null)) {
				ShareMessageError error 
						= new ShareMessageError(1020, 
								"\u6d88\u606f\u7684thumbData\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a");
				listener.onError(error);
				return true;
			}
			if((msg.getThumbnail() == null || thumbData == null) && TextUtils.isEmpty(msg.getDescription())
					&& TextUtils.isEmpty(msg.getTitle())) {
				ShareMessageError error 
						= new ShareMessageError(1030, 
								"\u6d88\u606f\u7684thumbData,text,title\u5b57\u6bb5\u4e0d\u80fd\u5168\u4e3a\u7a7a");
				listener.onError(error);
				return true;
			}
			String description = truncate(msg.getDescription(),
					2000);
			msg.setDescription(description);
			String title = truncate(msg.getTitle(),
					50);
			msg.setTitle(title);
			String url = truncate(msg.getUrl(),
					2000);
			msg.setUrl(url);
		} else if(message instanceof RennVoiceMessage) {
			RennVoiceMessage msg = (RennVoiceMessage) message;
			
			// Same checks and truncation as the image-text branch.
			if(TextUtils.isEmpty(msg.getUrl())) {
				ShareMessageError error 
						= new ShareMessageError(1031, 
								"\u6d88\u606f\u7684url\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a");
				listener.onError(error);
				return true;
			}
			Bitmap thub = null;
			boolean isAot = false;
			if (msg.getThumbnail() != null) {
				thub = cropThumb(msg.getThumbnail());
				if (thub==null) {
					thub = msg.getThumbnail();
				} else {
					isAot = true;
				}
				compressThumb(thub, false, 100);
				if (isAot) {
					thub.recycle();
				}
			} 
			if (thumbData != null && thumbData.length > 474995) {
				ShareMessageError error 
						= new ShareMessageError(1032, 
								"\u7f29\u7565\u56fe\u5927\u5c0f\u8d85\u754c");
				listener.onError(error);
				return true;
			}
			if(toNewsFeed && ( msg.getThumbnail() == null || thumbData == null)) {
				ShareMessageError error 
						= new ShareMessageError(1020, 
								"\u6d88\u606f\u7684thumbData\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a");
				listener.onError(error);
				return true;
			}
			if((msg.getThumbnail() == null || thumbData == null) && TextUtils.isEmpty(msg.getDescription())
					&& TextUtils.isEmpty(msg.getTitle())) {
				ShareMessageError error 
						= new ShareMessageError(1030, 
								"\u6d88\u606f\u7684thumbData,text,title\u5b57\u6bb5\u4e0d\u80fd\u5168\u4e3a\u7a7a");
				listener.onError(error);
				return true;
			}
			String description = truncate(msg.getDescription(),
					2000);
			msg.setDescription(description);
			String title = truncate(msg.getTitle(),
					50);
			msg.setTitle(title);
			String url = truncate(msg.getUrl(),
					2000);
			msg.setUrl(url);
		}
		
		return failed;
	}
	
	/**
	 * Cuts text longer than the limit and appends "...", so the result can be up to limit+3
	 * characters; for example, a 60-character title with a limit of 50 becomes 53 characters. Null
	 * or empty text, or a limit of zero or less, is returned unchanged.
	 */
	private static String truncate(String text, int newText) {
		if (!TextUtils.isEmpty(text)) {
			if (newText>0 && text.length() > newText) {
				text = text.substring(0, newText) + "...";
			}
		}
		return text;
	}

}
