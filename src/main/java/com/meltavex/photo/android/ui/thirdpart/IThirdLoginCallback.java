/*
 * Callback for a third-party login outcome: success with its type, failure, or cancel.
 */
package com.meltavex.photo.android.ui.thirdpart;

public interface IThirdLoginCallback {
    public void onLoginSuccess(String type);

    public void onLoginFailed();

    public void onLoginCancel();
}
