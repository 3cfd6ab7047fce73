package com.meltavex.photo.android.utils.img;

import com.meltavex.photo.android.utils.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

/**
 * Soft reference bitmap cache which uses {@link SoftReference soft references}.
 * 
 */
public class SoftBitmapCache extends BaseMemoryCache {

    @Override
    protected final Reference createReference(Object value) {
        return new SoftReference<ImageLoaderUtils.BitmapCache>((ImageLoaderUtils.BitmapCache) value);
    }
    
}
