/*
 * Sends INetRequest objects through HttpManager and hands the result, as a JsonValue, to the
 * request's INetResponse. addRequest posts the request body with form or multipart headers and a
 * priority, while sendRequest goes through HttpManager.get2 with no body. Replies are decoded as
 * UTF-8 JSON by parseJson; a null body, an unparsable reply or a transport failure becomes an
 * error object with codeKey -99, and an offline device gets -98 without any request being built.
 * The handlers find the request again through the data stored on the HttpManager wrapper, so
 * setData has to run before send.
 */
package com.meltavex.photo.android.net.http;

import android.text.TextUtils;

import com.meltavex.newnet.BinaryHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper.HttpPriority;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetProvider;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.INetUploadProgressResponse;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;

public class HttpProviderWrapper implements INetProvider {

    /**
     * Eagerly created singleton returned by getInstance; the private constructor blocks other
     * instances.
     */
    private static HttpProviderWrapper instance = new HttpProviderWrapper();

    private HttpProviderWrapper() {
        // Turns on persistent connections for the process-wide Java HTTP stack, matching the
        // keep-alive header added to each post.
        System.setProperty("http.keepAlive", "true");
    }

    /**
     * Appends the throwable's message only in debug mode and only when that message is non-empty;
     * e.g. msg "X" with message "timeout" gives "X, detail: timeout", otherwise msg comes back
     * unchanged.
     */
    private static String appendDetail(String msg, Throwable e) {
        String ret = msg;
        if (e != null && AppInfo.isDebugMode()) {
            String detail = e.getMessage();
            if (!TextUtils.isEmpty(detail)) {
                ret = msg + ", detail: " + detail;
            }
        }
        return ret;
    }

    /**
     * Core send path: a null request is ignored, an offline device gets an immediate -98 error,
     * and otherwise a POST is built and queued. The only shown caller, addRequest3, passes high as
     * 1.
     */
    private void addRequest2(final INetRequest request, int high, final boolean retry) {
        if (request == null) {
            return;
        }

        final String url = request.getUrl();
        final int type = request.getType();
        // Captured for the offline and build-failure paths; the async handlers instead read the
        // listener from the request stored on the wrapper.
        final INetResponse listener = request.getResponse();

        new StringBuilder("addRequest(), type:").append(type).append(", url:").append(url).append(", data:")
                .append(request.getParams());

        if (!Methods.isNetworkAvailable()) {
            // 网络关闭
            if (listener != null) {
                // Offline case: the listener is called directly on the caller's thread with code
                // -98 and the network-status message; no HTTP request is made.
                JsonObject errorJson = new JsonObject();
                errorJson.put(ServiceError.codeKey, -98L);
                String error = AppInfo.getApplicationContext().getResources()
                        .getString(R.string.network_status_invaild);
                errorJson.put(ServiceError.msgKey, error);
                listener.onResponse(request, errorJson);
            }
        } else {
            // 添加到请求队列
            try {
                // The callbacks reach the INetRequest through getRequestWrapper().getData(), which
                // depends on the setData call made below before send.
                BinaryHttpResponseHandler handler = new BinaryHttpResponseHandler() {

                    @Override
                    public void handleFailure(final Throwable error, final Object responseBody) {
                        // Routes transport failures into the same -99 reporting used for a null
                        // success body.
                        onFailure(error, (byte[]) responseBody);
                    }

                    @Override
                    public void handleSuccess(final Object ret) {
                        try {
                            byte[] resBytes = (byte[]) ret;
                            // A null body counts as failure so the listener still receives a -99
                            // error object.
                            if (resBytes == null) {
                                onFailure(new Throwable("http return content is null"), resBytes);
                            } else {
                                new StringBuilder("Request.onSuccess(), url:").append(url);
                                // Shadows the outer request with the one stored on the wrapper by
                                // setData.
                                final INetRequest request = (INetRequest) this.getRequestWrapper().getData();
                                try {
                                    String content = new String(resBytes, "UTF-8");
                                    content = content.replace("\\r", "");
                                    new StringBuilder("url: ").append(url).append(", content: ").append(content);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // A null result from parseJson is replaced by a -99 error object,
                                // so onResponse never receives null from this path.
                                JsonValue jsonObject = parseJson(resBytes);
                                if (jsonObject == null) {
                                    jsonObject = new JsonObject();
                                    ((JsonObject) jsonObject).put(ServiceError.codeKey, -99L);
                                    String err = AppInfo.getApplicationContext().getResources()
                                            .getString(R.string.network_exception);
                                    ((JsonObject) jsonObject).put(ServiceError.msgKey, err);
                                }
                                if (request != null && request.getResponse() != null) {
                                    request.getResponse().onResponse(request, jsonObject);
                                }

                            }
                        } catch (Exception e) {
                            // Any exception here, including one thrown by the listener's
                            // onResponse, is only printed; no further error is delivered.
                            e.printStackTrace();
                        }
                    }

                    // Writes the failure to the log file, calls the base handleFailure first, then
                    // builds a -99 error whose message carries the throwable detail in debug mode.
                    private void onFailure(final Throwable error, final byte[] responseBody) {
                        Methods.logToLogFile("Request.onFailure(), url:" + url + ", error:" + error);
                        super.handleFailure(error, responseBody);
                        try {
                            JsonObject errorJson = new JsonObject();
                            errorJson.put(ServiceError.codeKey, -99L);
                            String msg = AppInfo.getApplicationContext().getResources()
                                    .getString(R.string.network_exception);
                            msg = appendDetail(msg, error);
                            errorJson.put(ServiceError.msgKey, msg);
                            
                            final INetRequest request = (INetRequest) this.getRequestWrapper().getData();
                            if (request != null && request.getResponse() != null) {
                                request.getResponse().onResponse(request, errorJson);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };

                // getBody gives raw bytes or a signed form string depending on type; the wrapping
                // entity allows chunked writing when an upload listener is attached.
                byte[] body = request.getBody();
                ByteArrayEntity byteArrayEntity;
                byteArrayEntity = new ProgressByteArrayEntity(this, body);
                // Only listeners implementing INetUploadProgressResponse switch the entity into
                // chunked writing; all others get one single write.
                if (listener != null && listener instanceof INetUploadProgressResponse) {
                    ((ProgressByteArrayEntity) byteArrayEntity)
                            .setUploadListener((INetUploadProgressResponse) listener);
                }

                // The handler is bound to the request here; headers, entity, retry, priority and
                // data are all set before send is called.
                com.meltavex.newnet.HttpRequestWrapper httpRequest = HttpManager.post2(url, handler);

                // Auto-retry is enabled exactly when isCompressed is true, that is when params
                // hold gz equal to "compression".
                com.meltavex.newnet.HttpRequestWrapper httpRequestWrapper = httpRequest
                        .addHeader("Accept", "*/*")
                        .addHeader("Connection", "keep-alive").setEntity(byteArrayEntity)
                        .setAutoRetry(request.isCompressed());

                // 计算优先级
                HttpPriority priority = HttpPriority.Normal;
                // Because addRequest3 passes 1, requests sent through addRequest or addRequest3
                // get Foreground; the type switch applies only for other values of high, where
                // type 0 stays Normal, 1 and 2 become Background and any other type keeps Normal.
                if (high == 1) {
                    priority = HttpPriority.Foreground;
                } else {
                    switch (type) {
                        case 0:
                            priority = HttpPriority.Normal;
                            break;
                        case 1:
                        case 2:
                            priority = HttpPriority.Background;
                            break;
                    }
                }
                // setData stores the INetRequest that both handler callbacks later retrieve;
                // without it they would not find the response listener.
                httpRequestWrapper = httpRequestWrapper.setPriority(priority).setData(request);
                // Type 2 is posted as multipart with a fixed boundary; every other type, including
                // 3, is labelled as URL-encoded form data.
                if (2 == type) {
                    httpRequestWrapper.addHeader("Content-Type",
                            "multipart/form-data; charset=UTF-8; boundary=FlPm4LpSXsE");
                } else {
                    httpRequestWrapper
                            .addHeader("Content-Type",
                                    "application/x-www-form-urlencoded; charset=UTF-8");
                }
                // Queues the request; from here on the reply reaches the listener only through the
                // handler callbacks.
                httpRequestWrapper.send(false);
            } catch (Exception e) {
                // Any exception while building or queuing, for example from getBody or
                // HttpManager, is logged to the log file and reported directly to the captured
                // listener as -99 with the debug detail.
                Methods.logToLogFile("addRequest   http call failed    " + e.getMessage());
                e.printStackTrace();
                if (listener != null) {
                    JsonObject errorJson = new JsonObject();
                    errorJson.put(ServiceError.codeKey, -99L);
                    String error = AppInfo.getApplicationContext().getResources()
                            .getString(R.string.network_exception);
                    error = appendDetail(error, e);
                    errorJson.put(ServiceError.msgKey, error);
                    listener.onResponse(request, errorJson);
                }
            }
        }
    }

    /**
     * Sends to the given url (request.getUrl() is not used) with no body, headers, priority or
     * network check, attaching request so the handler can find its listener. Its failure errors
     * carry no throwable detail and are not written to the log file.
     */
    public static void sendRequest(String url, final INetRequest request) {
        BinaryHttpResponseHandler handler = new BinaryHttpResponseHandler() {

            @Override
            public void handleFailure(final Throwable error, final Object responseBody) {
                onFailure(error, (byte[]) responseBody);
            }

            @Override
            public void handleSuccess(final Object ret) {
                try {
                    byte[] resBytes = (byte[]) ret;
                    if (resBytes == null) {
                        // A null body is treated as failure, giving the listener a -99 error
                        // object.
                        onFailure(new Throwable("http return content is null"), resBytes);
                    } else {
                        final INetRequest request = (INetRequest) this.getRequestWrapper().getData();
                        try {
                            String content = new String(resBytes, "UTF-8");
                            content = content.replace("\\r", "");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // Same fallback as in addRequest2: a null parse result becomes a -99 error
                        // object.
                        JsonValue jsonObject = parseJson(resBytes);
                        if (jsonObject == null) {
                            jsonObject = new JsonObject();
                            ((JsonObject) jsonObject).put(ServiceError.codeKey, -99L);
                            String err = AppInfo.getApplicationContext().getResources()
                                    .getString(R.string.network_exception);
                            ((JsonObject) jsonObject).put(ServiceError.msgKey, err);
                        }
                        if (request != null && request.getResponse() != null) {
                            request.getResponse().onResponse(request, jsonObject);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Calls the base handleFailure, then reports the plain network-exception message with
            // code -99.
            private void onFailure(final Throwable error, final byte[] responseBody) {
                super.handleFailure(error, responseBody);
                try {
                    JsonObject errorJson = new JsonObject();
                    errorJson.put(ServiceError.codeKey, -99L);
                    String errorMessage = AppInfo.getApplicationContext().getResources()
                            .getString(R.string.network_exception);
                    errorJson.put(ServiceError.msgKey, errorMessage);
                    final INetRequest request = (INetRequest) this.getRequestWrapper().getData();
                    if (request != null && request.getResponse() != null) {
                        request.getResponse().onResponse(request, errorJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        com.meltavex.newnet.HttpRequestWrapper httpRequest = HttpManager.get2(url, handler);
        boolean retry = false;

        // setData must come before send so the callbacks can retrieve request.
        com.meltavex.newnet.HttpRequestWrapper httpRequestWrapper = httpRequest.setData(request);
        httpRequestWrapper.send(retry);
    }

    /**
     * Decodes the bytes as UTF-8 and hands them to JsonParser; returns null for null input or when
     * UTF-8 decoding throws, and callers turn null into a -99 error.
     */
    public static JsonValue parseJson(byte[] response) {
        if (response != null) {
            try {
                final String json = new String(response, "UTF-8");
                return JsonParser.parse(json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static HttpProviderWrapper getInstance() {
        return instance;
    }

    public static void stop() {
        // Only sets HttpManager's gzip flag to true.
        HttpManager.setGzip(true);
    }

    /**
     * Always passes high 1 (Foreground priority) and retry false.
     */
    public final void addRequest3(INetRequest request) {
        this.addRequest2(request, 1, false);
    }

    /**
     * Public entry point; behaves exactly like addRequest3.
     */
    public final void addRequest(INetRequest request) {
        this.addRequest3(request);
    }

    /**
     * Byte-array entity that, when an upload listener is set, writes its content in 1024-byte
     * chunks and stops between chunks if the sending thread is interrupted. The
     * HttpProviderWrapper argument is not kept.
     */
    static class ProgressByteArrayEntity extends ByteArrayEntity {

        /**
         * Set only when the response listener implements INetUploadProgressResponse; while null,
         * writeTo sends everything in one write.
         */
        private INetUploadProgressResponse uploadListener;

        public ProgressByteArrayEntity(HttpProviderWrapper httpProxy, byte[] content) {
            super(content);
        }

        public void setUploadListener(INetUploadProgressResponse listener) {
            this.uploadListener = listener;
        }

        /**
         * (non-Javadoc)
         * 
         * @see org.apache.http.entity.ByteArrayEntity#writeTo(java.io.OutputStream)
         */
        @Override
        public void writeTo(OutputStream out) throws IOException {
            // Rejects a null stream before any interrupt check or write.
            if (out == null) {
                throw new IllegalArgumentException("Output stream may not be null");
            }
            // Thread.interrupted() also clears the interrupt flag, so an interrupt seen here is
            // consumed and nothing at all is written.
            if (!Thread.interrupted()) {
                if (uploadListener != null) {
                    INetUploadProgressResponse uploadListener = this.uploadListener;
                    int offset = 0;
                    int sendlen = 1024;
                    byte[] data = this.content;
                    boolean interrupted = false;

                    // Writes full 1024-byte chunks while more than one chunk remains, so the last
                    // write holds 1 to 1024 bytes; e.g. 2500 bytes give chunks at offsets 0 and
                    // 1024, then 452 bytes from 2048, and exactly 2048 bytes give one chunk plus a
                    // 1024-byte remainder.
                    while (this.content.length > (offset + sendlen)) {
                        out.write(this.content, offset, sendlen);
                        // Flushing each chunk pushes it out before the next interrupt check.
                        out.flush();
                        offset += sendlen;

                        // stop sending the remaining chunks once the thread is interrupted
                        uploadListener = this.uploadListener;
                        // An interrupt between chunks leaves the rest unwritten; since this check
                        // clears the flag, the final flush still runs unless the thread is
                        // interrupted again.
                        if (Thread.interrupted()) {
                            interrupted = true;
                            break;
                        }
                    }

                    if (!interrupted) {
                        // Writes the bytes after the last full chunk; an empty array leads to a
                        // zero-length write here.
                        out.write(this.content, offset, this.content.length - offset);
                        uploadListener = this.uploadListener;
                    }
                } else {
                    // Without a listener the whole array goes out in one write.
                    out.write(content);
                }
                
                // Skips the flush only when a fresh interrupt arrived after the earlier checks.
                if (!Thread.interrupted()) {
                    out.flush();
                }
            }
        }
    }
}
