package com.meltavex.photo.android.ui.setting.croputil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Sizes, files and decoding shared by the crop screens: the square crop (cropSize, the screen
 * width), the 3:2 journal cover (cropHeight for the screen width), the folder cropped files are
 * written to, and the start of a crop whose result comes back as "file_path".
 */
public class CropUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static int cropSize;
    public static int cropHeight;
    private static float density = 1f;
    private static File cropDir;

    /** Sets up the crop folder and the screen sizes. */
    public static void init(Activity activity) {
        // getExternalCacheDir is null when external storage is not available, so the app's
        // internal cache is used instead.
        File base = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        cropDir = new File(base, "crop");
        cropDir.mkdirs();
        initScreenSize(activity);
    }

    public static void initScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Min and max make the sizes independent of the current orientation.
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        density = metrics.density;
        cropSize = screenWidth;
    }

    /** Screen sizes and the height of a 3:2 cover as wide as the screen. */
    public static void initDisplay(Activity activity) {
        init(activity);
        // For example, a screen 1080 wide gives a cover 720 high.
        cropHeight = screenWidth * 2 / 3;
    }

    /** Deletes the files earlier crops left in the crop folder. */
    public static void clearCache(Context context) {
        // Works out the folder again, so the cache can be cleared before init has run.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File[] files = new File(base, "crop").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The crop folder, ending in "/". */
    public static String getCropDir() {
        // init must have run first, or cropDir is still null.
        return cropDir.getAbsolutePath() + "/";
    }

    public static int dpToPixels(int dp) {
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5, which
        // is 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Decodes the image at path, halved while its shorter side stays at least size pixels; null
     * when it cannot be read.
     */
    public static Bitmap decodeBitmap(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int shorter = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Example with a 4000x3000 image and size 1080: 3000/2 = 1500 is at least 1080, so the
        // sample becomes 2; 3000/4 = 750 is below 1080, so it stops at 2000x1500. When size is 0
        // or less, the image is decoded at full size. An unreadable file leaves outWidth at -1, so
        // the loop never runs and the second decode returns null.
        while (size > 0 && shorter / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Scales the bitmap so that its shorter side is size pixels. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        // Example: a 2000x1500 bitmap with size 1080 gives a scale of 0.72 and a result of
        // 1440x1080. Math.max keeps each side at least 1 pixel.
        float scale = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Downloads the image at url on a worker thread and hands it to result on the UI thread
     * (null when it could not be read).
     */
    static void loadImage(final String url, final ILoadImgResult result) {
        // The handler is created on the main looper, so the callback runs on the UI thread
        // whichever thread calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap loaded = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onImageLoaded(loaded);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the rectangle crop on the image; startMethod tells it what to do with the result (3:
     * hand the cropped file back as "file_path"). The result arrives under requestCode.
     */
    public static void startCrop(Activity activity, String path, int startMethod, int requestCode) {
        Intent intent = new Intent(activity, NewCropRectImgActivity.class);
        Bundle extras = new Bundle();
        extras.putString("image_path", path);
        extras.putInt("start_methods", startMethod);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }
}
