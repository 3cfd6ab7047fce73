/*
 * HTTP request wrapper that carries queue bookkeeping: the group it belongs to, its own request
 * id, and flags for whether it was sent, whether it is the first request and whether errors are
 * shown.
 */
package com.meltavex.photo.android.ui.queue;

import com.meltavex.photo.android.net.http.HttpRequestWrapper;

public class BaseRequest extends HttpRequestWrapper {
    private long mGroupId;
    private long mRequestId;
    private boolean mSent = false;
    private boolean mFirstRequest = false;
    /**
     * Starts true and this class has no setter for it, so shouldShowError returns true.
     */
    private boolean mShowError = true;

    public final void setFirstRequest(boolean firstRequest) {
        this.mFirstRequest = firstRequest;
    }

    public final boolean isFirstRequest() {
        return mFirstRequest;
    }

    public final boolean shouldShowError() {
        return mShowError;
    }

    public final void setRequestId(long id) {
        this.mRequestId = id;
    }

    public final void setGroupId(long id) {
        this.mGroupId = id;
    }

    public final void setSent(boolean sent) {
        this.mSent = true;
    }

    public final long getRequestId() {
        return mRequestId;
    }

    public final long getGroupId() {
        return mGroupId;
    }

    public final boolean isSent() {
        return this.mSent;
    }
}
