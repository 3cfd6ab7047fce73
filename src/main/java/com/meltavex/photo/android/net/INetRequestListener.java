package com.meltavex.photo.android.net;

/**
 * Told of the outcome of single requests sent through the upload queue
 * (QueueCommend.addListener).
 */
public interface INetRequestListener {

    void onRequestError(INetRequest request, Throwable error);

    void onRequestComplete(INetRequest request, Object result);
}
