package com.meltavex.photo.android.ui.weibo;

/**
 * onResult carries the server's true or false. onError means the reply could not be read.
 */
public interface WeiBoThirdManager$LogoutListener {
        public void onResult(boolean result);

        public void onError();
    }
