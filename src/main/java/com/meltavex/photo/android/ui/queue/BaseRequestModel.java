/*
 * Base for an upload group in the queue. It holds the group id, which defaults to the creation
 * time in milliseconds, a synchronized list of requests, the send status, fail and total counts,
 * and validity and resend flags. The feed and journal models in this package override persist,
 * onRemoved, prepareRequest, onResponse and resetFailCount; here those methods do nothing or pass
 * the request through. A main-thread Handler lets delayRequest schedule the cancelling of a
 * notification.
 */
package com.meltavex.photo.android.ui.queue;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseRequestModel {
    protected int mFailCount;
    long mGroupId;
    int mModelType;
    INetResponse mResponse;
    private String mFallbackText;
    private long mCreateTime;
    private int mSendStatus;
    /**
     * Wrapped with Collections.synchronizedList, so single calls are thread-safe, but iterating
     * needs a lock on the list, as FeedRequestModel.getRequestList takes.
     */
    protected List mRequests;
    private int mTotalCount;
    private boolean mResendEnable;
    private boolean mValid = true;
    private final Handler mHandler;

    public BaseRequestModel() {
        mResendEnable = true;
        mModelType = 0;
        mTotalCount = 0;
        mFailCount = 0;
        // Bound to the main looper, so delayed runnables run on the UI thread whichever thread
        // builds the model.
        Handler handler = mHandler = new Handler(Looper.getMainLooper());
        // Group id and publish time start as the same millisecond timestamp, so two models built
        // in the same millisecond share a group id.
        this.mGroupId = System.currentTimeMillis();
        this.mCreateTime = this.mGroupId;
        this.mRequests = Collections.synchronizedList(new ArrayList());
        // Subclasses pass this response handler to each request they create.
        this.mResponse = QueueCommend.getInstance().getResponse();
        this.mSendStatus = 0;
        AppInfo.getContext();
    }

    public final void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }

    public final void setPublishTime(long createTime) {
        this.mCreateTime = createTime;
    }

    public void persist() {
    }

    public void onRemoved(long groupId) {
    }

    public BaseRequest prepareRequest(BaseRequest request) {
        return request;
    }

    public void resetFailCount() {
    }

    public void onResponse(BaseRequest request, JsonObject response) {
    }

    public boolean isValid() {
        return mValid;
    }

    public final void setValid(boolean valid) {
        this.mValid = valid;
    }

    /** Back to the state of a new group before it is (re)queued: waiting, no failures. */
    public final void resetState() {
        this.mSendStatus = 0;
        this.mFailCount = 0;
    }

    /** Cancels the group's status notification (id = the group id as int) a second later. */
    public final void delayRequest(Long groupId) {
        // The Long is unboxed and narrowed to int, so only its low 32 bits are kept (for example,
        // 4294967297 becomes 1); a null argument throws NullPointerException on unboxing.
        mHandler.postDelayed(new BaseRequestModel$1((int) groupId.longValue()), 1000L);
    }

    public final long getRequestId() {
        // At the model level the group id also serves as the request id.
        return getGroupId();
    }

    public final int getStatus() {
        return getSendStatus();
    }

    public final void setStatus(int status) {
        setSendStatus(status);
    }

    public final void setResendEnable(boolean resendEnable) {
        this.mResendEnable = resendEnable;
    }

    public final void incrementFailCount(boolean failed) {
        this.mFailCount++;
    }

    public final void setFallbackText(String text) {
        this.mFallbackText = text;
    }

    public final void setSendStatus(int status) {
        this.mSendStatus = status;
    }

    public final void setModelType(int type) {
        this.mModelType = type;
    }

    public final void setFailCount(int count) {
        this.mFailCount = count;
    }

    public final void setTotalCount(int count) {
        this.mTotalCount = count;
    }

    public final long getGroupId() {
        return this.mGroupId;
    }

    /**
     * Returns the live list rather than a copy, so requests that subclasses add through it are
     * held by the model.
     */
    public final List getRequests() {
        return this.mRequests;
    }

    public final int getSendStatus() {
        return this.mSendStatus;
    }

    public final long getPublishTime() {
        return this.mCreateTime;
    }

    public final int getModelType() {
        return this.mModelType;
    }

    public final boolean isResendEnable() {
        return this.mResendEnable;
    }

    public final int getFailCount() {
        return this.mFailCount;
    }

    public final int getTotalCount() {
        return this.mTotalCount;
    }

    public final String getFallbackText() {
        // Example: with one request queued this returns null even if fallback text was set; it
        // returns the text only once the list is empty and the text is non-empty.
        return (this.mRequests.size() <= 0 && !TextUtils.isEmpty(this.mFallbackText)) ? this.mFallbackText : null;
    }
}
