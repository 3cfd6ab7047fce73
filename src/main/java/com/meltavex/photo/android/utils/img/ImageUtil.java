package com.meltavex.photo.android.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Decoding helpers shared by the image loaders. */
public class ImageUtil {

    /**
     * Readies options that a bounds-only pass has filled for the pixel decode: full colour,
     * optionally mutable.
     */
    public static BitmapFactory.Options configDecodeOptions(BitmapFactory.Options options, boolean mutable) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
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
        while ((n = input.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
