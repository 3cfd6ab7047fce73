package com.meltavex.photo.android.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.RecyclingUtils;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Decoding helpers shared by the image loaders. */
public class ImageUtil {

    /**
     * Readies options that a bounds-only pass has filled for the pixel decode: full colour,
     * optionally mutable.
     */
    public static BitmapFactory.Options configDecodeOptions(BitmapFactory.Options options, boolean mutable) {
        if (options == null) {
            // Options passed in are changed in place and returned, so the bounds pass's sample
            // size and out fields carry over.
            options = new BitmapFactory.Options();
        }
        // Left true, the decode would give back only the size and no bitmap.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = mutable;
        return options;
    }

    /** Reads the stream to its end; the caller closes it. */
    public static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // The whole content ends up in memory, read 8 KB at a time.
        while ((n = input.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The bitmap turned upright by the EXIF orientation of the file it came from (the same bitmap
     * when it needs no turn or the file has no EXIF; null stays null).
     */
    public static Bitmap correctOrientation(String path, Bitmap bitmap) {
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int degrees;
        try {
            // A missing tag reads as normal, and an unreadable file returns the bitmap unchanged.
            // Mirrored orientations fall to default and are not turned.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A new bitmap is made and the input is not recycled, so the caller holds both. A 90 or
        // 270 turn swaps the sides: 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Position of the picked photo with this media id in the list, or -1. */
    public static int indexOfPhoto(String photoId, List photos) {
        // A null list gives -1, and each element must be a PhotoInfoModel.
        for (int i = 0; photos != null && i < photos.size(); i++) {
            // A null photoId never matches.
            if (photoId != null && photoId.equals(((PhotoInfoModel) photos.get(i)).photoId)) {
                return i;
            }
        }
        return -1;
    }

    /** Notes each picked photo's size (its longer side, in pixels) before it is handed on. */
    public static void preparePhotos(List photos) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only sizes are read and no pixels are decoded, which keeps this cheap for many photos.
        options.inJustDecodeBounds = true;
        for (int i = 0; photos != null && i < photos.size(); i++) {
            PhotoInfoModel photo = (PhotoInfoModel) photos.get(i);
            // The options object is reused, so the sizes are reset and one file's size cannot
            // carry over to the next.
            options.outWidth = options.outHeight = 0;
            BitmapFactory.decodeFile(photo.filePath, options);
            // The stored size before any EXIF turn: a 3000x4000 file records 4000.
            photo.photoSize = Math.max(options.outWidth, options.outHeight);
        }
    }

    /**
     * Shows the image (a URL, or a file path) in the view as wide as the screen (fullWidth) or as
     * a journal row (the screen less 30dp), and returns the height that keeps its proportions.
     * width and height are the image's own; 0 reads them from the file.
     */
    public static int displayImage(AutoAttachRecyclingImageView view, String path, int width, int height, boolean fullWidth) {
        // A URL has no local file, so the sizes stay unknown and the view comes out square.
        if ((width <= 0 || height <= 0) && path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            width = options.outWidth;
            height = options.outHeight;
        }
        // The screen's short side is used, so the width is the same in portrait and landscape.
        int viewWidth = fullWidth ? AppInfo.screenShortSide : AppInfo.screenShortSide - Methods.dpToPixels(30);
        // A 1080px view and a 4000x3000 image give 1080 * 3000 / 4000 = 810; integer division
        // truncates.
        int viewHeight = width > 0 && height > 0 ? viewWidth * height / width : viewWidth;
        // A path with no known scheme is taken as a file and wrapped, while URLs keep their own
        // scheme.
        String uri = RecyclingUtils.Scheme.fromUri(path) == RecyclingUtils.Scheme.UNKNOWN ? RecyclingUtils.Scheme.FILE.wrap(path) : path;
        view.loadImage(uri, new LoadOptions().setSize(viewWidth, viewHeight), null);
        return viewHeight;
    }
}
