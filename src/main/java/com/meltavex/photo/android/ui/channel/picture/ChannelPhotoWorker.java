/*
 * Holds the screen-dependent sizes and the decoding code that ChannelPhotoWorker$BitmapWorkerTask
 * uses to build grid thumbnails. When asked, decodeItemBitmap first tries a size-limited decode of
 * the file path and then the MediaStore thumbnail. If that is skipped or yields nothing, it
 * decodes the item's uri, and it shows a toast on any failure. getExifMatrix turns an image's EXIF
 * orientation into a matrix that scales and turns it to fit one grid cell. pauseLock is the
 * monitor the worker tasks synchronize on and notify.
 */
package com.meltavex.photo.android.ui.channel.picture;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.photo.GalleryItem;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.ImageUtil;

import java.io.IOException;

public class ChannelPhotoWorker
{
    Bitmap loadingBitmap;
    /**
     * Passed as the kind argument of MediaStore's getThumbnail: 3 on screens no larger than 800 by
     * 480, otherwise 1.
     */
    private int    sampleSize;
    private int    imageSize;
    private boolean    paused;
    public boolean     isPaused;
    Resources          mResources;
    final Object pauseLock;

    public ChannelPhotoWorker()
    {
        paused = false;
        isPaused = false;
        pauseLock = new Object();
        mResources = AppInfo.getContext().getResources();
        
        if (AppInfo.screenLongSide <= 800 && AppInfo.screenShortSide <= 480) {
            sampleSize = 3;
        } else {
            sampleSize = 1;
        }
        // Width of one cell in a three-column grid with four 2 dp gaps. For example, a 720 px
        // short side with 2 dp = 4 px gives (720 - 16) / 3 = 234 px.
        imageSize = (AppInfo.screenShortSide - 4 * Methods.dpToPixels(2)) / 3;
        // Decoded once here; each task uses it as the placeholder background.
        loadingBitmap = BitmapFactory.decodeResource(mResources, R.drawable.new_photo_blank_bg);

    }
 
    Bitmap decodeItemBitmap(GalleryItem galleryItem, boolean flag)
    {
        Bitmap bitmap = null;
        // When flag is false, the path and thumbnail attempts are skipped and only the uri decode
        // below runs.
        if (flag)
            try {
                bitmap = ImageUtil.decodeBitmapWithLimit(galleryItem.getPath(), imageSize , 0x40000);
                if (bitmap == null) {
                    // Falls back to the system thumbnail when the limited decode returns null.
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(AppInfo.getContext().getContentResolver(), galleryItem.getId(), sampleSize, null);
                }
            } catch (Exception exception1) {
                exception1.printStackTrace();
                Methods.logException(exception1);
                Methods.showToast(AppInfo.getContext().getString(R.string.load_photo_faield), false);
                // An exception or OutOfMemoryError in this stage returns at once, without trying
                // the uri decode.
                return bitmap;
            } catch (OutOfMemoryError outofmemoryerror) {
                outofmemoryerror.printStackTrace();
                Methods.logException(outofmemoryerror);
                Methods.showToast(AppInfo.getContext().getString(R.string.load_photo_faield), false);
                return bitmap;
            }

        if (bitmap != null) {
            return bitmap;
        } else {
            try {
                // Reached when flag was false or both earlier attempts returned null; requests
                // imageSize in both directions.
                return ImageUtil.decodeBitmap(galleryItem.getUri(), imageSize, imageSize);
            } catch (Exception e1) {
                e1.printStackTrace();
                Methods.logException(e1);
                Methods.showToast(AppInfo.getContext().getString(R.string.load_photo_faield), false);
                
                return bitmap;
            } catch (OutOfMemoryError outofmemoryerror) {
                outofmemoryerror.printStackTrace();
                Methods.logException(outofmemoryerror);
                Methods.showToast(AppInfo.getContext().getString(R.string.load_photo_faield), false);

            }
        }
        // After an OutOfMemoryError in the uri decode, bitmap is still null, so null is returned.
        return bitmap;
    }
    
    static Matrix getExifMatrix(String path, Bitmap bitmap)
    {
        Matrix matrix;
        if (!TextUtils.isEmpty(path) && bitmap != null) {
            try {
                ExifInterface exifinterface = new ExifInterface(path);
                // A missing tag reads as 0, which falls to the default case and yields no matrix.
                int size = exifinterface.getAttributeInt("Orientation", 0);  //获取图片的方向
                // Uses the same cell size as imageSize; translate is half of it, the centre of the
                // cell.
                int horizontalTranslate = (-4 * Methods.dpToPixels(2) + AppInfo.screenShortSide) / 3;
                int translate = horizontalTranslate >> 1;   
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                float scale;
                
                // For a positive cell size this test is width > height, and the scale makes the
                // shorter side equal the cell. For example, a 468 x 312 bitmap in a 234 px cell
                // scales by 234 / 312 = 0.75 to 351 x 234.
                if(bitmapWidth*horizontalTranslate > horizontalTranslate*bitmapHeight){
                    scale = (float)horizontalTranslate/bitmapHeight;
                }else{
                    scale = (float)horizontalTranslate/bitmapWidth;    
                }
                
                // 3, 6 and 8 rotate by 180, 90 and 270 degrees about the cell centre. 2 and 4
                // mirror horizontally or vertically and shift back by one cell. 5 mirrors and
                // rotates 270 degrees about the origin. 1, 7 and other values give no matrix.
                switch (size) {
               case 5:
                    matrix = new Matrix();
                    // Each set* call replaces the whole matrix; pre* and post* calls compose with
                    // it.
                    matrix.setScale(-scale, scale);
                    
                    matrix.postRotate(270f);
                    break;
                case 3:
                    matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    matrix.postRotate(180f, translate, translate);
                    break;
                case 2:
                    matrix = new Matrix();
                    // The combined matrix maps x to cell - scale * x, so an image scaled to
                    // exactly the cell width lands back on 0 to cell.
                    matrix.setTranslate(horizontalTranslate, 0.0f);
                    matrix.preScale(-scale, scale);
                    break;
                case 4:
                    matrix = new Matrix();
                    matrix.setTranslate(0.0f, horizontalTranslate);
                    matrix.preScale(scale, -scale);
                    break;
                case 8:
                    matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    matrix.postRotate(270f, translate, translate);
                    matrix.postTranslate(0.0f, 0.0f);
                    break;
                case 6:
                    matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    matrix.postRotate(90f, translate, translate);
                    matrix.postTranslate(0.0f, 0.0f); 
                    break;
                case 1:
                case 7:
                default:
                    matrix = null;
                }   
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
                Methods.logException(ioexception);
                // An unreadable file yields null, which BitmapWorkerTask treats as no
                // transformation.
                return null;
            }
        } else {
            matrix = null;
        }
        
        return matrix;
    }
  
}
