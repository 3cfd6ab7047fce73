package com.meltavex.photo.android.utils.img.recycling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.img.ImageLoaderUtils;
import com.meltavex.photo.android.utils.img.recycling.drawable.RecyclingBitmapDrawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Where the recycling loader gets its pictures: the uri scheme picks the source (http/https
 * download through a disk cache, a file, a content or contact uri, an asset or a drawable
 * resource), and each source is decoded to the options' size into a RecyclingBitmapDrawable.
 */
public class RecyclingUtils {

    /** A uri is "scheme://rest"; drawable uris carry the resource's entry name. */
    public enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

        private final String prefix;

        Scheme(String scheme) {
            // UNKNOWN's prefix is just "://", so wrap on it gives "://" + path.
            prefix = scheme + "://";
        }

        public static Scheme fromUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && uri.regionMatches(true, 0, s.prefix, 0, s.prefix.length())) {
                        return s;
                    }
                }
            }
            // Null, empty and unprefixed uris all end up here.
            return UNKNOWN;
        }

        public String wrap(String path) {
            return prefix + path;
        }

        public String unwrap(String uri) {
            return fromUri(uri) == this ? uri.substring(prefix.length()) : uri;
        }
    }

    /**
     * type says why the load failed: a network failure or non-200 reply gives TYPE_NETWORK_DENIED,
     * downloads switched off in the options give TYPE_DOWNLOAD_NOT_ALLOWED.
     */
    public static class ImageLoadException extends IOException {
        public static final int TYPE_NETWORK_DENIED = 1;
        public static final int TYPE_DOWNLOAD_NOT_ALLOWED = 2;

        public final int type;

        public ImageLoadException(int type, Throwable cause) {
            super("image load failed, type " + type, cause);
            this.type = type;
        }
    }

    private static Context context() {
        return AppInfo.getApplicationContext();
    }

    /** Memory cache entries differ by uri and by the options that change the decoded picture. */
    public static String buildCacheKey(String uri, LoadOptions options) {
        // The same uri decoded under different options gets a separate entry.
        return uri + "#" + options.toKey();
    }

    /** Size in KB of the given share of the heap. */
    public static int calcCacheSize(float percent) {
        // percent is a fraction, not 0..100: 0.25 of a 64 MB heap (67108864 bytes) gives 16384.
        return Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
    }

    public static int getBitmapSize(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        // The result is in bytes, unlike the KB of calcCacheSize. A drawable with no bitmap counts
        // as 0.
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    /** No decode here draws from RecyclingImageLoader.reusableBitmaps, so unused bitmaps are recycled. */
    public static boolean canReuseBitmaps() {
        return false;
    }

    public static String getDiskCachePath() {
        File dir = new File(context().getCacheDir(), "images");
        // The directory is created on each call, with the result unchecked, so the cache file can
        // be opened for writing.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getResourceName(int resId) {
        return context().getResources().getResourceEntryName(resId);
    }

    public static int getResourceId(String name) {
        Context c = context();
        // Returns 0 when no drawable has that name; decodeDrawable relies on that.
        return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    /**
     * Gives the disk cache file name: 32 lowercase hex chars for the uri. If the digest or UTF-8
     * is unavailable, it falls back to the decimal string hash, which may start with "-".
     */
    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // %02x keeps leading zeros and masks the sign, so byte -1 becomes "ff" and 10
                // becomes "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(s.hashCode());
        }
    }

    private static RecyclingBitmapDrawable toDrawable(String uri, ImageLoaderUtils.BitmapCache bc) {
        // A failed decode gives null rather than an empty drawable.
        if (bc == null || bc.bitmap == null) {
            return null;
        }
        RecyclingBitmapDrawable drawable = new RecyclingBitmapDrawable(context().getResources(), bc.bitmap);
        drawable.setUri(uri);
        return drawable;
    }

    /**
     * Reads the picture from the disk cache, or downloads it (reporting progress when the
     * listener asks for it) and keeps it there when options.cacheOnDisk is set.
     */
    public static Drawable downloadDrawable(final String uri, LoadOptions options, Handler handler,
                                            final ImageLoadingListener listener) throws IOException {
        File cached = new File(getDiskCachePath(), md5(uri));
        // A cached copy wins unless forceReload is set. It is read even when cacheOnDisk is now
        // off.
        if (cached.exists() && !options.forceReload) {
            return decodeStream(uri, new FileInputStream(cached), options);
        }
        // Checked only after a cache miss, so cached pictures still load with downloads off.
        if (!options.allowDownload) {
            throw new ImageLoadException(ImageLoadException.TYPE_DOWNLOAD_NOT_ALLOWED, null);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // This is caught below and wrapped as TYPE_NETWORK_DENIED, like every I/O failure of
            // the download.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
            }
            // This is -1 when the server sends no length; listeners receive it as is.
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    if (listener != null && listener.needsProgress()) {
                        // Copied to a final local because the Runnable may run later on the
                        // handler's thread, after more bytes have arrived.
                        final int current = out.size();
                        Runnable progress = new Runnable() {
                            public void run() {
                                listener.onProgressUpdate(current, total);
                            }
                        };
                        // With a handler, progress is posted to its thread; without one, it runs
                        // on the downloading thread.
                        if (handler != null) {
                            handler.post(progress);
                        } else {
                            progress.run();
                        }
                    }
                }
            } finally {
                // The stream is closed and the connection released even when reading fails.
                in.close();
                conn.disconnect();
            }
        } catch (IOException e) {
            throw new ImageLoadException(ImageLoadException.TYPE_NETWORK_DENIED, e);
        }
        // The whole body is held in memory before it is cached or decoded.
        byte[] data = out.toByteArray();
        // Written only after the download completed, so a failed transfer leaves no partial file.
        // A write failure propagates as a plain IOException, not an ImageLoadException.
        if (options.cacheOnDisk) {
            FileOutputStream fos = new FileOutputStream(cached);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        }
        return decodeStream(uri, new ByteArrayInputStream(data), options);
    }

    public static Drawable loadFileDrawable(String uri, LoadOptions options) throws IOException {
        String path = Scheme.FILE.unwrap(uri);
        // Missing paths and directories fail here, before any decode.
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        return toDrawable(uri, ImageLoaderUtils.loadBitmapFromFile(path, options.sizeKey, options.cropType));
    }

    public static InputStream openContactPhotoStream(String uri) {
        // Null when the contact has no photo; decodeStream turns that into a null drawable.
        return ContactsContract.Contacts.openContactPhotoInputStream(context().getContentResolver(), Uri.parse(uri));
    }

    public static InputStream openContentStream(String uri) throws FileNotFoundException {
        return context().getContentResolver().openInputStream(Uri.parse(uri));
    }

    public static InputStream openAssetStream(String uri) throws IOException {
        return context().getAssets().open(Scheme.ASSETS.unwrap(uri));
    }

    /** Decodes and closes the stream; a null stream gives null. */
    public static Drawable decodeStream(String uri, InputStream is, LoadOptions options) throws IOException {
        if (is == null) {
            return null;
        }
        try {
            // The finally block closes the stream even when decoding throws.
            return toDrawable(uri, ImageLoaderUtils.loadBitmapFromStream(is, options.sizeKey));
        } finally {
            is.close();
        }
    }

    public static Drawable loadDrawableResource(String uri, LoadOptions options) {
        return decodeDrawable(context(), uri, options);
    }

    /** A bitmap resource becomes a RecyclingBitmapDrawable; any other drawable comes back as it is. */
    public static Drawable decodeDrawable(Context context, String uri, LoadOptions options) {
        int resId = getResourceId(Scheme.DRAWABLE.unwrap(uri));
        // No drawable has that name, so there is nothing to decode or fall back to.
        if (resId == 0) {
            return null;
        }
        RecyclingBitmapDrawable drawable = toDrawable(uri,
                ImageLoaderUtils.loadBitmapFromResource(context.getResources(), resId, options.sizeKey));
        // The fallback may be a shape or other non-bitmap drawable, returned as a plain Drawable.
        return drawable != null ? drawable : context.getResources().getDrawable(resId);
    }
}
