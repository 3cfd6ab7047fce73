package com.meltavex.photo.android.ui.weibo;

import android.os.Bundle;

/**
 * Callback for SSO results. onComplete runs only after a valid token has been saved.
 */
public interface WeiBoThirdManager$ExtendsAuthListener {
        public void onComplete(Bundle bundle);

        public void onCancel();

        public void onAuthFailure();
    }
