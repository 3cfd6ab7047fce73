package com.meltavex.photo.android.utils.cache.disc.naming;

/**
 * Generates names for files at disc cache
 */
public interface FileNameGenerator {

}
