/*
 * Checked exception that wraps a failure to open or reconnect a camera.
 */
package com.meltavex.photo.android.ui.channel.video;

public class CameraHardwareException extends Exception {
    public CameraHardwareException(Throwable throwable) {
        super(throwable);
    }
}
