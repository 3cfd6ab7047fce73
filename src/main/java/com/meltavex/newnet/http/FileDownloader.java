/*
 * Downloads an HTTP response either into a binary response handler or into a file on disk,
 * reporting progress and outcome through handler callbacks. File downloads go from downloadFile to
 * downloadFileWithHost to downloadFileWithHostAndMode. That method fetches through
 * HttpUrlConnectionUtils on Gingerbread and newer, or through a configured Apache
 * DefaultHttpClient on older releases, and then hands the response to writeResponse, which streams
 * it into the file. An optional request host is polled before the request and before each chunk,
 * so an inactive host cancels the download. Once a non-null handler enters the try block, onFinish
 * is always its last callback.
 */
package com.meltavex.newnet.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.meltavex.newnet.BinaryHttpResponseHandler;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper.HttpType;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class FileDownloader {
    /**
     * Fetches the URL with a GET and passes the whole response to the handler. An empty URL or a
     * null handler returns without any callback; otherwise onStart comes first and onFinish comes
     * last, whatever happens.
     */
    public static void downloadBinary(String url, BinaryHttpResponseHandler responseHandler) {
        if (TextUtils.isEmpty(url) || responseHandler == null) {
            return;
        }
        try {
            responseHandler.onStart();
            HttpResponse response = HttpUrlConnectionUtils.request(url, HttpType.Get);
            // If the thread was interrupted during the request, the response is dropped without
            // handleResponse or onFailure, though onFinish still runs.
            if (!Thread.currentThread().isInterrupted()) {
                responseHandler.handleResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseHandler.onFailure(e, null);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            responseHandler.onFailure(error, null);
        } finally {
            responseHandler.onFinish();
        }
    }

    /**
     * Same as downloadFileWithHost with no request host, so only the handler's own isCancelled can
     * stop the transfer midway.
     */
    public static void downloadFile(String url, String path, FileHttpResponseHandler responseHandler) {
        downloadFileWithHost(url, path, responseHandler, null);
    }

    /**
     * Forwards with shouldCheckHeader set to false.
     */
    public static void downloadFileWithHost(String url, String path, FileHttpResponseHandler responseHandler, IRequestHost requestHost) {
        downloadFileWithHostAndMode(url, path, responseHandler, requestHost, false);
    }

	/**
	 * A null handler returns at once. On both branches, any existing file at path is deleted
	 * before the request, so writeResponse starts from an empty file here.
	 */
	public static void downloadFileWithHostAndMode(String url,
			String path, FileHttpResponseHandler responseHandler,
			IRequestHost requestHost, boolean shouldCheckHeader) {
        if (responseHandler == null) {
            return;
        }
        // Gingerbread and newer take the HttpUrlConnectionUtils route and return inside this
        // block; older releases fall through to the Apache client below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            new StringBuilder("FileDownloader(), url:").append(url);
            try {
                File f = new File(path);
                // A null host means there is no owner to consult. An inactive host cancels before
                // any request is sent and leaves the existing file untouched.
                if (requestHost == null || requestHost.isActive()) {
                    if (f.exists()) {
                        f.delete();
                    }
                    writeResponse(HttpUrlConnectionUtils.requestWithOptions(url, HttpType.Get, null), path, responseHandler, requestHost);
                    return;
                }
                responseHandler.onCancel();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                responseHandler.onFailure(e, null);
                return;
            } finally {
                responseHandler.onFinish();
            }
        }
        new StringBuilder("FileDownloader(), url:").append(url);
        try {
            File file = new File(path);
            HttpParams httpParams = new BasicHttpParams();
            // All three timeouts are 30000 ms: waiting for a pooled connection, connecting, and
            // waiting between reads. The pool allows 10 connections in total and 10 per route.
            ConnManagerParams.setTimeout(httpParams, 30000L);
            ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(10));
            ConnManagerParams.setMaxTotalConnections(httpParams, 10);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);
            HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
            HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            Context context = HttpManager.getContext();
            if (context != null) {
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // Use the system proxy when the active network is not Wi-Fi
                if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    String proxyHost = Proxy.getDefaultHost();
                    int proxyPort = Proxy.getDefaultPort();
                    // The proxy is applied only when both a host and a positive port are
                    // available; otherwise the client connects directly.
                    if (!TextUtils.isEmpty(proxyHost) && proxyPort > 0) {
                        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, proxyPort));
                    }
                }
            }
            // The host is checked again here, after client setup and just before the GET is sent.
            if (requestHost == null || requestHost.isActive()) {
                HttpGet request = new HttpGet(url);
                if (file.exists()) {
                    file.delete();
                }
                writeResponse(httpClient.execute(request), path, responseHandler, requestHost);
                return;
            }
            responseHandler.onCancel();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            responseHandler.onFailure(e, null);
            return;
        } finally {
            responseHandler.onFinish();
        }
    }

	private static void writeResponse(HttpResponse response,
			String path, FileHttpResponseHandler responseHandler,
			IRequestHost requestHost) {
		float progress;
		int statusCode = response.getStatusLine().getStatusCode();
		HttpEntity entity = response.getEntity();
		// A missing entity counts as length 0. onResponseStart sees the status and length first
		// and can refuse the body, which leads to onCancel.
		long contentLength = entity != null ? entity.getContentLength() : 0;
		if (responseHandler.onResponseStart(statusCode, contentLength)) {
		    // Any status of 300 or above, redirects included, is reported through onStatusFailure,
		    // and no body is written.
		    if (responseHandler != null && statusCode >= 300) {
		        responseHandler.onStatusFailure(new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase()), new File(path));
		        return;
		    }
		    // Bytes already in the file count as downloaded for progress. Both callers above
		    // delete the file first, so through them this stays 0.
		    long resumeFrom = 0;
		    File file = new File(path);
		    if (file.exists()) {
		        resumeFrom = file.length();
		    }
		    if (entity != null) {
		        RandomAccessFile randomAccessFile = null;
		        try {
		            // The file is created if missing, then opened read-write and positioned at its
		            // end, so new bytes are appended after any existing content.
		            if (!file.exists()) {
		                file.createNewFile();
		            }
		            randomAccessFile = new RandomAccessFile(path, "rw");
		            InputStream instream = entity.getContent();
		            long totalSize = entity.getContentLength();
		            new StringBuilder("totalLength=").append(totalSize);
		            // Avoid dividing by zero when computing progress
		            if (totalSize == 0) {
		                totalSize = 1;
		            }
		            randomAccessFile.seek(file.length());
		            byte[] buffer = new byte[1024];
		            int count = 0;
		            // Reads in 1024-byte chunks until read returns 0 or less; -1 marks the end of
		            // the stream.
		            while (true) {
		                int readCount = instream.read(buffer, 0, buffer.length);
		                if (readCount <= 0) {
		                    // The file is closed before onSuccess so the handler receives a
		                    // complete, closed file; nulling the reference stops the finally block
		                    // from closing it a second time.
		                    randomAccessFile.close();
		                    randomAccessFile = null;
		                    responseHandler.onSuccess(statusCode, file);
		                    return;
		                } else if (requestHost == null || requestHost.isActive()) {
		                    if (responseHandler.isCancelled()) {
		                        responseHandler.onCancel();
		                        return;
		                    } else {
		                        randomAccessFile.write(buffer, 0, readCount);
		                        count += readCount;
		                        // The percentage counts resumed bytes on both sides of the
		                        // division. With 1000 bytes already on disk, a 3000-byte body and
		                        // 1500 bytes read, (1500+1000)*100/(3000+1000) gives 62. The
		                        // second argument is only this session's byte count.
		                        progress = (float) (((long) count) + resumeFrom);
		                        responseHandler.onProgress((int) ((100.0f * progress) / ((float) (totalSize + resumeFrom))), count);
		                    }
		                } else {
		                    responseHandler.onCancel();
		                    return;
		                }
		            }
		        } catch (Exception e) {
		            e.printStackTrace();
		            responseHandler.onFailure(e, null);
		        } catch (OutOfMemoryError e) {
		            e.printStackTrace();
		            responseHandler.onFailure(e, null);
		        } finally {
		            // Closes the file when the loop ended early through cancel or an exception.
		            if (randomAccessFile != null) {
		                try {
		                    randomAccessFile.close();
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }
		            }
		        }
		    }
		} else {
		    responseHandler.onCancel();
		}
	}

    /**
     * Runs downloadFileWithHost with all-null arguments, which returns at once because the handler
     * is null.
     */
    static class DownloadTask extends AsyncTask {
        DownloadTask() {
        }

        @Override
        protected Object doInBackground(Object... params) {
            FileDownloader.downloadFileWithHost(null, null, null, null);
            return null;
        }
    }
}
