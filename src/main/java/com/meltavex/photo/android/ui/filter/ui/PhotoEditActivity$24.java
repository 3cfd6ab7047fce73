/*
 * Background thread that rebuilds the full-size edited image and writes it as a JPEG named by
 * fileName. It picks a source bitmap from the activity's state, then runs up to three GPU passes
 * in order: preset filter, fine-tuning, strength blend. Each pass reads savedBitmap and replaces
 * it. On success it reports the save, asks the media scanner to index the file and posts a delayed
 * UI step. After a normal run or a caught Exception it clears the processing flag, but the
 * out-of-memory path returns before that.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.photo.android.ui.filter.RenrenFilter;
import com.meltavex.photo.android.ui.photo.ExifUtil;
import com.meltavex.photo.android.ui.photo.MultiImageManager;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.utils.Methods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoEditActivity$24 extends Thread
{
    /**
     * Joined to the save directory by plain string concatenation, with no separator added in
     * between.
     */
    private String fileName;
    /**
     * Read by the Runnables this thread posts, which reach the activity through this field.
     */
    final PhotoEditActivity activity;

    PhotoEditActivity$24(final PhotoEditActivity activity, final String fileName) {
        super();
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        FileOutputStream fileOutputStream = null;
        // set once the bitmap has been written to the file
        boolean saved = false;
        try {
            // A cropped image uses originalBitmap limited in width. Otherwise the bitmap is
            // reloaded by photoFrom: 201 and 202 through loadImageBitmap, 203 through
            // loadCameraBitmap. With no crop and any other photoFrom, savedBitmap keeps what it
            // held before.
            if (this.activity.cropApplied) {
                this.activity.savedBitmap = this.activity.limitBitmapWidth(this.activity.originalBitmap);
            }
            else if (this.activity.photoFrom == 202) {
                this.activity.savedBitmap = this.activity.loadImageBitmap();
            }
            else if (this.activity.photoFrom == 203) {
                this.activity.savedBitmap = PhotoEditActivity.loadCameraBitmap(this.activity);
            }
            else if (this.activity.photoFrom == 201) {
                this.activity.savedBitmap = this.activity.loadImageBitmap();
            }
            // The preset filter comes from the cartoon list when cartoonFilterScroll is visible
            // (getVisibility 0 is View.VISIBLE); otherwise it comes from the regular filter list.
            if (this.activity.hasDefaultFilter) {
                this.activity.gpuImage.setImage(this.activity.savedBitmap);
                if (this.activity.cartoonFilterScroll.getVisibility() == 0) {
                    this.activity.gpuImage.setFilter(RenrenFilter.createFilter(this.activity.cartoonFilterGroupList.getSelectedItem().filterType));
                }
                else {
                    this.activity.gpuImage.setFilter(RenrenFilter.createFilter(this.activity.filterGroupList.getSelectedItem().filterType));
                }
                this.activity.savedBitmap = this.activity.gpuImage.getFilteredBitmap();
            }
            // Fine-tuning is rebuilt from fineTuningParam and applied on top of the preset result.
            // The new filter is also stored in gpuFilter.
            if (this.activity.hasEdited) {
                this.activity.gpuFilter = RenrenFilter.createFineTuningFilter(this.activity.fineTuningParam);
                this.activity.gpuImage.setImage(this.activity.savedBitmap);
                this.activity.gpuImage.setFilter(this.activity.gpuFilter);
                this.activity.savedBitmap = this.activity.gpuImage.getFilteredBitmap();
            }
            // Runs only when a filter was applied and lastFilterStrength is not 100. The strength
            // is a percent, so 60 gives an alpha of 0.6.
            if (this.activity.filterApplied && this.activity.lastFilterStrength != 100) {
                this.activity.gpuImage.setImage(this.activity.savedBitmap);
                this.activity.gpuImage.setFilter(RenrenFilter.createAlphaFilter(this.activity.savedBitmap, (float)(this.activity.lastFilterStrength / 100.0)));
                this.activity.savedBitmap = this.activity.gpuImage.getFilteredBitmap();
            }
            // For a photoFrom other than 201, 202 or 203, savedFile stays null. The
            // FileOutputStream constructor then throws NullPointerException, which lands in the
            // Exception catch with saved still false.
            File savedFile = null;
            if (this.activity.photoFrom == 201) {
                PhotoEditActivity.prepareCameraSaveDir(this.activity);
                savedFile = new File(this.activity.cameraSavePath + this.fileName);
            }
            else if (this.activity.photoFrom == 203 || this.activity.photoFrom == 202) {
                PhotoEditActivity.prepareSaveDir(this.activity);
                savedFile = new File(this.activity.pxCameraSavePath + this.fileName);
            }
            fileOutputStream = new FileOutputStream(savedFile);
            PhotoEditActivity.prepareSaveFile(savedFile.getAbsolutePath());
            // With frameTabShown the bitmap goes through rotateForSave before encoding. A quality
            // of 100 is the highest JPEG quality.
            if (this.activity.frameTabShown) {
                PhotoEditActivity.rotateForSave(this.activity, this.activity.savedBitmap).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            else {
                this.activity.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            // Set right after encoding. If the EXIF copy or image id lookup below then throws, the
            // save still counts as done, though photoInfoList is left unchanged.
            saved = true;
            // EXIF is copied only when there is a source imagePath. The front-camera orientation
            // fix applies only when no frame rotation ran and the image was not cropped.
            if (!TextUtils.isEmpty(this.activity.imagePath) && !TextUtils.isEmpty(savedFile.getAbsolutePath())) {
                ExifUtil.copyExif(this.activity.imagePath, savedFile.getAbsolutePath());
                if (!this.activity.frameTabShown && PhotoEditActivity.isFrontCamera && !this.activity.cropped) {
                    ExifUtil.fixFrontCameraOrientation(savedFile.getAbsolutePath());
                }
            }
            // The returned Integer is unboxed; if it is null, that throws NullPointerException,
            // which is caught below before photoInfoList is touched.
            final Integer imageId = MultiImageManager.getImageId(this.activity, savedFile.getAbsolutePath());
            final PhotoInfoModel photoInfoModel = new PhotoInfoModel(imageId.intValue(), savedFile.getAbsolutePath());
            // Afterwards photoInfoList holds exactly this one saved photo.
            this.activity.photoInfoList.clear();
            this.activity.photoInfoList.add(photoInfoModel);
        }
        catch (OutOfMemoryError outOfMemoryError) {
            // out of memory: tell the user and close the editor
            outOfMemoryError.printStackTrace();
            System.gc();
            Methods.showToast("\u5185\u5b58\u4e0d\u8db3\uff0c\u6682\u65f6\u4e0d\u80fd\u4fdd\u5b58\u56fe\u7247\u3002", false);
            // The return skips the saved branch and the setProcessing(false) call at the end of
            // run.
            this.activity.runOnUiThread(new PhotoEditActivity$24$1(this));
            return;
        }
        catch (Exception ex) {
            // Other exceptions are only logged. If encoding never finished, saved stays false, and
            // no scan or success step follows.
            ex.printStackTrace();
        }
        finally {
            // The finally block runs on every exit, including the out-of-memory return, so the
            // stream is flushed and closed whenever it was opened.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
        if (saved) {
            // This path uses the directory the file was written to.
            PhotoEditActivity.onImageSaved(this.activity, this.activity.imagePath, (this.activity.photoFrom == 201 ? this.activity.cameraSavePath : this.activity.pxCameraSavePath) + this.fileName);
            if (this.activity.photoFrom == 201) {
                this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + this.activity.cameraSavePath + this.fileName)));
            }
            else if (this.activity.photoFrom == 203 || this.activity.photoFrom == 202) {
                this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + this.activity.pxCameraSavePath + this.fileName)));
            }
            // The success Runnable is queued for 300 ms later. This thread does not wait for it
            // and goes straight on to clear the processing flag.
            this.activity.handler.postDelayed(new PhotoEditActivity$24$2(this), 300L);
        }
        // Reached after both success and caught exceptions, so the activity leaves its processing
        // state either way.
        PhotoEditActivity.setProcessing(this.activity, false);
    }
}
