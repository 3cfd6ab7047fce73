/*
 * Marks a download-progress listener; it adds nothing to INetResponse.
 */
package com.meltavex.photo.android.net;

public interface INetDownloadProgressResponse extends INetResponse{

}
