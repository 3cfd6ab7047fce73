package com.meltavex.photo.android.utils.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderManagerTest {

    @Test
    public void legacyLoaderDownloadsCachesAndReportsFailure() throws Exception {
        // A real PNG from the app resources, so the loader can decode it into a Bitmap.
        final byte[] png = Files.readAllBytes(new File("src/main/res/drawable/ptr_rotate.png").toPath());
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, png.length);
            OutputStream out = exchange.getResponseBody();
            out.write(png);
            out.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            final List<String> results = new ArrayList<String>();
            ImageLoader loader = ImageLoaderManager.getImageLoader(2, RuntimeEnvironment.getApplication());
            // Empties the memory cache so a bitmap left by another test cannot answer the first
            // request without a server hit.
            loader.clearMemoryCache();
            for (String url : new String[] {base + "/ad.png", base + "/ad.png", base + "/none.png"}) {
                loader.loadImage(new ImageLoader.HttpImageRequest(url, true), new ImageLoader.TagResponse(url) {
                    protected void onSuccess(Bitmap bitmap, Object tag) {
                        results.add("ok " + tag.toString().substring(tag.toString().lastIndexOf('/')));
                    }

                    public void onFailed() {
                        results.add("failed");
                    }
                });
                // Waits up to 5 seconds for this load's own callback, idling the main looper so
                // posted results run. This keeps the results in request order.
                long end = System.currentTimeMillis() + 5000;
                int before = results.size();
                while (results.size() == before && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
            }
            // The second /ad.png comes from cache, so there is one hit for two successes.
            // /none.png matches no context, so the server answers 404 and the loader reports a
            // failure.
            assertEquals("[ok /ad.png, ok /ad.png, failed]", results.toString());
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
