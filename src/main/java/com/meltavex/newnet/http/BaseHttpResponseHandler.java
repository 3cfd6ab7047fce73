/*
 * Takes an HTTP response on the worker thread, decodes gzip when asked, parses it through the
 * subclass and turns each event into a numbered Message for handleMessage: 0 success, 1 failure, 2
 * start, 3 finish, 4 progress, 5 cancel. The state field records whether an outcome was already
 * delivered, so that finish can report a failure when none was. useHandler is set false before it
 * is tested, so handler stays null and each message is handled at once on the thread that sends
 * it.
 */
package com.meltavex.newnet.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.exception.GzipException;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.HttpEntityWrapper;

public abstract class BaseHttpResponseHandler {
    /**
     * Read by handleResponse for the gzip decision and by isCancelled for the host check; this
     * class never assigns it.
     */
    protected HttpRequestWrapper request;
    public Object data;

    public enum ResponseState {
        INIT, START, END, FINISHED
    }

    public BaseHttpResponseHandler() {
        this(false);
    }

    private BaseHttpResponseHandler(boolean flag) {
        state = ResponseState.INIT;
        useHandler = false;
        if (useHandler) {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        BaseHttpResponseHandler.this.handleMessage(message);
                    }
                };
            }
        }
    }

    private void dispatchMessage(Message message) {
        if (handler != null) {
            handler.sendMessage(message);
        } else {
            handleMessage(message);
        }
    }

    /**
     * Marks the outcome as delivered before calling onFailure, so the later finish does not report
     * a second failure.
     */
    private void finishWithError(Throwable throwable, Object obj) {
        state = ResponseState.END;
        onFailure(throwable, obj);
    }

    private Message obtainMessage(int what, Object obj) {
        Message message;
        if (handler != null) {
            message = handler.obtainMessage(what, obj);
        } else {
            message = Message.obtain();
            message.what = what;
            message.obj = obj;
        }
        return message;
    }

    protected abstract Object parseResponse(int statusCode, HttpEntity entity);

    public void onFailure(Throwable throwable, Object obj) {
    }

    protected final void sendFailure(Throwable throwable, Object obj) {
           dispatchMessage(obtainMessage(1, new Object[] { throwable, obj }));
    }

   /**
    * The entity is wrapped only while the request has autoRetry set, the manager is not in
    * URL-connection mode and an entity exists; after a GzipException AsyncHttpRequest clears
    * autoRetry, so a retry reads the raw body.
    */
   protected final void handleResponse(HttpResponse response) {
        StatusLine statusLine = response.getStatusLine();
       
        // 处理gzip
        if (response != null && this.request != null && this.request.isAutoRetry()
                && !HttpManager.getInstance().useUrlConnection && response.getEntity() != null) {
            InflatingEntity inflatingEntity = new InflatingEntity(response.getEntity());
            response.setEntity(inflatingEntity);
        }

        int statusCode = statusLine.getStatusCode();
        HttpEntity entity = response.getEntity();
        // With an InflatingEntity this is always -1, because the inflated length is unknown.
        long contentLength = entity != null ? entity.getContentLength() : 0L;
        // A subclass can refuse the response in onStart; the cancel sets state to END, so the
        // following finish does not report a failure.
        if (!onStart(statusCode, contentLength)) {
            sendCancel();
            return;
        }
        // Parsed before the status check, so a failure still carries the parsed body: a 404 yields
        // HttpResponseException(404, reason) together with obj.
        Object obj = parseResponse(statusCode, entity);
        if (statusLine.getStatusCode() >= 300) {
             sendFailure(new HttpResponseException(statusLine.getStatusCode(), statusLine
                     .getReasonPhrase()), obj);
        } else {
            int code = statusLine.getStatusCode();
            Header headers[] = response.getAllHeaders();
            dispatchMessage(obtainMessage(0, new Object[] { Integer.valueOf(code), headers,
                    obj }));
        }
    }

    public void dispatchSuccess(int statusCode, Object obj) {
        handleSuccess(statusCode, obj);
    }

    public void handleSuccess(int statusCode, Object obj) {
        onSuccess(obj);
    }

    public abstract void onSuccess(Object obj);

    public boolean onStart(int statusCode, long contentLength) {
            return true;
    }
    public final Object getData() {return data;}
    protected final void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            Object successArgs[] = (Object[]) message.obj;
            int statusCode = ((Integer) successArgs[0]).intValue();
            Header[] headers = (Header[]) successArgs[1];
            Object obj = successArgs[2];
            state = ResponseState.END;
            dispatchSuccess(statusCode, obj);
            break;
        case 1:
            Object failureArgs[] = (Object[]) message.obj;
            finishWithError((Throwable) failureArgs[0], failureArgs[1]);
            break;
        case 3:
            // If no success, failure or cancel arrived, as when AsyncHttpRequest returns early on
            // interruption, onFailure(null, null) is called before onFinish.
            if (state != ResponseState.END) {
                finishWithError(null, null);
            }
            state = ResponseState.FINISHED;
            onFinish();
            break;
        case 2:
            onStart();
            break;
        case 4:
            Object progressArgs[] = (Object[]) message.obj;
            onProgress(((Integer) progressArgs[0]).intValue(), ((Integer) progressArgs[1]).intValue());
            break;
        case 5:
            state = ResponseState.END;
            onCancel();
            break;
        }
    }

    /**
     * True when the thread is interrupted; otherwise true only when the request has a host that is
     * not active, and false when there is no request or no host.
     */
    protected final boolean isCancelled() {
        boolean bFlag = true;
        if (!Thread.currentThread().isInterrupted()) {
            if (request != null) {
                IRequestHost host = request.getHost();
                if (null != host) {
                    if (host.isActive()) {
                        bFlag = false;
                    }
                    return bFlag;
                }
            }
            bFlag = false;
        }
        return bFlag;
    }
    public final HttpRequestWrapper getRequest() {
        return request;
    }

    protected final void sendStart() {
        dispatchMessage(obtainMessage(2, null));
    }

    protected final void sendFinish() {
        dispatchMessage(obtainMessage(3, null));
    }

    protected final void sendCancel() {
        dispatchMessage(obtainMessage(5, null));
    }

    public abstract void onCancel();

    public abstract void onFinish();

    public abstract void onStart();

    public abstract void onProgress(int progress, int max);

    public final void sendProgress(int progress, int max) {
        dispatchMessage(obtainMessage(4, new Object[] {Integer.valueOf(progress) , Integer.valueOf(max)}));
    }

    /**
     * END means an outcome has been reported; FINISHED is set just before onFinish.
     */
    private ResponseState  state  = ResponseState.INIT;
    private       Handler  handler;
    private       boolean  useHandler;

    static class InflatingEntity extends HttpEntityWrapper {
        public InflatingEntity(HttpEntity entity) {
            super(entity);
        }

        /**
         * Each call opens a new GZIPInputStream over the wrapped content; a body that is not gzip
         * fails while its header is read and comes out as the unchecked GzipException, which
         * AsyncHttpRequest catches apart from other IO errors.
         */
        @Override
        public InputStream getContent() {
            InputStream content;
            try {
                content = new GZIPInputStream(wrappedEntity.getContent());
            } catch (IOException e) {
                e.printStackTrace();
                throw new GzipException(e);
            }
            return content;
        }

        @Override
        public long getContentLength() {return -1L;}
    }

}
