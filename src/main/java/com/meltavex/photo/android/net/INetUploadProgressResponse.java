/*
 * A listener of this type makes HttpProviderWrapper send upload bodies in chunks.
 */
package com.meltavex.photo.android.net;

public interface INetUploadProgressResponse extends INetResponse{

}
