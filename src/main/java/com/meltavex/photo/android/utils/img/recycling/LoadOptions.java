/*
 * Per-request settings for an image load. They are created with defaults, adjusted through public
 * fields or the chaining setters, and copied field by field. toKey joins the fields that change
 * the decoded drawable into the options part of the memory-cache key. getRequestKey reduces a
 * request to whether it may download.
 */
package com.meltavex.photo.android.utils.img.recycling;

import android.text.TextUtils;

import com.meltavex.photo.android.utils.img.ImageLoaderUtils;

/**
 *
 * @description 图片加载选项配置,多个参数都是默认的图片显示到ImageView上的情况.
 */
public class LoadOptions {

    public int placeholderResId; /* Placeholder image resource identifier.*/
    public int errorResId;       /* Error image resource identifier.*/
    
    public String sizeKey; /* 尺寸描述（例如“100*100”）.*/
    public ImageLoaderUtils.CropType cropType;
    public boolean synchronous; /* 是否同步执行.默认：false.*/
    public boolean cacheOnDisk; /* 是否缓存到硬盘.默认:true.*/
    public boolean mainThreadOnly; /*是否只在主UI线程中执行.默认：true.*/
    /**
     * Set only in the constructors and read through isNoCache.
     */
    private boolean noCache;
    public boolean forceReload;
    
    public boolean fadeIn; /* 显示的时候是否需要效果.*/
    public boolean allowDownload; /* 是否允许从网络下载.默认:true.*/
    /**
     * Not assigned in the default constructor, so it starts at Java's default of false, as does
     * displayImmediately.
     */
    public boolean failOnNullDrawable; /* 结果为空时按失败回调.默认:false.*/
    public boolean displayImmediately; /* 完成时不做渐显效果.默认:false.*/


    /** 默认的 LoadOptions 配置 */
    public LoadOptions() {
        placeholderResId = 0;
        errorResId = 0;
        sizeKey = ImageLoaderUtils.getDefaultSizeSpec();
        cropType = ImageLoaderUtils.CropType.CROP_NOTHING;
        synchronous = false;
        cacheOnDisk = true;
        mainThreadOnly = true;
        noCache = false;
        fadeIn = false;
        forceReload = false;
        allowDownload = true;
    }

    /**
     * 拷贝构造
     */
    public LoadOptions(LoadOptions other) {
        // Copies every field, including those the default constructor leaves at false; other must
        // be non-null.
        placeholderResId = other.placeholderResId;
        errorResId = other.errorResId;
        sizeKey = other.sizeKey;
        cropType = other.cropType;
        synchronous = other.synchronous;
        cacheOnDisk = other.cacheOnDisk;
        mainThreadOnly = other.mainThreadOnly;
        noCache = other.noCache;
        forceReload = other.forceReload;
        fadeIn = other.fadeIn;
        allowDownload = other.allowDownload;
        failOnNullDrawable = other.failOnNullDrawable;
        displayImmediately = other.displayImmediately;
    }

    /** 创建一个默认的 LoadOptions 配置 */
    public static LoadOptions create() {
        return new LoadOptions();
    }

    /**
     * Returns this so calls chain, as in LoadOptions.create().setSize(w, h).
     */
    public final LoadOptions setSize(int widthPixel, int heightPixel) {
        this.sizeKey = ImageLoaderUtils.toSizeString(widthPixel, heightPixel);
        return this;
    }

    public final boolean isNoCache() {
        return noCache;
    }

    public final LoadOptions setDefaultSize() {
        this.sizeKey = ImageLoaderUtils.toSizeString(0, 0);
        return this;
    }

    /**
     * True only when sizeKey equals the string toSizeString builds for 0 by 0, which
     * setDefaultSize stores; a null or empty sizeKey gives false.
     */
    public final boolean isDefaultSize() {
        return !TextUtils.isEmpty(sizeKey) && sizeKey.equals(ImageLoaderUtils.toSizeString(0, 0));
    }

    /** Loads of one cache key share a result only when they may fetch from the same places. */
    public final String getRequestKey() {
        // Yields "true" or "false"; no other option affects it.
        return String.valueOf(allowDownload);
    }

    /**
     * 内存缓存按选项区分，同一个路径不同选项会生成不同的{@link android.graphics.drawable.Drawable}
     */
    public final String toKey() {
        // Gives sizeKey*cropType*cacheOnDisk*mainThreadOnly, e.g. "100*100*CROP_NOTHING*true*true"
        // for a "100*100" size with defaults. fadeIn, allowDownload and the error and placeholder
        // ids are left out, so options differing only in those share one entry. sizeKey must be
        // non-null, because StringBuilder(String) rejects null.
        return new StringBuilder(sizeKey)
            .append("*")
            .append(cropType)
            .append("*")
            .append(cacheOnDisk)
            .append("*")
            .append(mainThreadOnly)
            .toString();
    }
}
