/*
 * Static camera helpers for an Activity. They set preview orientation from display rotation and
 * sensor facing, pick camera ids, and check the platform version. They also unpack a bundled zip
 * once into a target directory, build timestamp strings, check whether DCIM can be written, and
 * show a dialog that ends the Activity. No state is kept between calls except the DCIM path
 * constant.
 */
package com.meltavex.photo.android.ui.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.text.format.Time;
import android.view.Surface;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CameraUtil {
    /**
     * Built once when the class loads, from the external storage root at that moment.
     */
    public final static String DCIM_CAMERA_DIR = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";

    /**
     * Maps the Surface rotation constant to degrees; any value outside the four known constants
     * gives 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }
    
    /**
     * @Function Camera.setDisplayOrientation can set the correct camera
     * orientation only if the documentation is followed exactly
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
            // Combines the sensor's mounting angle with the current display rotation to get the
            // preview rotation passed to the camera.
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int degrees = getDisplayRotation(activity);
            int result;
            // Front camera example: orientation 270 and display 0 gives 270, then (360 - 270) %
            // 360 = 90, which undoes the mirrored preview.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                // Back camera example: orientation 90 and display 90 gives (90 - 90 + 360) % 360 =
                // 0; adding 360 keeps the result from going negative.
                result = (info.orientation - degrees + 360) % 360;
            }
            camera.setDisplayOrientation(result);
        }

    /**
     * The dialog cannot be cancelled, so the only way out is the button, and that button finishes
     * the activity.
     */
    public static void showExitDialog(final Activity activity, String title, String message) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        };
        new AlertDialog.Builder(activity).setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title).setMessage(message).setNeutralButton("ok", listener).show();
    }

    /**
     * @Desc 解压数据文件！
     * Skipped when the cascade directory already exists under destDir.
     */
    public static void extractZip(InputStream input, String destDir) throws IOException {

        // If the cascade folder already exists, the stream is closed and nothing is extracted, so
        // extraction happens only once per destination.
        File file = new File(destDir + File.separator + CameraConfig.CASCADE_DIR_SUFFIX);
        boolean hasDirectory = file.exists();
        if (hasDirectory) {
            if (input != null) {
                input.close();
            }
            return;
        }

        FileOutputStream fos = null;
        ZipInputStream zipInputStream = null;
        ZipEntry zipEntry = null;

        try {
            zipInputStream = new ZipInputStream(input);
            zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                // The destination root is created again for every entry, so entries can appear in
                // any order.
                file = new File(destDir);
                file.mkdirs();
                if (zipEntry.isDirectory()) {
                    String name = zipEntry.getName();
                    // Drops the trailing slash of a directory entry, e.g. "cascade3/" becomes
                    // "cascade3", before resolving it.
                    name = name.substring(0, name.length() - 1);
                    file = resolveZipEntry(destDir, name);
                    file.mkdirs();
                } else {

                    // Any IOException here, including a rejected entry path, is caught below and
                    // printed, which ends extraction at this entry without reaching the caller.
                    file = resolveZipEntry(destDir, zipEntry.getName());
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    int readLen = 0;
                    byte[] buf = new byte[1024];
                    while ((readLen = zipInputStream.read(buf)) > 0) {
                        fos.write(buf, 0, readLen);
                        fos.flush();
                    }
                    fos.close();

                    file.getAbsolutePath();
                }
                zipEntry = zipInputStream.getNextEntry();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipInputStream != null)
                zipInputStream.close();
            if (fos != null)
                fos.close();
        }
    }

    /**
     * Resolves an entry name against destDir using canonical paths, and throws when the result
     * falls outside destDir. For example, destDir "/a/b" with name "../c" resolves to "/a/c" and
     * is rejected.
     */
    private static File resolveZipEntry(String destDir, String name) throws IOException {
        String basePath = new File(destDir + File.separator).getCanonicalPath();
        File target = new File(destDir + File.separator + name).getCanonicalFile();
        // The trailing separator stops a sibling such as "/a/bc" from passing as a child of
        // "/a/b".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!target.getPath().equals(basePath) && !target.getPath().startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + name);
        }
        return target;
    }

    /** True when there is a camera on each side to switch between. */
    public static boolean isSwitchCameraSupported() {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * Returns the index of the first camera with the requested facing when one exists, otherwise
     * 0.
     */
    public static int findCameraId(int type) {
        // Returns the first id whose facing matches. If none matches, or there are no cameras, it
        // still returns 0.
        int mNumberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < mNumberOfCameras; i++) {
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, camInfo);
            if (camInfo.facing == type) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds yyyyMMdd. The month field counts from 0, so month 8 is written as "09" and month 9 as
     * "10".
     */
    public static String getCurrentDate() {
        StringBuffer dateBuffer = new StringBuffer();
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        dateBuffer.append(year);
        if (month < 9) {
            dateBuffer.append("0");
        }
        dateBuffer.append(month + 1);
        if (day < 10) {
            dateBuffer.append("0");
        }
        dateBuffer.append(day);
        return dateBuffer.toString();
    }

    public static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isIceCreamSandwichOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Builds HHmmss with zero padding, e.g. 9:05:07 becomes "090507".
     */
    public static String getCurrentTime() {
        StringBuffer timeBuffer = new StringBuffer();
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;

        if (hour < 10) {
            timeBuffer.append("0");
        }
        timeBuffer.append(hour);
        if (minute < 10) {
            timeBuffer.append("0");
        }
        timeBuffer.append(minute);
        if (second < 10) {
            timeBuffer.append("0");
        }
        timeBuffer.append(second);

        String CurrentTime = timeBuffer.toString();

        String currentTime = "currentTime:" + CurrentTime;

        return CurrentTime;
    }

    /**
     * True only when storage is mounted, DCIM exists or can be created, and the folder reports
     * that it is writable.
     */
    public static boolean canWriteDcimDir() {
        boolean canWrite = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String dcimPath = Environment.getExternalStorageDirectory().toString() + "/DCIM";
            File dcim = new File(dcimPath);
            if (dcim.isDirectory() || dcim.mkdirs()) {
                canWrite = dcim.canWrite();
            }
        }
        return canWrite;
    }

    /**
     * Swallows every Throwable from close, so a failing close never interrupts the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }
}
