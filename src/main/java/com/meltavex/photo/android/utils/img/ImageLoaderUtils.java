/*
 * Decodes bitmaps from resources, files, streams and paths with bounded memory: a bounds-only pass
 * reads the image size, calcSampleSize compares it with a "width*height" spec (the caller's, or
 * the screen's from getDefaultSizeSpec), and a second decode builds the bitmap. Results come back
 * as BitmapCache, which records the source size, sample size and crop so a cache can judge whether
 * an entry fits. File loading can also decode a top or centered region and retries after an
 * OutOfMemoryError.
 */
package com.meltavex.photo.android.utils.img;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 更高效地解析图片的方法
 * 
 */
public class ImageLoaderUtils {

    /**
     * Built once by getDefaultSizeSpec and reused; null until the first call.
     */
    private static String cachedScreenSize = null;

    public static String toSizeString(int width, int height) {
        return width + "*" + height;
    }

    /**
     * Returns null for a null Resources, a non-positive id or an Exception in the full decode; an
     * OutOfMemoryError is not caught. width and height are the resource's own size from the bounds
     * pass, not the decoded bitmap's.
     */
    public static BitmapCache loadBitmapFromResource(Resources res, int resId, String expSize) {
        BitmapCache bc = null;

        if (res == null || resId <= 0) {
            return bc;
        }

        if (TextUtils.isEmpty(expSize)) {
            expSize = getDefaultSizeSpec();
        }

        bc = new BitmapCache();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        bc.height = options.outHeight;
        bc.width = options.outWidth;

        int sampleSize = ImageLoaderUtils
                .calcSampleSize(options.outWidth, options.outHeight, expSize);
        options = ImageUtil.configDecodeOptions(options, false);
        // 仅记录采样大小，解码时不使用
        bc.sampleSize = sampleSize;

        try {
            bc.bitmap = BitmapFactory.decodeResource(res, resId, options);
        } catch (Exception e) {
            e.printStackTrace();
            bc = null;
        }

        return bc;
    }

    /**
     * Returns null for an empty path or an Exception from the whole-file decode; a missing file
     * yields the entry with bounds set and no bitmap. Cropping needs SDK 10, where
     * BitmapRegionDecoder appeared, and cropType drops to CROP_NOTHING when the image already
     * fits, so bc.cropType shows whether a crop was applied.
     */
    public static BitmapCache loadBitmapFromFile(String path, String expSize, CropType cropType) {
        BitmapCache bc = null;

        if (TextUtils.isEmpty(path)) {
            return bc;
        }

        if (TextUtils.isEmpty(expSize)) {
            expSize = getDefaultSizeSpec();
        }

        bc = new BitmapCache();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        bc.height = options.outHeight;
        bc.width = options.outWidth;

        int sampleSize = ImageLoaderUtils
                .calcSampleSize(options.outWidth, options.outHeight, expSize);
        options = ImageUtil.configDecodeOptions(options, false);
        options.inSampleSize = sampleSize;
        bc.sampleSize = sampleSize;

        int srcWidth = bc.width;
        int srcHeight = bc.height;

        int targetWidth = parseTargetWidth(expSize);
        int targetHeight = parseTargetHeight(expSize);
        // A missing or zero spec part falls back to the source size, which keeps targetWidth
        // nonzero for the CROP_HEAD division.
        if (targetWidth <= 0) {
            targetWidth = srcWidth;
        }
        if (targetHeight <= 0) {
            targetHeight = srcHeight;
        }

        Rect tempRect = new Rect(0, 0, srcWidth, srcHeight);// rect 是要显示的区域 ，全部区域是
        // (0,0,image.width,image.height)
        if (cropType != CropType.CROP_NOTHING && Methods.isSdkAtLeast(10)) {
            // Keeps the top part with the target's aspect ratio: a 1000x3000 source with
            // "500*1000" gives destHeight 1000*1000/500 = 2000 and the region (0,0,1000,2000); a
            // source no taller than destHeight is decoded whole.
            if (cropType == CropType.CROP_HEAD) {
                // 自动居上裁剪
                // 以expSize宽度为基准算出的目标显示高度
                int destHeight = (srcWidth * targetHeight) / targetWidth;
                if (destHeight < srcHeight) {
                    tempRect = new Rect(0, 0, srcWidth, destHeight);
                } else {
                    cropType = CropType.CROP_NOTHING;
                }
            } else if (cropType == CropType.CROP_MIDDLE) {
                // 中部裁剪
                // 最小的宽或高值
                int size = Math.min(srcWidth, srcHeight);

                // 裁剪框左侧起点
                int srcX = (srcWidth - size) / 2;
                // 裁剪框上部起点
                int srcY = (srcHeight - size) / 2;

                // 当需要裁剪时srcX或者srcY的值必不为空
                if (srcX > 0 || srcY > 0) {
                    // A 1000x3000 source gives size 1000, srcX 0, srcY 1000 and the region
                    // (0,1000,1000,2000); a square source is not cropped.
                    tempRect = new Rect(srcX, srcY, srcX + size, size + srcY);
                } else {
                    cropType = CropType.CROP_NOTHING;
                }
            }
        }

        FileInputStream input = null;
        try {
            // Its file descriptor is reused by every decode attempt, and the finally block closes
            // it on every exit, early returns included.
            input = new FileInputStream(path);
            // 内存不足时加大采样大小重试，最多3次
            for (int i = 0; i < 3; i++) {
                // OutOfMemoryError is an Error, so it passes the Exception catches, even from the
                // region decoder, and lands in the retry branch that doubles the sample size, e.g.
                // 2, 4, 8; after three failures bc is returned without a bitmap.
                try {
                    if (cropType != CropType.CROP_NOTHING && Methods.isSdkAtLeast(10)) {
                        bc.cropType = cropType;
                        try {
                            bc.bitmap = BitmapRegionDecoder.newInstance(path, true).decodeRegion(tempRect, options);

                            // A null region is turned into an exception so it takes the same
                            // whole-image fallback as a decoder error, which also resets the
                            // recorded crop.
                            if (bc.bitmap == null) {
                                throw new RuntimeException("decode failed");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            bc.cropType = CropType.CROP_NOTHING;
                            bc.bitmap = BitmapFactory.decodeFileDescriptor(input.getFD(), null, options);
                        }
                    } else {
                        bc.bitmap = BitmapFactory.decodeFileDescriptor(input.getFD(), null, options);
                    }
                    return bc;
                } catch (OutOfMemoryError e) {
                    sampleSize *= 2;
                    options.inSampleSize = sampleSize;
                    bc.sampleSize = sampleSize;
                } catch (Exception e) {
                    // Any other failure returns null at once instead of retrying.
                    e.printStackTrace();
                    bc = null;
                    return bc;
                }
            }
        } catch (FileNotFoundException e) {
            // 文件不存在时返回未解码的结果
        } finally {
            Methods.closeInputStream(input);
        }
        return bc;
    }

    /**
     * inSampleSize is the larger side divided by 100: 1200x800 gives quotients 12 and 8, so 12; if
     * either quotient is 1 or less, as for 150x900, it stays 0 and the file is decoded full size.
     * A failed decode leaves the view with null.
     */
    public static void setSampledImage(String imgPath, ImageView imgView) {

        int inSampleSize = 0;
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        Bitmap bmp = null;
        BitmapFactory.decodeFile(imgPath, option);
        int imgWidth = (int) Math.ceil(option.outWidth / 100);
        int imgHeight = (int) Math.ceil(option.outHeight / 100);
        if (imgWidth > 1 && imgHeight > 1) {
            if (imgWidth > imgHeight) {
                inSampleSize = imgWidth;
            } else {
                inSampleSize = imgHeight;
            }
        }
        option.inJustDecodeBounds = false;

        option.inSampleSize = inSampleSize;

        bmp = BitmapFactory.decodeFile(imgPath, option);
        Bitmap rotateBitmap = rotateBitmapByExif(imgPath, bmp);
        imgView.setImageBitmap(rotateBitmap);
    }

    /**
     * Returns 1 for non-positive sizes or an empty spec, and a missing or zero spec part leaves
     * its ratio at 1. A 4000x3000 image with "1080*1920" gives heightRatio ceil(3000/1920) = 2 and
     * widthRatio ceil(4000/1080) = 4, so 2.
     */
    public static int calcSampleSize(int imgWidth, int imgHeight, String expSize) {
        int sampleSize = 1;

        if (imgWidth <= 0 || imgHeight <= 0 || TextUtils.isEmpty(expSize)) {
            return sampleSize;
        }

        int reqWidth = parseTargetWidth(expSize);
        int reqHeight = parseTargetHeight(expSize);

        int heightRatio = 1;
        if (imgHeight > reqHeight && reqHeight > 0) {
            heightRatio = (int) Math.ceil((float) imgHeight / (float) reqHeight);
        }

        int widthRatio = 1;
        if (imgWidth > reqWidth && reqWidth > 0) {
            widthRatio = (int) Math.ceil((float) imgWidth / (float) reqWidth);
        }

        // Choose the smallest ratio as inSampleSize value, this will guarantee
        // a final image with both dimensions larger than or equal to the
        // requested height and width.
        sampleSize = Math.min(heightRatio, widthRatio);

        return sampleSize;
    }

    /**
     * Returns null for an empty path, a null bitmap or unreadable EXIF data, otherwise a new
     * bitmap drawn through the matrix. Only the three rotation tags change it; other orientations
     * leave the identity matrix.
     */
    private static Bitmap rotateBitmapByExif(String bitmapPath, Bitmap bitmap) {

        if (TextUtils.isEmpty(bitmapPath) || bitmap == null) {
            return null;
        }

        Bitmap returnBm = null;

        // 根据图片的filepath获取到一个ExifInterface的对象
        Matrix matrix = new Matrix();

        try {
            ExifInterface exif = new ExifInterface(bitmapPath);
            int degrees = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            int pivotX = bmpWidth >> 1; // 除以2
            int pivotY = bmpHeight >> 1; // 除以2

            switch (degrees) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90, pivotX, pivotY);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180, pivotX, pivotY);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // -90 degrees is the same turn as 270.
                    matrix.postRotate(-90, pivotX, pivotY);
                    break;
            }
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            Methods.logException(e);
        }

        return returnBm;
    }

    /**
     * The whole stream is read into memory because both the bounds pass and the decode need the
     * data; the stream is not closed here. Returns null for a null stream, a read error or a
     * decode Exception.
     */
    public static BitmapCache loadBitmapFromStream(InputStream input, String expSize) {
        BitmapCache bc = null;

        if (input == null) {
            return bc;
        }

        if (TextUtils.isEmpty(expSize)) {
            expSize = getDefaultSizeSpec();
        }

        byte[] data = null;
        try {
            data = ImageUtil.readBytes(input);
        } catch (IOException e) {
            e.printStackTrace();
            return bc;
        }

        bc = new BitmapCache();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        bc.height = options.outHeight;
        bc.width = options.outWidth;

        int sampleSize = ImageLoaderUtils
                .calcSampleSize(options.outWidth, options.outHeight, expSize);
        options = ImageUtil.configDecodeOptions(options, false);
        // 仅记录采样大小，解码时不使用
        bc.sampleSize = sampleSize;

        try {
            bc.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            bc = null;
        }

        return bc;
    }

    /**
     * 计算安全的采样大小
     */
    public static int calcSafeSampleSize(int imgWidth, int imgHeight, String expSize) {
        // 计算基础采样大小
        int sampleSize = ImageLoaderUtils.calcSampleSize(imgWidth, imgHeight, expSize);

        // 计算安全值
        int maxImgWidth = 2048;
        // Cap per side: twice the screen's short side when known, otherwise 2048.
        if (AppInfo.screenShortSide > 0) {
            maxImgWidth = AppInfo.screenShortSide * 2;
        }
        // A 10000-pixel-wide image with base 1 and cap 2160 goes 1, 2, 4, 8, ending at 1250
        // pixels; the base is at least 1, so the division never hits zero.
        while (imgWidth / sampleSize > maxImgWidth) {
            sampleSize = sampleSize << 1; // 乘以2
        }
        while (imgHeight / sampleSize > maxImgWidth) {
            sampleSize = sampleSize << 1; // 乘以2
        }

        return sampleSize;
    }

    /**
     * "720*1280" gives 720; no '*' or a leading '*' gives 0, and non-numeric text throws
     * NumberFormatException.
     */
    public static int parseTargetWidth(String expSize) {

        int width = 0;

        if (!TextUtils.isEmpty(expSize)) {
            int index = expSize.indexOf('*');
            if (index > 0) {
                width = Integer.valueOf(expSize.substring(0, index));
            }
        }

        return width;
    }

    /**
     * "720*1280" gives 1280; no '*' gives 0, yet "*1280" still gives 1280 though its width parses
     * as 0.
     */
    public static int parseTargetHeight(String expSize) {

        int height = 0;

        if (!TextUtils.isEmpty(expSize)) {
            int index = expSize.indexOf('*');
            if (index >= 0 && index < expSize.length()) {
                height = Integer.valueOf(expSize.substring(index + 1));
            }
        }

        return height;
    }

    /**
     * Decodes the whole file without a bounds pass, so width and height stay 0. Each
     * OutOfMemoryError adds one to the sample size, trying 1, 2, 3; after the third, bc has no
     * bitmap and sampleSize 3.
     */
    public static BitmapCache decodeFileWithRetry(String path) {
        BitmapCache bc = null;

        if (TextUtils.isEmpty(path)) {
            return bc;
        }

        bc = new BitmapCache();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options = ImageUtil.configDecodeOptions(options, false);

        options.inSampleSize = 1;
        bc.sampleSize = options.inSampleSize;

        for (int i = 0; i < 3; i++) {
            // Set at the top of each pass so it matches the attempt that succeeded.
            bc.sampleSize = options.inSampleSize;
            try {
                bc.bitmap = BitmapFactory.decodeFile(path, options);
                break;
            } catch (OutOfMemoryError e) {
                options.inSampleSize++;
            } catch (Exception e) {
                e.printStackTrace();
                bc = null;
                return bc;
            }
        }

        return bc;
    }

    /**
     * Prefers "short*long" from AppInfo, e.g. "1080*1920", else the display metrics, whose sides
     * follow the current orientation; the first result stays cached in the static field.
     */
    public static String getDefaultSizeSpec() {
        if (TextUtils.isEmpty(cachedScreenSize)) {
            if (AppInfo.screenShortSide > 0 && AppInfo.screenLongSide > 0) {
                cachedScreenSize = toSizeString(AppInfo.screenShortSide, AppInfo.screenLongSide);
            } else {
                Resources res = AppInfo.getApplicationContext().getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                cachedScreenSize = toSizeString(dm.widthPixels, dm.heightPixels);
            }
        }

        return cachedScreenSize;
    }

    /**
     * 提供缓存同时，也记录采样大小以及裁切类型等信息，便于判断当前缓存是否适合使用
     * 
     *
     */
    public static class BitmapCache {

        /**
         * 采样大小
         */
        public int sampleSize;

        /**
         * 裁切类型
         */
        public CropType cropType = CropType.CROP_NOTHING;

        /**
         * 图片的高度
         */
        public int height;

        /**
         * 图片的宽度
         */
        public int width;

        /**
         * bitmap对象
         */
        public Bitmap bitmap;

    }

    /**
     * 裁切类型
     * 
     */
    public enum CropType {

        /**
         * 无需裁切
         */
        CROP_NOTHING,
        /**
         * 人头裁切
         */
        CROP_HEAD,
        /**
         * 居中裁切
         */
        CROP_MIDDLE;

    }

}
