package com.meltavex.photo.android.utils.cache.file;

/**
 * Empty class with no fields or methods.
 */
public class FileCacheProvider$SDCardInfo{
    }
