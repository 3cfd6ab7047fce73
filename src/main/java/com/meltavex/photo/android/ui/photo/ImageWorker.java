package com.meltavex.photo.android.ui.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.meltavex.photo.android.utils.AppInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the gallery's thumbnails off the UI thread. Work waits while paused (the grid is flung)
 * and is dropped once the screen is leaving (exitTasksEarly). A view recycled for another photo
 * before its bitmap is ready keeps the newer photo.
 */
public class ImageWorker {

    /**
     * Two worker threads; further loads wait in queue order.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object pauseLock = new Object();
    private boolean pauseWork;
    /**
     * Volatile because the UI thread and the workers read it outside pauseLock.
     */
    private volatile boolean exitTasksEarly;

    public final void setPauseWork(boolean pause) {
        synchronized (pauseLock) {
            pauseWork = pause;
            if (!pause) {
                pauseLock.notifyAll();
            }
        }
    }

    public final void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
        // Paused workers are woken so they see the exit flag and return.
        setPauseWork(false);
    }

    /**
     * Shows the photo's thumbnail in view; fromFile decodes the file itself (sharper), otherwise
     * the media store's small thumbnail is used.
     */
    public final void loadImage(final GalleryItem item, final ImageView view, final boolean fromFile) {
        // The tag marks the item the view shows now. An earlier load into a recycled view sees
        // another tag and is dropped.
        view.setTag(item);
        view.setImageDrawable(null);
        // At least a third of the screen's short side, also before layout, when the width is still
        // 0.
        final int size = Math.max(view.getWidth(), AppInfo.screenShortSide / 3);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (pauseLock) {
                    // Waits in a loop, so a wakeup while still paused waits again. Exiting ends
                    // the wait.
                    while (pauseWork && !exitTasksEarly) {
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                // Checked after waiting, so views recycled meanwhile skip the decode.
                if (exitTasksEarly || view.getTag() != item) {
                    return;
                }
                final Bitmap bitmap = fromFile ? decode(item.getArrPath(), size)
                        : MediaStore.Images.Thumbnails.getThumbnail(AppInfo.getContext().getContentResolver(), item.getId(),
                                MediaStore.Images.Thumbnails.MINI_KIND, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, as the view may have been reused during
                        // the decode. A null bitmap leaves the view empty.
                        if (!exitTasksEarly && view.getTag() == item && bitmap != null) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles while the short side, halved once more, still reaches size. 4000x3000 at size
        // 360 gives 8, i.e. 500x375. When the bounds can't be read (-1), it stays 1.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
