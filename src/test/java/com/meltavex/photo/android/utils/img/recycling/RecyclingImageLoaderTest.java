package com.meltavex.photo.android.utils.img.recycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.LinearLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclingImageLoaderTest {

    /**
     * Read once for the class; every request to /img.png gets these bytes.
     */
    private static final byte[] PNG = readPng();
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private Activity activity;
    private LinearLayout root;
    private final List<String> events = new ArrayList<String>();

    /**
     * A static initializer cannot throw checked exceptions, so any read error is rethrown
     * unchecked.
     */
    private static byte[] readPng() {
        try {
            return Files.readAllBytes(new File("src/main/res/drawable/ptr_rotate.png").toPath());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, PNG.length);
            OutputStream out = exchange.getResponseBody();
            out.write(PNG);
            out.close();
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        activity.setContentView(root);
        // The memory cache is static. Clearing it before each test stops loads from an earlier
        // test turning "loaded" into "memory".
        RecyclingImageLoader.clearMemoryCache();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Records "memory" or "loaded" from the fromMemory flag, and "failed" on failure, in callback
     * order. The base class handling runs first.
     */
    private ImageLoadingListener recorder() {
        return new BaseImageLoadingListener() {
            public void onLoadingComplete(String uri, RecyclingImageView view, LoadOptions options, Drawable d, boolean fromMemory) {
                super.onLoadingComplete(uri, view, options, d, fromMemory);
                events.add(fromMemory ? "memory" : "loaded");
            }

            public void onLoadingFailed(String uri, RecyclingImageView view, LoadOptions options, FailReason reason) {
                super.onLoadingFailed(uri, view, options, reason);
                events.add("failed");
            }
        };
    }

    /**
     * The view is attached at 48x48 so it has a size to load for. A non-null task is waited on for
     * up to 10 seconds, then the main looper is idled so the result reaches the view and the
     * listener.
     */
    private <T extends AutoAttachRecyclingImageView> T show(T view, String uri, LoadOptions options) throws Exception {
        root.addView(view, new LinearLayout.LayoutParams(48, 48));
        Future task = view.loadImage(uri, options, recorder());
        if (task != null) {
            task.get(10, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Null for any drawable that is not a recycling drawable, such as an empty view.
     */
    private static String uriOf(Drawable d) {
        return d instanceof IRecyclingDrawable ? ((IRecyclingDrawable) d).getUri() : null;
    }

    @Test
    public void httpImageLoadsOnceThenComesFromMemoryAndDiskCache() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png";
        // With downloads off and nothing cached, the load fails without contacting the server: the
        // view gets no uri and the hit count stays 0.
        LoadOptions offline = new LoadOptions();
        offline.allowDownload = false;
        assertNull(uriOf(show(new AutoAttachRecyclingImageView(activity), url, offline).getDrawable()));
        assertEquals(0, hits.get());

        RoundedImageView first = show(new RoundedImageView(activity), url, new LoadOptions());
        assertEquals(url, uriOf(first.getDrawable()));

        AutoAttachRecyclingImageView second = show(new AutoAttachRecyclingImageView(activity), url, new LoadOptions());
        assertEquals(url, uriOf(second.getDrawable()));

        // With memory cleared, the third load is reported "loaded", not "memory", yet the hit
        // count stays 1. It came from the disk cache.
        RecyclingImageLoader.clearMemoryCache();
        AutoAttachRecyclingImageView third = show(new AutoAttachRecyclingImageView(activity), url, new LoadOptions());
        assertEquals(url, uriOf(third.getDrawable()));

        // Order: offline failure, first download, memory hit, disk hit.
        assertEquals("[failed, loaded, memory, loaded]", events.toString());
        assertEquals(1, hits.get());
    }

    @Test
    public void fileAndDrawableShowAndMissingFileShowsErrorImage() throws Exception {
        File file = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(PNG);
        out.close();
        String fileUri = RecyclingUtils.Scheme.FILE.wrap(file.getAbsolutePath());
        assertEquals(fileUri, uriOf(show(new AutoAttachRecyclingImageView(activity), fileUri, new LoadOptions()).getDrawable()));

        String drawableUri = RecyclingUtils.Scheme.DRAWABLE.wrap("ptr_rotate");
        assertEquals(drawableUri, uriOf(show(new AutoAttachRecyclingImageView(activity), drawableUri, new LoadOptions()).getDrawable()));

        LoadOptions options = new LoadOptions();
        // On failure the view shows errorResId. Its uri is the drawable-scheme wrap of that
        // resource name.
        options.errorResId = R.drawable.common_default_icon_failed;
        AutoAttachRecyclingImageView missing = show(new AutoAttachRecyclingImageView(activity),
                RecyclingUtils.Scheme.FILE.wrap(file.getAbsolutePath() + ".gone"), options);
        assertEquals(RecyclingUtils.Scheme.DRAWABLE.wrap("common_default_icon_failed"), uriOf(missing.getDrawable()));

        assertEquals("[loaded, loaded, failed]", events.toString());
    }

    @Test
    public void schemesAndCacheKeys() {
        assertEquals(RecyclingUtils.Scheme.HTTP, RecyclingUtils.Scheme.fromUri("http://a/b.jpg"));
        // Scheme matching ignores case. A bare path and null both give UNKNOWN.
        assertEquals(RecyclingUtils.Scheme.HTTPS, RecyclingUtils.Scheme.fromUri("HTTPS://a/b.jpg"));
        assertEquals(RecyclingUtils.Scheme.FILE, RecyclingUtils.Scheme.fromUri("file:///sdcard/b.jpg"));
        assertEquals(RecyclingUtils.Scheme.CONTENT, RecyclingUtils.Scheme.fromUri("content://media/external/images/1"));
        assertEquals(RecyclingUtils.Scheme.ASSETS, RecyclingUtils.Scheme.fromUri("assets://filters/a.png"));
        assertEquals(RecyclingUtils.Scheme.DRAWABLE, RecyclingUtils.Scheme.fromUri("drawable://common_default"));
        assertEquals(RecyclingUtils.Scheme.UNKNOWN, RecyclingUtils.Scheme.fromUri("/sdcard/b.jpg"));
        assertEquals(RecyclingUtils.Scheme.UNKNOWN, RecyclingUtils.Scheme.fromUri(null));
        assertEquals("/sdcard/b.jpg", RecyclingUtils.Scheme.FILE.unwrap(RecyclingUtils.Scheme.FILE.wrap("/sdcard/b.jpg")));
        // unwrap leaves a uri of another scheme unchanged.
        assertEquals("http://a/b.jpg", RecyclingUtils.Scheme.FILE.unwrap("http://a/b.jpg"));

        // The cache key depends on both uri and size: same uri and size give equal keys, while a
        // different size or uri changes the key.
        LoadOptions small = new LoadOptions().setSize(100, 100);
        String key = RecyclingUtils.buildCacheKey("http://a/b.jpg", small);
        assertEquals(key, RecyclingUtils.buildCacheKey("http://a/b.jpg", new LoadOptions().setSize(100, 100)));
        assertNotEquals(key, RecyclingUtils.buildCacheKey("http://a/b.jpg", new LoadOptions().setSize(200, 200)));
        assertNotEquals(key, RecyclingUtils.buildCacheKey("http://a/c.jpg", small));

        LoadOptions noDownload = new LoadOptions(small);
        noDownload.allowDownload = false;
        // allowDownload is part of the request key, and the copy constructor keeps it.
        assertNotEquals(small.getRequestKey(), noDownload.getRequestKey());
        assertFalse(new LoadOptions(noDownload).allowDownload);
    }
}
