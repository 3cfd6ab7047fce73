package com.meltavex.photo.android.download;

/**
 * What to download, and the name and text its progress notification shows.
 */
public class DownloadBaseInfo {
    /**
     * DownloadManager passes this to HttpManager.download2; name and description feed the
     * notification.
     */
    public String downloadUrl;
    public String name;
    public String description;
}
