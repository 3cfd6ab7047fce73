/*
 * Decodes images into Bitmaps. decodeFile reads a file path in two passes: first only the
 * dimensions, then the pixels with a sample size from computeSampleSize that keeps the result near
 * or below the screen's short side squared in pixels. loadRawBitmap decodes a raw resource at full
 * size in RGB_565.
 */
package com.meltavex.photo.android.ui.filter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.meltavex.photo.android.utils.AppInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class SdCardImageDecodeUtil {
    private static String tag = "sdcardbitmap";

    public static Bitmap decodeFile(final String path) {
        Bitmap bitmap = null;
        // A null or empty path returns null without opening any file.
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight, so no pixel memory is allocated
            // before the sample size is known.
            opts.inJustDecodeBounds = true;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            try {
                BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, opts);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // maxNumOfPixels is the short side squared, e.g. 1080 * 1080 = 1166400;
            // computeSampleSize never reads the -1 minSideLength.
            opts.inSampleSize = computeSampleSize(opts, -1, AppInfo.screenShortSide
                    * AppInfo.screenShortSide);
            opts.inJustDecodeBounds = false;

            // ARGB_8888 takes four bytes per pixel, so sampling by 2 cuts memory to a quarter.
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inDither = false;
            // A new 512 KB scratch buffer is allocated for the decoder on every call.
            opts.inTempStorage = new byte[512 * 1024];
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, opts);
                new StringBuilder("\u538b\u7f29\u540ebitmap\u5927\u5c0f:")
                        .append(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? bitmap.getAllocationByteCount()
                                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap.getByteCount() : bitmap
                                        .getRowBytes() * bitmap.getHeight());
                return bitmap;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bitmap = null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns the smallest power of two at or above the bound ceil(sqrt(w * h / maxNumOfPixels))
     * when that bound is at most 8, and otherwise rounds the bound up to a multiple of 8. Examples
     * with 1166400: 4000x3000 gives ceil(sqrt(10.29)) = 4, returned as 4; 8000x6000 gives
     * ceil(6.41) = 7, doubled 1, 2, 4, 8 to 8; a bound of 10 becomes (10 + 7) / 8 * 8 = 16.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels) {

        double w = options.outWidth;
        double h = options.outHeight;
        // A maxNumOfPixels of -1 means no pixel limit, so the bound and the sample size are both
        // 1.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        lowerBound = (128 < lowerBound) ? lowerBound :  ((maxNumOfPixels == -1) ? 1 : lowerBound);
        new StringBuilder("initialSize:").append(lowerBound);
        int roundedSize;
        if (lowerBound <= 8) {
            roundedSize = 1;
            int i=0;
            while (roundedSize < lowerBound) {
                roundedSize <<= 1;
                new StringBuilder("roundedSize ").append(i++).append(" ").append(roundedSize);
            }
        } else {
            roundedSize = (lowerBound + 7) / 8 * 8;
        }
        new StringBuilder("last roundedSize:").append(roundedSize);
        return roundedSize;
    }
    
    /**
     * Decodes at full resolution with no sampling; RGB_565 takes two bytes per pixel and has no
     * alpha channel.
     */
    public static Bitmap loadRawBitmap(Context context,int id){
        Bitmap bitmap;
        BitmapFactory.Options options = null;
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565; 
        options.inPurgeable = true;
        options.inInputShareable = true; 
        options.inDither=false;    
        options.inTempStorage = new byte[512 * 1024];// 512k
        bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(id), null, options);
       
        return bitmap;
    }
    
}
