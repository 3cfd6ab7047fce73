/*
 * Loads external-storage images from MediaStore on a background thread into GalleryItem objects,
 * newest first, and hands them to a LoadImageListener. Unless setSkipQuery was called, loadImages
 * first builds one AlbumItem per bucket with a grouped query. It then queries the images
 * themselves, either every bucket or only selectedBucketIds depending on loadMode. It skips files
 * of 10 * 1024 bytes or less, files missing on disk and, in camera-only mode, paths outside the
 * camera directory. Both queries share the cursor field, which finally blocks close and
 * onPostExecute closes again before delivering galleryItems to the listener on the UI thread.
 */
package com.meltavex.photo.android.ui.channel.picture;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;

import com.meltavex.photo.android.ui.camera.CameraManager;
import com.meltavex.photo.android.ui.photo.AlbumItem;
import com.meltavex.photo.android.ui.photo.GalleryItem;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;

public class ChannelLoadImageGalleryTask extends AsyncTask
{
    /**
     * Holds the bucket query first and then the image query; whichever is still open is closed by
     * a finally block or by onPostExecute.
     */
    private Cursor                    cursor;
    /**
     * albumItems and bucketIds get one entry each per bucket row, so the same index names the same
     * bucket in both lists; findAlbumIndex relies on this.
     */
    private ArrayList                 albumItems;
    private ArrayList                 bucketIds;
    /**
     * Bucket ids the image query is limited to in mode 2. If this list is empty, it is replaced by
     * every bucket id the album query found.
     */
    private ArrayList                 selectedBucketIds;
    private LinkedList                galleryItems;
    private ArrayList                 pendingItems;
    private ChannelLoadImageGalleryTask$LoadImageListener listener;
    /**
     * 1 loads images from every bucket; 2 limits the image query to selectedBucketIds.
     */
    private int                       loadMode;
    /**
     * When false, the grouped album query is skipped, so albumItems and bucketIds stay empty and
     * findAlbumIndex always returns -1.
     */
    private boolean                   queryEnabled;

    public ChannelLoadImageGalleryTask()
    {
        cursor = null;
        albumItems = new ArrayList();
        bucketIds = new ArrayList();
        selectedBucketIds = new ArrayList();
        galleryItems = new LinkedList();
        pendingItems = null;
        loadMode = 1;
        queryEnabled = true;
    }

    private Void loadImages(Boolean... args)
    {
        // The first task parameter turns on camera-only filtering; a null or empty parameter array
        // means false.
        boolean cameraOnly = args != null && args.length > 0 ? args[0].booleanValue() : false;
        ContentResolver contentResolver;
        boolean loadAll;
        int i;
        if (listener != null) {
            // This runs inside doInBackground, so the listener is told of the start on the worker
            // thread, not the UI thread.
            listener.onLoadStart();
        }
        Methods.logToPhotoLog("------LoadImageGalleryTask.doInBackground------");
        contentResolver = AppInfo.getContext().getContentResolver();

        if (queryEnabled) {
            try {
                String countColumn = "count(*)";
                String[] bucketProjection = { countColumn, ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.BUCKET_ID, ImageColumns.DATA, BaseColumns._ID,
                        "max(date_modified)" };
                // the selection closes the WHERE clause early so that the rows are grouped by bucket
                cursor = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI, bucketProjection, "_size > 10 * 1024) GROUP BY bucket_id-- (", null, null);

                while (cursor.moveToNext()) {

                    int count = cursor.getInt(cursor.getColumnIndexOrThrow(countColumn));
                    String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(ImageColumns.BUCKET_DISPLAY_NAME));

                    String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(ImageColumns.BUCKET_ID));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(ImageColumns.DATA));
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                    // The album folder is taken from the directory of the single image path that
                    // each grouped row returns.
                    String parent = (new File(path)).getParent();
                    AlbumItem albumItem = new AlbumItem(bucketId, bucketName, parent, id, path, count);
                    bucketIds.add(bucketId);
                    albumItems.add(albumItem);

                    Methods.logToPhotoLog(albumItem.toString());
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally{
                if(cursor != null && !cursor.isClosed())
                    cursor.close();    
            }
        }
        if (loadMode == 1) {
            loadAll = true;
        } else {
            // Mode 2 with nothing selected is treated as load-all, and the bucket ids just found
            // become the selection.
            if (loadMode == 2 && (selectedBucketIds == null || selectedBucketIds.size() == 0)) {
                loadAll = true;
                selectedBucketIds = bucketIds;
            } else {
                loadAll = false;
            }
        }
        i = 0;
        // Both image queries sort by date_modified descending, so galleryItems ends up newest
        // first.
        String projection[] = { BaseColumns._ID, ImageColumns.DATA, Images.Media.DATE_MODIFIED, ImageColumns.BUCKET_ID };
        if (loadAll) {
            cursor = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI, projection, (new StringBuilder())
                    .append(ImageColumns.SIZE).append(" > 10 * 1024").toString(), null, (new StringBuilder()).append("date_modified")
                    .append(" desc").toString());
        } else {
            // Builds one "bucket_id = ?" term per selected id, joined by OR, and then ANDs the
            // size limit. For ids a and b the selection becomes (((bucket_id = ?) OR (bucket_id =
            // ?)) AND (_size > 10 * 1024)), with joinedIds "a,b".
            String selection = "(((";
            String joinedIds = "";

            while (i < selectedBucketIds.size()) {
                String selectedId = (String) selectedBucketIds.get(i);
                if (i != -1 + selectedBucketIds.size()) {
                    selection = (new StringBuilder()).append(selection).append(ImageColumns.BUCKET_ID).append(" = ?) OR (").toString();
                    joinedIds = (new StringBuilder()).append(joinedIds).append(selectedId).append(",").toString();
                } else {
                    selection = (new StringBuilder()).append(selection).append(ImageColumns.BUCKET_ID).append(" = ?)").append(") AND (")
                            .append(ImageColumns.SIZE).append(" > 10 * 1024))").toString();
                    joinedIds = (new StringBuilder()).append(joinedIds).append(selectedId).toString();
                }
                i++;
            }
            try {
                // Splitting joinedIds on commas gives one argument per ? placeholder, in the same
                // order as the selected ids.
                String selectionArgs[] = joinedIds.split(",");
                cursor = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, (new StringBuilder()).append("date_modified")
                        .append(" desc").toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        try {
            try {
                // The null check covers a selected-bucket query that threw, since that exception
                // was only printed above.
                while ((cursor != null) && cursor.moveToNext()) {
                    String absPath;
                    int imgId;
                    if (listener != null) {
                        ChannelLoadImageGalleryTask$LoadImageListener loadimagelistener = listener;
                    }
                    imgId = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                    absPath = cursor.getString(cursor.getColumnIndexOrThrow(ImageColumns.DATA));
                    Long datemodifyStamp = cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media.DATE_MODIFIED));
                    String albumid = cursor.getString(cursor.getColumnIndexOrThrow(ImageColumns.BUCKET_ID));

                    // Rows with an empty path, a file no longer on disk, or id -1 are logged and
                    // left out of galleryItems.
                    if (TextUtils.isEmpty(absPath))
                        Methods.logToPhotoLog((new StringBuilder()).append("absPath is empty, imgId is ").append(imgId).toString());
                    else
                        if (!(new File(absPath)).exists())
                            Methods.logToPhotoLog((new StringBuilder()).append("file not exist, imgId is ").append(imgId).toString());
                        else {
                            if (imgId == -1)
                            {
                                Methods.logToPhotoLog("imgId == -1");
                            } else {
                                // In camera-only mode, continue drops every row whose path does
                                // not contain the camera directory name.
                                if (cameraOnly && (!absPath.contains(CameraManager.cameraDirectory)))
                                    continue;

                                GalleryItem galleryItem = new GalleryItem();
                                galleryItem.setId(imgId);

                                galleryItem.setDateTaken(datemodifyStamp);
                                Calendar calendar;
                                for(;;)
                                {
                                    
                                    {
                                        calendar = Calendar.getInstance();
                                        // date_modified is stored in seconds, so it is scaled to
                                        // milliseconds for Calendar.
                                        calendar.setTimeInMillis(datemodifyStamp * 1000L);
                                        // The zero-based month is shifted to one-based.
                                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                                        int month = 1 + calendar.get(Calendar.MONTH);
                                        int year = calendar.get(Calendar.YEAR);
                                        // date encoded as yyyymmdd
                                        galleryItem.setCalendarDate((long) day + (long) month * 100L + (long) year * 10000L);
                                        if (albumid != null) {
                                            galleryItem.setAlbumId(albumid);
                                        } else {
                                            Methods.logToPhotoLog("albumId is null");
                                        }
                                        galleryItem.setArrPath(absPath);
                                        // Only selected items after the first one raise the
                                        // matching album's count.
                                        if (galleryItem.isThumbnailSelected() && galleryItems.size() > 0 ) {
                                            int albumIndex = findAlbumIndex(albumid);
                                            if (albumIndex != -1)
                                                ((AlbumItem) albumItems.get(albumIndex)).incrementSelectedCount();
                                        }
                                        galleryItems.add(galleryItem);
                                        
                                        
                                        break;
                                         
                                         
                                    }
                                    
                                }
                                
                                if (!"-1753335333".equals(galleryItem.getAlbumId())){
                                    
                                } else {
                                    
                                    Methods.logToPhotoLog(galleryItem.toString());
                                    
                                }

                            }
                        }
                }
            } catch (Exception exception1) {
                // If reading a row fails, the items added so far stay in galleryItems and
                // onPostExecute still delivers them.
                exception1.printStackTrace();
                return null;
            }

            return null;
        } finally {
            if (null != cursor && cursor.isClosed() == false) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the position of s in bucketIds, which is also the index of the matching AlbumItem.
     * Returns -1 for an empty id, for no albums, or for no match.
     */
    private int findAlbumIndex(String s)
    {
        if (!TextUtils.isEmpty(s)) {
            if (albumItems == null || albumItems.size() == 0){
                return -1;
            }else{
                // bucketIds is filled in step with albumItems
                for (int i = 0; i < albumItems.size(); i++){
                    if (s.equals(bucketIds.get(i))){
                        return i;
                    }
                }
                return -1;
            }
        }else{
            return -1;
        }
    }

    public final void onBucketsSelected(int i, ArrayList arraylist)
    {
        // loadImages reads loadMode after its album query, so the switch to mode 2 only takes
        // effect if it happens before that point.
        loadMode = 2;
    }

    public final void setListener(ChannelLoadImageGalleryTask$LoadImageListener loadimagelistener)
    {
        listener = loadimagelistener;
    }

    protected final Object doInBackground(Object aobj[])
    {
        // AsyncTask passes a plain Object array, which is copied into a Boolean array for
        // loadImages. Every element must be a Boolean or the copy throws. A null array is passed
        // on as null.
        return loadImages(aobj == null ? null : Arrays.copyOf(aobj, aobj.length, Boolean[].class));
    }

    protected final void onPostExecute(Object result)
    {
        super.onPostExecute((Void) result);
        // Closes the shared cursor in case the background run left it open.
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        if (listener != null) {
            ChannelLoadImageGalleryTask$LoadImageListener loadimagelistener = listener;
            ArrayList arraylist = albumItems;
            // onPostExecute runs on the UI thread, so the listener can update views directly with
            // galleryItems.
            loadimagelistener.onGalleryLoaded(galleryItems);
        }
    }

    public final void setSkipQuery(boolean flag)
    {
        // Turns off the grouped album query for the next loadImages run.
        queryEnabled = false;
    }
}
