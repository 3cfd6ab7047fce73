/*
 * Picks the newest capture in the camera folder and shows it as a thumbnail in a rounded image
 * view. updateThumbnail queries the media store for recent videos and photos whose path contains
 * the DCIM Camera folder. It keeps the first of each whose file can still be opened and shows the
 * newer of the two. A photo goes by URI to the view's own image loader. A video frame is decoded
 * here and passed to setThumbnail, which crops it to the view's inner size or falls back to a
 * placeholder drawable.
 */
package com.meltavex.photo.android.ui.channel.video;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import com.meltavex.photo.android.R;

public class ThumbnailController {
    private Bitmap thumbnail;
    /**
     * Absolute folder path ending in a separator, such as external storage plus /DCIM/Camera/. The
     * queries use it as a substring pattern, so files in its subfolders also match.
     */
    private static String cameraDirPath = Environment
                                                .getExternalStorageDirectory()
                                        + File.separator
                                        + Environment.DIRECTORY_DCIM
                                        + File.separator + "Camera"
                                        + File.separator;
    /**
     * Set true when a bitmap is shown and also when a photo load is started, so it can be true
     * while thumbnail is still null.
     */
    private boolean hasThumbnail = false;
    private final Resources mResources;
    private final RoundedImageView thumbnailView;
    private final ContentResolver mContentResolver;

    public ThumbnailController(Resources resources, RoundedImageView v, ContentResolver cr) {
        this.mResources = resources;
        thumbnailView = v;
        mContentResolver = cr;
    }

    /**
     * Tests existence by opening a read-only descriptor through the resolver and closing it at
     * once. An empty or null path returns false without a lookup, and any IOException, such as
     * file-not-found, also gives false.
     */
    private boolean fileExists(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        try {
            ParcelFileDescriptor img = mContentResolver.openFileDescriptor(
                    Uri.parse("file://" + path), "r");
            if (img != null) {
                img.close();
                return true;
            }
        } catch (IOException e) {
            // This means the file does not exist.
        }
        return false;
    }

    /**
     * Looks up ThumbnailUtils.createImageThumbnail(String, int) by reflection and calls it as a
     * static method with the mini size kind. Any failure, including a missing method, is printed
     * and the result is null.
     */
    public static Bitmap createImageThumbnail(String filePath) {
        Bitmap ret = null;
        try {
            Class<?> util = Class.forName("android.media.ThumbnailUtils");
            Method m = util.getDeclaredMethod("createImageThumbnail",
                    new Class[] {
                            String.class,
                            int.class
                    });
            ret = (Bitmap) m.invoke(null, new Object[] {
                    filePath,
                    MediaStore.Images.Thumbnails.MINI_KIND
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A null bitmap clears the state and shows the placeholder. Otherwise the bitmap is
     * center-cropped to the view's inner size and wrapped in a drawable. The view must already
     * have layout params.
     */
    public final void setThumbnail(Bitmap thumbnail) {
        if (thumbnail == null) {
            this.thumbnail = null;
            hasThumbnail = false;
            // Removing the thumbnail will cause the placeholder view to show.
            thumbnailView.setImageResource(R.drawable.video_thumbnail_placeholder);
            return;
        }
        ViewGroup.LayoutParams params = thumbnailView.getLayoutParams();
        // The target size is the layout size minus padding. For example, 120x120 with 10 px
        // padding on every side gives a 100x100 crop.
        this.thumbnail = ThumbnailUtils.extractThumbnail(thumbnail,
                params.width - thumbnailView.getPaddingLeft()
                        - thumbnailView.getPaddingRight(),
                params.height - thumbnailView.getPaddingTop()
                        - thumbnailView.getPaddingBottom());
        BitmapDrawable drawable = new BitmapDrawable(mResources, this.thumbnail);
        hasThumbnail = true;
        thumbnailView.setImageDrawable(drawable);
    }

    public final boolean hasThumbnail() {
        return hasThumbnail;
    }

    /**
     * Runs both queries and their cursor loops on the calling thread. Every exception is printed
     * and swallowed, which leaves the current image in place.
     */
    public final void updateThumbnail() {
        try {
            String filePath = null;
            String photoPath = null;
            // A date of zero means nothing usable was found for that kind.
            long videoDate = 0;
            long photoDate = 0;

            String[] VIDEO_COLUMNS = {
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATE_MODIFIED
            };
            String[] PHOTO_COLUMNS = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_MODIFIED
            };

            // The sort clause also carries a limit, so at most the ten most recently modified
            // matching videos are examined, newest first.
            Cursor v = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_COLUMNS,
                    "_data like ?", new String[] {
                            "%" + cameraDirPath + "%"
                    },
                    MediaStore.Images.Media.DATE_MODIFIED + " desc limit 10");
            while (v != null && v.moveToNext()) {
                int dataColumn = v
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int dateModifiedColumn = v
                        .getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
                String path = v.getString(dataColumn);
                long dateModified = v.getLong(dateModifiedColumn);
                // Stops at the newest row whose file still opens, which skips rows for deleted
                // files.
                if (fileExists(path)) {
                    videoDate = dateModified;
                    filePath = path;
                    break;
                }
            }
            if (v != null) {
                v.close();
            }

            // Same as the video query, but photos must also be larger than 10240 bytes.
            Cursor photoCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PHOTO_COLUMNS, "_data like ? and _size > ?", new String[] {
                            "%" + cameraDirPath + "%", "10240"
                    },
                    MediaStore.Images.Media.DATE_MODIFIED + " desc limit 10");
            while (photoCursor != null && photoCursor.moveToNext()) {
                int dataColumn = photoCursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int dateModifiedColumn = photoCursor
                        .getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
                String path = photoCursor.getString(dataColumn);
                long dateModified = photoCursor.getLong(dateModifiedColumn);
                if (fileExists(path)) {
                    photoDate = dateModified;
                    photoPath = path;
                    break;
                }
            }
            if (photoCursor != null) {
                photoCursor.close();
            }

            // Photos win ties. With photoDate 1000 and videoDate 1000 the photo is shown, while
            // videoDate 1001 picks the video. When both are zero, the placeholder is shown.
            if (photoDate >= videoDate && photoDate > 0) {
                // The view loads the photo itself, so the bitmap field is not updated on this
                // branch.
                hasThumbnail = true;
                Uri uri = Uri.parse("file://" + photoPath);
                thumbnailView.loadImage(uri.toString(), new LoadOptions(), null);
            } else if (videoDate > photoDate && videoDate > 0) {
                // If no frame can be decoded, createVideoThumbnail returns null and setThumbnail
                // shows the placeholder.
                setThumbnail(ThumbnailUtils.createVideoThumbnail(filePath,
                        MediaStore.Video.Thumbnails.MINI_KIND));
            } else {
                setThumbnail(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
