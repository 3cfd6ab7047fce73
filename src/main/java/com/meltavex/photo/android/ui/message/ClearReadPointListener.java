/*
 * Callback run when the attention list clears notifications after refreshing unread messages.
 */
package com.meltavex.photo.android.ui.message;

public interface ClearReadPointListener
{
	void onClearReadPoint();
}
