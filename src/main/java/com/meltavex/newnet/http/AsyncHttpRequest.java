/*
 * Runs one HTTP request on an executor thread and reports its outcome to an HttpResponseHandler.
 * run answers with a cancel when the host is inactive. Otherwise it signals start and calls
 * executeRequest in a loop, asking the client's retry handler after each retryable failure whether
 * to try again. The finally block sends a finish on every path, so the handler always gets a
 * finish after a start, cancel or failure.
 */
package com.meltavex.newnet.http;

import com.meltavex.newnet.HttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.exception.GzipException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

class AsyncHttpRequest implements Runnable {
    private final AbstractHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final HttpResponseHandler responseHandler;
    /**
     * Incremented before each call to the retry handler, so the first failure is passed as attempt
     * 1.
     */
    private int retryCount;
    
    private final IRequestHost host;
    
    public AsyncHttpRequest(AbstractHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest, HttpResponseHandler responseHandler, IRequestHost host) {
        client          = httpClient;
        context         = httpContext;
        request         = uriRequest;
        this.responseHandler = responseHandler;
        this.host = host;
    }
    /**
     * Returns with no callback when the thread is interrupted before or after executing, or when
     * an IOException arrives after interruption; run then sends only the finish.
     */
    private void executeRequest() throws IOException {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        try {
            HttpResponse response = client.execute(request, context);
            if (!Thread.currentThread().isInterrupted()) {
                if (responseHandler != null) {
                    responseHandler.handleResponse(response);
                }
            }
        } catch (IOException e) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            } else {
                throw e;
            }
        }
    }
    @Override
    public void run() {
        try {
            if (host != null && !host.isActive()) {
                if (responseHandler != null) {
                    responseHandler.sendCancel();
                }
                return;
            }
            
            if (responseHandler != null) {
                responseHandler.sendStart();
            }
            IOException ioException = null;
            boolean retry = true;
            HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
            do {
                if (!retry) {
                    break;
                }
                try {
                    executeRequest();
                    return;
                    
                } catch (java.net.UnknownHostException e) {
                    // Unknown hosts, socket errors (ConnectException included, since it is a
                    // SocketException subclass) and timeouts are reported at once and never
                    // retried.
                    if (responseHandler != null) {
                        responseHandler.sendFailure(e, null);
                    }
                    return;
                } catch (SocketException e) {
                    if (responseHandler != null) {
                        responseHandler.sendFailure(e, null);
                    }
                    return;
                } catch (SocketTimeoutException e) {
                    if (responseHandler != null) {
                        responseHandler.sendFailure(e, null);
                    }
                    return;
                } catch (IOException e) {
                    // Any other IOException is retried while the retry handler agrees; the last
                    // one is kept as the cause of the final error.
                    ioException = e;
                    retry = retryHandler.retryRequest(ioException, ++retryCount, context);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // A NullPointerException thrown inside the client becomes an IOException so
                    // the same retry rule applies to it.
                    ioException = new IOException("NPE in HttpClient" + e.getMessage());
                    retry = retryHandler.retryRequest(ioException, ++retryCount, context);
                } catch (GzipException e) {
                    // A GzipException means the body could not be opened as gzip; when retrying,
                    // autoRetry is turned off on the request so the next handleResponse leaves the
                    // entity unwrapped.
                    retry = retryHandler.retryRequest(e.getIoException(), ++retryCount, context);
                    if (retry) {
                        (responseHandler.getRequest()).setAutoRetry(false);
                    }
                }
            } while(true);
            
            // retries exhausted
            ConnectException connectException = new ConnectException();
            // Once retries stop, the last failure becomes the cause of a ConnectException, which
            // the catch below reports through sendFailure.
            connectException.initCause(ioException);
            throw connectException;
        } catch (IOException e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.sendFailure(e, null);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.sendFailure(e, null);
            }
            return;
        } finally {
            // Also runs after the early returns, so a cancel or failure is always followed by a
            // finish message.
            if (responseHandler != null) {
                responseHandler.sendFinish();
            }
        }
    }
}
