package com.meltavex.photo.android.ui.thirdpart;

/**
 * Callbacks for a third-party network call: raw JSON result, a failed answer, or error.
 */
public interface IThirdNetResponse {
    void onSuccess(String json);

    void onFailed();

    void onError();
}
