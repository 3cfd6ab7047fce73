package com.meltavex.photo.android.ui.thirdpart;

/**
 * Callbacks for a third-party network call: start, raw JSON result, or error.
 */
public interface IThirdNetResponse {
    void onResponse(String json);

    void onStart();

    void onError();
}
