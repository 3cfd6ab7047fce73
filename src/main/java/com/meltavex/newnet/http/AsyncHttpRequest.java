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

/**
 * Runs one request on the client's executor, retrying through the client's retry handler. The
 * handler always gets sendFinish last.
 */
class AsyncHttpRequest implements Runnable {
    private final AbstractHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final HttpResponseHandler responseHandler;
    private int retryCount;
    
    private final IRequestHost host;
    
    public AsyncHttpRequest(AbstractHttpClient abstracthttpclient, HttpContext httpcontext, HttpUriRequest httpurirequest, HttpResponseHandler responseHandler, IRequestHost host) {
        client          = abstracthttpclient;
        context         = httpcontext;
        request         = httpurirequest;
        this.responseHandler = responseHandler;
        this.host = host;
    }
    /**
     * An interrupt, as from Future.cancel(true), suppresses both the response and any IOException,
     * so a cancelled request reports no failure.
     */
    private void executeRequest() throws IOException {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        try {
            HttpResponse httpresponse = client.execute(request, context);
            if (!Thread.currentThread().isInterrupted()) {
                if (responseHandler != null) {
                    responseHandler.handleResponse(httpresponse);
                }
            }
        } catch (IOException ioexception) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            } else {
                throw ioexception;
            }
        }
    }
    @Override
    public void run() {
        try {
            // An inactive host gets a cancel instead of start. The finally block still sends
            // finish.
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
            boolean flag = true;
            HttpRequestRetryHandler httprequestretryhandler = client.getHttpRequestRetryHandler();
            do {
                if (!flag) {
                    break;
                }
                try {
                    executeRequest();
                    return;
                    
                } catch (java.net.UnknownHostException unknownhostexception) {
                    if (responseHandler != null) {
                        responseHandler.sendFailure(unknownhostexception, null);
                    }
                    return;
                } catch (SocketException socketexception) {
                    if (responseHandler != null) {
                        responseHandler.sendFailure(socketexception, null);
                    }
                    return;
                } catch (SocketTimeoutException sockettimeoutexception) {
                    if (responseHandler != null) {
                        responseHandler.sendFailure(sockettimeoutexception, null);
                    }
                    return;
                } catch (IOException ioexception1) {
                    ioException = ioexception1;
                    flag = httprequestretryhandler.retryRequest(ioException, ++retryCount, context);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    ioException = new IOException("NPE in HttpClient" + e.getMessage());
                    flag = httprequestretryhandler.retryRequest(ioException, ++retryCount, context);
                } catch (GzipException e) {
                    flag = httprequestretryhandler.retryRequest(e.getIoException(), ++retryCount, context);
                    if (flag) {
                        (responseHandler.getRequest()).setAutoRetry(false);
                    }
                }
            } while(true);
            
            // retries exhausted
            ConnectException connectexception = new ConnectException();
            connectexception.initCause(ioException);
            throw connectexception;
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            if (responseHandler != null) {
                responseHandler.sendFailure(ioexception, null);
            }
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            if (responseHandler != null) {
                responseHandler.sendFailure(exception, null);
            }
            return;
        } finally {
            if (responseHandler != null) {
                responseHandler.sendFinish();
            }
        }
    }
}
