/*
 * Loads the app's native image libraries once, when the class is initialized, picking the ARMv7
 * build of gpuimage when either reported ABI names armeabi-v7a.
 */
package com.meltavex.photo.android.utils;

import android.os.Build;

public class ImageProcessNativeLoad {
    public ImageProcessNativeLoad() {
    }
    static {
        String totalCpuInfo = Build.CPU_ABI + Build.CPU_ABI2;
        if (totalCpuInfo.toLowerCase().trim().contains("armeabi-v7a")) {
            System.loadLibrary("gpuimage-library-v7a");
        } else {
            System.loadLibrary("gpuimage-library");
        }
        System.loadLibrary("beauty");
        System.loadLibrary("ImageEdit");
    }
}
