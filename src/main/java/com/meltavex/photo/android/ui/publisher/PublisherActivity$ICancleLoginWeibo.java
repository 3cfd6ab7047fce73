/*
 * Callback PublisherActivity invokes for one specific Weibo result code pair.
 */
package com.meltavex.photo.android.ui.publisher;

public interface PublisherActivity$ICancleLoginWeibo
{
	public void onCancelLoginWeibo();
	
}
