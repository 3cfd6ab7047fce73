/*
 * Declares a public class with no fields or methods.
 */
package com.meltavex.photo.android.utils.cache.file.factory;

public class AudioCacheFactory {

}
