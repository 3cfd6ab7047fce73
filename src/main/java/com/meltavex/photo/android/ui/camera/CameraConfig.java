/*
 * Holds path constants: a camera folder at the root of external storage, and a cascade subfolder
 * suffix that callers append to a base directory.
 */
package com.meltavex.photo.android.ui.camera;

import android.os.Environment;

import java.io.File;

public class CameraConfig {
    public static final String CAMERA_DIR_PATH = Environment.getExternalStorageDirectory() + File.separator + "photo_camera" + File.separator;
    public static final String CASCADE_DIR_SUFFIX = File.separator + "cascade3" + File.separator;
}
