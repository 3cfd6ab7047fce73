package com.meltavex.photo.android.ui.setting.ui.bindphone;

/**
 * Runs once the WeChat authorization has come back to WXEntryActivity and its tokens are stored,
 * so the account can be bound (and a waiting share sent).
 */
public interface BindPostBackListener {
    /**
     * Called on the listener registered for the authorization, after the tokens are stored.
     */
    void onPostBack();
}
