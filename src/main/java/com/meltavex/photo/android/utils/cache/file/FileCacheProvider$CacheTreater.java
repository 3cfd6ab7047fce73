/*
 * Declares a public interface with no methods in this package.
 */
package com.meltavex.photo.android.utils.cache.file;

public interface FileCacheProvider$CacheTreater{
    	
    }
