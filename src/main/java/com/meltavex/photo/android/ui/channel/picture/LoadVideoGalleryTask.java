/*
 * Loads the device's videos from the MediaStore external video table in the background, newest
 * modified first, keeping only files over 10 KB. queryMode chooses between all videos and a filter
 * on selected bucket ids, and an optional Boolean argument keeps only paths under the camera
 * directory. Rows with an empty path, a missing file or id -1 are skipped. Each remaining row
 * becomes a GalleryItem marked as video and is added to galleryItems on the worker thread.
 * onPostExecute then hands that list to the listener on the UI thread.
 */
package com.meltavex.photo.android.ui.channel.picture;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meltavex.photo.android.ui.camera.CameraManager;
import com.meltavex.photo.android.ui.photo.AlbumItem;
import com.meltavex.photo.android.ui.photo.GalleryItem;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * Uses the raw AsyncTask type. Any execute arguments must be Boolean, because doInBackground
 * copies them into a Boolean array.
 */
public class LoadVideoGalleryTask extends AsyncTask {
    private LoadImageListener listener;
    private ArrayList allBucketIds;
    /**
     * Mode 1 (set by the constructor) means all videos. Any other value filters by
     * selectedBucketIds, except mode 2 with a null or empty selection, which adopts allBucketIds
     * and queries everything.
     */
    private int queryMode;
    private ArrayList selectedBucketIds;
    /**
     * Kept as a field so that both the finally block and onPostExecute can close it.
     */
    private Cursor cursor = null;
    private ArrayList albumItems = new ArrayList();
    /**
     * Filled on the worker thread. The same list object, not a copy, is passed to the listener.
     */
    private LinkedList galleryItems = new LinkedList();

    private ArrayList extraList = null;

    public LoadVideoGalleryTask() {
        allBucketIds = new ArrayList();
        selectedBucketIds = new ArrayList();
        queryMode = 1;
    }

    private Void queryVideos(Boolean... flags) {
        // when set, only videos under the camera directory are kept
        boolean cameraOnly = flags != null && flags.length > 0 ? flags[0].booleanValue() : false;
        String bucketIdList = "";
        if (listener != null) {
            LoadImageListener loadimagelistener = listener;
        }
        Methods.logToPhotoLog("------LoadImageGalleryTask.doInBackground------");
        ContentResolver contentresolver = AppInfo.getContext().getContentResolver();
        int queryAll;
        if (queryMode == 1)
            queryAll = 1;
        else if (queryMode == 2 && (selectedBucketIds == null || selectedBucketIds.size() == 0)) {
            // Assigns the same list reference, not a copy.
            selectedBucketIds = allBucketIds;
            queryAll = 1;
        } else {
            queryAll = 0;
        }
        String projection[] = {
                "_id", "_data", "date_modified", "bucket_id"
        };
        if (queryAll != 0) {
            cursor = contentresolver.query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_size > 10 * 1024", null, "date_modified desc");
        } else {
            // For ids A and B this gives "(((bucket_id = ?) OR (bucket_id = ?)) AND (_size > 10 *
            // 1024))", with arguments {A, B}, so there is one placeholder per id.
            String selection = "(((";
            for (int k = 0; k < selectedBucketIds.size(); k++) {
                String bucketId = (String) selectedBucketIds.get(k);
                if (k != selectedBucketIds.size() - 1) {
                    selection = (new StringBuilder()).append(selection).append("bucket_id = ?) OR (").toString();
                    bucketIdList = (new StringBuilder()).append(bucketIdList).append(bucketId).append(",").toString();
                } else {
                    selection = (new StringBuilder()).append(selection).append("bucket_id = ?)) AND (_size > 10 * 1024))").toString();
                    bucketIdList = (new StringBuilder()).append(bucketIdList).append(bucketId).toString();
                }
            }

            try {
                // The arguments come from splitting the comma-joined ids, so the count matches the
                // placeholders only if no id contains a comma.
                String selectionArgs[] = bucketIdList.split(",");
                cursor = contentresolver.query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, "date_modified desc");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        try {
            // Stops when there is no cursor or no rows are left.
            do {
                if (cursor == null || !cursor.moveToNext())
                    break;
                if (listener != null) {
                    LoadImageListener loadimagelistener1 = listener;
                }
                int videoId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                Long dateModified = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("date_modified")));
                String albumId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
                if (TextUtils.isEmpty(path)) {
                    Methods.logToPhotoLog((new StringBuilder("absPath is empty, imgId is ")).append(videoId).toString());
                    continue;
                }
                // Each row costs a file-system check, and entries whose files were deleted are
                // dropped.
                if (!(new File(path)).exists()) {
                    Methods.logToPhotoLog((new StringBuilder("file not exist, imgId is ")).append(videoId).toString());
                    continue;
                }
                if (videoId == -1) {
                    Methods.logToPhotoLog("imgId == -1");
                    continue;
                }
                // A plain substring test on the full path against CameraManager.cameraDirectory.
                if (cameraOnly && !path.contains(CameraManager.cameraDirectory)) {
                    continue;
                }
                GalleryItem galleryitem = new GalleryItem();
                galleryitem.setId(videoId);
                galleryitem.setDateTaken(dateModified.longValue());
                long time = dateModified.longValue();
                // The timestamp is stored in seconds. The date is packed as yyyymmdd; for
                // example, 2020-03-07 gives 20200307.
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance uses the device's default time zone, so the packed date
                // follows local time.
                calendar.setTimeInMillis(time * 1000L);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = 1 + calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                galleryitem.setCalendarDate((long) ((10000 * year + month * 100) + day));
                if (albumId != null) {
                    galleryitem.setAlbumId(albumId);
                } else {
                    Methods.logToPhotoLog("albumId is null");
                }
                galleryitem.markAsVideo(true);
                galleryitem.setArrPath(path);
                if (galleryitem.isVideo() && galleryItems.size() > 0) {
                    int albumIndex = indexOfAlbum(albumId);
                    if (albumIndex != -1)
                        ((AlbumItem) albumItems.get(albumIndex)).incrementSelectedCount();
                }
                galleryItems.add(galleryitem);
                if ("-1753335333".equals(galleryitem.getAlbumId()))
                    Methods.logToPhotoLog(galleryitem.toString());
            } while (true);
        } catch (Exception exception1) {
            exception1.printStackTrace();
        } finally {
            // Closes the cursor whether the loop finished normally or threw.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return null;
    }

    /**
     * Returns -1 for an empty id or an empty album list, and otherwise scans linearly with equals.
     */
    private int indexOfAlbum(String s) {
        if (TextUtils.isEmpty(s) || albumItems == null || albumItems.size() == 0) {
            return -1;
        }
        for (int i = 0; i < albumItems.size(); i++)
            if (s.equals(albumItems.get(i)))
                return i;

        return -1;
    }

    /**
     * Call this before execute so the listener is set when onPostExecute runs.
     */
    public final void setListener(LoadImageListener loadimagelistener) {
        listener = loadimagelistener;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // System.arraycopy throws ArrayStoreException if any argument is not a Boolean, and null
        // parameters become null flags.
        Boolean[] flags = params == null ? null : new Boolean[params.length];
        if (flags != null)
            System.arraycopy(params, 0, flags, 0, params.length);
        return queryVideos(flags);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // In most cases the finally block in queryVideos has already closed the cursor, so this
        // check avoids closing it twice.
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        if (listener != null) {
            LoadImageListener loadimagelistener = listener;
            ArrayList arraylist = albumItems;
            // Runs on the UI thread, after the whole query has finished.
            loadimagelistener.onLoadFinished(galleryItems);
        }
    }

    public interface LoadImageListener {
        public void onLoadFinished(LinkedList results);
    }
}
