package com.meltavex.photo.android.ui.photo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.meltavex.photo.android.utils.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Prepares picked photos for upload: the upload cache (where queued images wait, see
 * FeedRequestModel.addPhoto), media store lookups, and the copy of each photo that is sent.
 */
public class MultiImageManager {

    /** Longest side of an uploaded photo, normal and high quality (Wi-Fi or the user's setting). */
    private static final int MAX_SIDE = 1280;
    private static final int MAX_SIDE_HIGH = 2048;

    /** Directory (ending in "/") where images wait until their upload has gone through. */
    public static String getUploadCacheDir() {
        // Uses the external cache when there is one and falls back to the internal cache, for
        // example when external storage is not mounted.
        Context context = AppInfo.getContext();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "upload");
        // The mkdirs result is not checked here; isAvailable reports whether the directory ended
        // up writable.
        dir.mkdirs();
        // The trailing "/" lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }

    /** False when no photo can be prepared because the cache cannot be written. */
    public static boolean isAvailable() {
        // This is false when the directory could not be created, since a missing directory cannot
        // be written.
        return new File(getUploadCacheDir()).canWrite();
    }

    /** The media store id of the image at path, or -1 when the store does not know it. */
    public static int queryMediaId(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[] {path}, null);
        // The resolver may return no cursor at all, and that is treated like an unknown image.
        if (cursor == null) {
            return -1;
        }
        try {
            // Only the first matching row counts; an empty result gives -1.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /** Drops gallery items whose file the media store still lists but that no longer exists. */
    public static void prepareItems(List items) {
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            GalleryItem item = (GalleryItem) iterator.next();
            // Camera items are always kept; any other item without a path, or whose path is not a
            // regular file, is removed.
            if (!item.isCamera() && (item.getArrPath() == null || !new File(item.getArrPath()).isFile())) {
                iterator.remove();
            }
        }
    }

    /**
     * Writes the photo to upload (photoData when the editor handed over bytes, else the file at
     * path) as a JPEG of its own in the upload cache and returns that file's path; the original is
     * left alone. highQuality keeps more pixels. With scale false the photo keeps its size. On a
     * decoding failure the original bytes are copied as they are.
     */
    public final String prepareImage(byte[] photoData, String path, boolean highQuality, boolean scale) {
        try {
            // createTempFile adds its own digits to the prefix, so two calls in the same
            // millisecond still get different files.
            File out = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", new File(getUploadCacheDir()));
            byte[] data = photoData != null ? photoData : readFile(path);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This pass reads only the width and height, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            int maxSide = highQuality ? MAX_SIDE_HIGH : MAX_SIDE;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Halves the sample size while the halved long side is still at least maxSide.
            // Example: 4000 px with maxSide 1280 gives 4000/2 = 2000, so the size becomes 2, then
            // 4000/4 = 1000, so it stops at 2 and decodes about 2000 px. When bounds decoding
            // fails the width is -1 and the loop never runs.
            while (scale && Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            OutputStream os = new FileOutputStream(out);
            try {
                // Bytes that do not decode are written unchanged, even though the file name ends
                // in ".jpg".
                if (bitmap == null) {
                    os.write(data);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, highQuality ? 95 : 85, os);
                    // Frees the pixel memory as soon as the JPEG is written.
                    bitmap.recycle();
                }
            } finally {
                os.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            // Any read or write failure hands back the original path, so the caller still has
            // something to upload.
            return path;
        }
    }

    private static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        // The whole file is read into memory, and its length must fit in an int.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the file ends early, the read stops and the unread tail stays zero.
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return data;
    }
}
