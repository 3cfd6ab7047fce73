/*
 * Callback that ContentSharingActivity invokes for one specific Weibo result code pair.
 */
package com.meltavex.photo.android.ui.publisher;

public interface ContentSharingActivity$ICancleLoginWeibo
{
	public void onCancelLoginWeibo();
}
