package com.meltavex.photo.android.download;

import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;

import java.io.File;

/**
 * Downloads a file to a path through the app's HTTP client and reports to its listener.
 */
public class DownloadManager {
    private static DownloadManager instance;

    /**
     * synchronized so that threads racing on first use get one instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * isSync runs the download on the calling thread.
     */
    public void startDownload(final DownloadBaseInfo info, String path,
            final onProgressDownloadListener listener, boolean isSync) {
        HttpManager.download2(info.downloadUrl, path, new FileHttpResponseHandler() {
            // Starts at -1 so the first report, even 0, goes through. Repeats of the same value
            // are dropped to spare notification updates.
            private int shown = -1;

            @Override
            public void onProgress(int progress, int total) {
                if (progress != shown) {
                    shown = progress;
                    listener.onProgress(info, progress);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // null: cancelled, or failed and already reported through onFailure
                if (result != null) {
                    listener.onDownloadComplete(info, ((File) result).getAbsolutePath());
                }
            }

            @Override
            public void onFailure(Throwable e, Object result) {
                // A failure reaches the listener as a completion with null info and null file, as
                // the listener documents.
                listener.onDownloadComplete(null, null);
            }
        }).send(isSync);
    }
}
