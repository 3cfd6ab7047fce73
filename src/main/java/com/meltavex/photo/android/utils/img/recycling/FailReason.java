/*
 * Pairs a failure category with the throwable behind it, and turns either one into user-facing
 * text. getErrorMessage picks a string resource from the type and logs the cause. isDiskFullError
 * recognizes a full disk from an IOException message.
 */
package com.meltavex.photo.android.utils.img.recycling;

import android.content.Context;
import android.text.TextUtils;

import android.util.Log;
import com.meltavex.photo.android.R;

import java.io.IOException;

/**
 * Describes failure for asynchronous image loading task
 * 
 */
public class FailReason {

    /**
     * Only NETWORK_DENIED and DISK_NO_SPACE get their own message in getErrorMessage; every other
     * value shows the generic load failure.
     */
    public enum FailType {
        SUCCESS,
        IO_ERROR, // 比如，文件写入失败
        DISK_NO_SPACE, // 磁盘空间满了
        DECODING_ERROR, // 图片解码失败
        NETWORK_DENIED, // 网络错误
        DONOT_ALLOW_DOWNLOAD, // 不允许下载
        OUT_OF_MEMORY, // 内存不足
        UNKNOWN
    }

    /**
     * Failure type
     */
    private final FailType type;
    /**
     * An error which was thrown during bitmap loading, displaying, caching.
     * Maybe {@linkplain Throwable throwable} {@linkplain Error error} or unknow {@linkplain Exception exception}
     */
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    /**
     * A null failReason also yields the generic message. context must be non-null, since its
     * application context supplies the string.
     */
    public static String getErrorMessage(Context context, FailReason failReason) {
        String message ;

        if (failReason != null) {
            FailType type = failReason.type;
            if (type == FailReason.FailType.NETWORK_DENIED) {
                message = context.getApplicationContext()
                        .getString(R.string.image_load_fail_can_not_access_network);
            } else if (type == FailType.DISK_NO_SPACE) {
                message = context.getApplicationContext().getString(R.string.image_disk_cache_full);
            } else {
                message = context.getApplicationContext().getString(R.string.image_load_fail);
            }
            Log.e("translateErrorMessage", "detail:" + failReason.cause);
        } else {
            message = context.getApplicationContext().getString(R.string.image_load_fail);
        }

        return message;
    }

    /**
     * Matches on message text, so "write failed: ENOSPC (No space left on device)" returns true. A
     * null cause, a non-IOException, or an IOException with an empty message returns false.
     */
    public static boolean isDiskFullError(final Throwable cause) {
        if (cause instanceof IOException) {
            String message = ((IOException) cause).getMessage();
            if (!TextUtils.isEmpty(message)) {
                return message.contains("ENOSPC")
                        || message.contains("No space left on device");
            }
        }
        return false;
    }
}
