/*
 * Empty marker interface that HttpProviderWrapper implements.
 */
package com.meltavex.photo.android.net;

public interface INetProvider {
}
