package com.meltavex.photo.android.ui.photo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore.Images;
import android.text.TextUtils;

import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.img.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists the photos of the media store for the gallery: the albums (buckets) with their size and
 * newest photo, and the photos of the chosen albums newest first, those already picked marked as
 * selected. Photos under 10 KB are left out.
 */
public class LoadImageGalleryTask extends AsyncTask<Void, Void, Void> {

    /**
     * SIZE is in bytes; the query evaluates 10 * 1024 = 10240.
     */
    private static final String MIN_SIZE = Images.ImageColumns.SIZE + " > 10 * 1024";

    private LoadImageGalleryTask$LoadImageListener listener;
    private List albumIds;
    private List selectedPhotos;
    private boolean firstLoad = true;
    private final ArrayList albumItems = new ArrayList();
    /**
     * Filled in query order, newest photo first.
     */
    private final LinkedList photoItems = new LinkedList();

    /** mode 2: only the albums listed (all albums when the list is empty). */
    public final void setAlbumIds(int mode, List albumIds) {
        // Any other mode sets null, which means all albums.
        this.albumIds = mode == 2 ? albumIds : null;
    }

    public final void setSelectedPhotos(List selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    /** A later load (false) leaves the albums out; the gallery keeps the ones it holds. */
    public final void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public final void setListener(LoadImageGalleryTask$LoadImageListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Called from doInBackground, on the loading thread, not the UI thread.
        if (listener != null) {
            listener.onLoadStart();
        }
        ContentResolver resolver = AppInfo.getContext().getContentResolver();
        // Otherwise albumItems stays empty in onLoadFinished.
        if (firstLoad) {
            loadAlbums(resolver);
        }
        loadPhotos(resolver);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener != null) {
            listener.onLoadFinished(albumItems, photoItems);
        }
    }

    private void loadAlbums(ContentResolver resolver) {
        String[] columns = {Images.ImageColumns.BUCKET_ID, Images.ImageColumns.BUCKET_DISPLAY_NAME, Images.ImageColumns._ID,
                Images.ImageColumns.DATA};
        Cursor cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI, columns, MIN_SIZE, null,
                Images.ImageColumns.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return;
        }
        // Rows come newest first, so the first row of a bucket gives its cover. Per bucket:
        // name, cover id, cover path, photo count.
        LinkedHashMap<String, Object[]> buckets = new LinkedHashMap<String, Object[]>();
        try {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(0);
                Object[] bucket = buckets.get(bucketId);
                if (bucket == null) {
                    // The count starts at 1 for the cover row itself.
                    buckets.put(bucketId, new Object[] {cursor.getString(1), cursor.getInt(2), cursor.getString(3), 1});
                } else {
                    bucket[3] = (Integer) bucket[3] + 1;
                }
            }
        } finally {
            cursor.close();
        }
        for (String bucketId : buckets.keySet()) {
            Object[] bucket = buckets.get(bucketId);
            String path = (String) bucket[2];
            // The album's folder is the cover's parent directory. A null path gives a null folder.
            albumItems.add(new AlbumItem(bucketId, (String) bucket[0], path == null ? null : new File(path).getParent(),
                    (Integer) bucket[1], path, (Integer) bucket[3]));
        }
    }

    private void loadPhotos(ContentResolver resolver) {
        StringBuilder selection = new StringBuilder(MIN_SIZE);
        String[] args = null;
        if (albumIds != null && !albumIds.isEmpty()) {
            // One ? per id, so 3 ids give "IN (?,?,?)". Values are bound, not written into the
            // SQL.
            selection.append(" AND ").append(Images.ImageColumns.BUCKET_ID).append(" IN (");
            args = new String[albumIds.size()];
            for (int i = 0; i < args.length; i++) {
                selection.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(albumIds.get(i));
            }
            selection.append(")");
        }
        String[] columns = {Images.ImageColumns._ID, Images.ImageColumns.DATA, Images.ImageColumns.BUCKET_ID,
                Images.ImageColumns.DATE_TAKEN, Images.ImageColumns.DATE_MODIFIED};
        Cursor cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI, columns, selection.toString(), args,
                Images.ImageColumns.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return;
        }
        // One Calendar in the default time zone is reused, so the day is the local day.
        Calendar calendar = Calendar.getInstance();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows without a file path can't be decoded, so they are skipped.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                GalleryItem item = new GalleryItem();
                item.setId(cursor.getInt(0));
                item.setArrPath(path);
                item.setAlbumId(cursor.getString(2));
                // Photos without a taken date use their file date (seconds).
                long taken = cursor.isNull(3) ? cursor.getLong(4) * 1000L : cursor.getLong(3);
                item.setDateTaken(taken);
                calendar.setTimeInMillis(taken);
                // yyyymmdd, the day the gallery groups by.
                item.setCalendarDate(calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L
                        + calendar.get(Calendar.DAY_OF_MONTH));
                // Picked photos are matched by their media id as a string.
                if (selectedPhotos != null && ImageUtil.indexOfPhoto(String.valueOf(item.getId()), selectedPhotos) >= 0) {
                    item.setThumbnailSelected(true);
                }
                photoItems.add(item);
            }
        } finally {
            cursor.close();
        }
    }
}
