/*
 * Declares a public interface with no methods, so implementing it imposes nothing.
 */
package com.meltavex.photo.android.utils.cache.disc;

public interface DiscCacheAware{

}
