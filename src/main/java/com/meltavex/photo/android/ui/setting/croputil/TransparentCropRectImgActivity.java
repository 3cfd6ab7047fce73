/*
 * Shows one image in a crop view where the user can rotate, mirror, toggle a grid and confirm the
 * crop. onCreate reads the extras and sizes the panels from CropUtil. It then either loads an
 * http(s) URL through CropUtil.loadImage, which answers in onImageLoaded, or decodes a local path;
 * both reach applyCropBitmap, which shows the image, wires the listeners and applies the EXIF
 * turn. On confirm the clipped view is JPEG-encoded into the static pendingImageBytes and, by the
 * "start_methods" extra, saved and sent to PhotoEditActivity, uploaded as the user cover, or saved
 * and returned as "file_path".
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.camera.CameraActivity;
import com.meltavex.photo.android.ui.camera.view.CameraGridCover;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.photo.ExifUtil;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * ILoadImgResult lets CropUtil.loadImage hand remote images back through onImageLoaded.
 */
public class TransparentCropRectImgActivity extends Activity implements
        View.OnClickListener, ILoadImgResult {
    NewClipImageView clipImageView;
    TextView confirmText;
    ImageView rotateButton;
    private LinearLayout confirmLayout;
    private RelativeLayout topPanel;
    private RelativeLayout clipContainer;
    private RelativeLayout bottomPanel;
    private ImageView gridToggleButton;
    private ImageView flipButton;
    private LinearLayout backButton;
    private TextView cancelText;
    /**
     * Comes from the "image_path" extra; besides choosing remote or local loading, it is the file
     * read for EXIF orientation and for the tags copied into the saved crop.
     */
    String imageUrl = "";
    Intent intent = null;
    Bundle extras = null;
    /**
     * Static, so the rotate step carries over between instances of this activity; it cycles 1 to 4
     * and picks the next rotate angle.
     */
    private static int count = 1;
    /**
     * Stays -1 when no extras arrive; confirm acts only on 0, 1 and 3.
     */
    private int startMethod = -1;
    private String savedFilePath = "";
    /**
     * Set from the clipped bitmap on confirm; while either is -1, saveExifAttributes keeps the
     * copied orientation and size tags.
     */
    private int imgHeight = -1;
    private int imgWidth = -1;

    Matrix rotateMatrix;
    ExifInterface exifInterface = null;
    /**
     * The turn taken from the EXIF orientation tag (0, 90, -90 or 180); rotate presses are
     * measured from it.
     */
    private int exifDegree = 0;

    /**
     * Copies the EXIF data of originPath into newPath through ExifUtil. The saved pixels come from
     * the view, which already shows the EXIF turn applied, so orientation is reset to normal and
     * the crop's real size is written. An IOException is only printed, leaving newPath without the
     * tags.
     */
    private void saveExifAttributes(String originPath, String newPath) {
        try {
            ExifInterface exifInterfaceNew = new ExifInterface(newPath);
            new ExifUtil(originPath).getExifData().applyTo(exifInterfaceNew);
            // Confirm sets both sizes before calling this, so from there the tags are always
            // rewritten.
            if (imgHeight != -1 && imgWidth != -1) {
                exifInterfaceNew.setAttribute(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL + "");
                exifInterfaceNew.setAttribute(ExifInterface.TAG_IMAGE_LENGTH,
                        imgHeight + "");
                exifInterfaceNew.setAttribute(ExifInterface.TAG_IMAGE_WIDTH,
                        imgWidth + "");
            }
            exifInterfaceNew.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Static JPEG bytes of the latest confirmed crop; onClick sets them before saveBitmapToFile or
     * the cover upload reads them.
     */
    private static byte[] pendingImageBytes = null;

    /**
     * Names the file after the current time in milliseconds plus ".jpg" inside the crop directory,
     * writes pendingImageBytes, and stores and returns the path. On IOException the path is still
     * returned though the file may be missing or incomplete.
     */
    private String saveBitmapToFile() {
        Date date = new Date();
        savedFilePath = CropUtil.getCropDir()
                + date.getTime() + ".jpg";
        File file = new File(savedFilePath);
        try {
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(pendingImageBytes, 0, pendingImageBytes.length);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Methods.logMessage("cropdebug filepath", savedFilePath);
        return savedFilePath;
    }

    Bitmap sourceBitmap;

    /**
     * A null bitmap cancels the activity. Otherwise the view work is posted to mHandler's queue
     * rather than run inline.
     */
    private void applyCropBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
        } else {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    clipImageView.setImageBitmap(bitmap);
                    new NewClipImageView(getApplicationContext()).clipToCenter();
                    rotateMatrix = new Matrix();
                    // Buttons are only wired here, so they do nothing until an image has been
                    // applied.
                    setClickListeners();
                    try {
                        // If reading fails, exifInterface keeps its earlier value, null the first
                        // time, and the switch below treats null as undefined, giving no turn.
                        exifInterface = new ExifInterface(imageUrl);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    int degree = 0;
                    // ROTATE_270 maps to -90, ROTATE_90 to 90, ROTATE_180 to 180, and every other
                    // value, flips included, to 0; for example a ROTATE_90 tag stores 90 in
                    // exifDegree and rotates the shown image by 90.
                    switch (exifInterface == null ? ExifInterface.ORIENTATION_UNDEFINED
                            : exifInterface.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED)) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = -90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        default:
                            break;
                    }
                    exifDegree = degree;
                    rotateImage(degree);
                }
            });
        }
    }

    /**
     * Does nothing for 0. Otherwise it rebuilds rotateMatrix as a single rotation about
     * NewClipRectView's centre, builds the rotated bitmap from sourceBitmap, which itself stays
     * unrotated, and shows it re-centred. rotateMatrix and sourceBitmap must already be set, as
     * applyCropBitmap does before calling this.
     */
    public void rotateImage(int degree) {
        if (degree != 0) {
            rotateMatrix.reset();
            float y = NewClipRectView.centerY;
            float x = NewClipRectView.centerX;
            new StringBuilder().append(x).append("y").append(y);
            rotateMatrix.postRotate(degree, x, y);
            Bitmap destBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                    sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                    rotateMatrix, true);
            Methods.logMessage("cropdebug", sourceBitmap.getWidth() + "h" + sourceBitmap.getHeight());
            clipImageView.setImageBitmap(destBitmap);
            clipImageView.clipToCenter();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The touch area turns each ACTION_UP into a confirmText click, so tapping below the crop
     * confirms; it consumes every event while confirmText exists.
     */
    public void setClickListeners() {
        rotateButton.setOnClickListener(TransparentCropRectImgActivity.this);
        flipButton.setOnClickListener(TransparentCropRectImgActivity.this);
        gridToggleButton.setOnClickListener(TransparentCropRectImgActivity.this);
        confirmLayout.setOnClickListener(TransparentCropRectImgActivity.this);
        backButton.setOnClickListener(TransparentCropRectImgActivity.this);
        confirmText.setOnClickListener(TransparentCropRectImgActivity.this);
        cancelText.setOnClickListener(TransparentCropRectImgActivity.this);
        touchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (confirmText != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        confirmText.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private LinearLayout touchArea;

    /**
     * 11 is the request code passed to PhotoEditActivity.launch; on RESULT_OK the editor's data
     * becomes this activity's result. Any other outcome keeps the crop screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
            case R.id.btn_cancel_text:
                finish();
                break;
            case R.id.btn_confirm_text:
            case R.id.btn_confirm_crop:
                UmengStatistics.onEvent(PhotoApplication.getApplication(), "ZX-1007");
                // The keyboard is hidden before the crop is taken.
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The crop comes from the view's current state, so rotation and mirroring shown on
                // screen are included; its size feeds the EXIF tags later.
                Bitmap resultBitmap = clipImageView.getClippedBitmap();

                imgHeight = resultBitmap.getHeight();
                imgWidth = resultBitmap.getWidth();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 JPEG; these bytes are what gets saved or uploaded.
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] resultBytes = baos.toByteArray();
                // Methods 1 and 3 return this intent through setResult; for method 0 the editor's
                // result is returned instead through onActivityResult.
                intent = new Intent(TransparentCropRectImgActivity.this, CameraActivity.class);

                pendingImageBytes = resultBytes;
                // Recycled once the bytes exist; the bitmap must not be used after this.
                resultBitmap.recycle();

                // getInt gives 0 when the extras lack "start_methods", so that case takes the
                // save-and-edit path.
                if (startMethod != -1) {
                    if (startMethod == 0) {
                        savedFilePath = saveBitmapToFile();
                        // imageUrl supplies the tags written into the new file.
                        saveExifAttributes(imageUrl, savedFilePath);
                        PhotoEditActivity.launch(this,
                                11, 202, savedFilePath, 0, tagName, false);


                    } else if (startMethod == 1) {
                        UserInfo info = UserInfo.getInstance();
                        info.clearAccounts(this);
                        // uploadResponse handles the reply and finishes the activity on success.
                        ServiceProvider.setUserCover(pendingImageBytes,
                                uploadResponse
                        );
                    } else if (startMethod == 3) {
                        savedFilePath = saveBitmapToFile();
                        TransparentCropRectImgActivity.this.extras = new Bundle();
                        TransparentCropRectImgActivity.this.extras.putString(
                                "file_path", savedFilePath
                        );

                        intent.putExtras(TransparentCropRectImgActivity.this.extras);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                break;

            case R.id.btn_grid_toogle:
                // Swaps the grid's visibility and the icon that shows its state.
                if (gridCover.getVisibility() == View.VISIBLE) {
                    gridCover.setVisibility(View.INVISIBLE);
                    gridToggleButton.setImageResource(R.drawable.camera_grid_off);
                } else {
                    gridCover.setVisibility(View.VISIBLE);
                    gridToggleButton.setImageResource(R.drawable.camera_grid_on);
                }
                break;
            case R.id.btn_rotate:
                rotateMatrix.reset();
                float y = NewClipRectView.centerY;
                float x = NewClipRectView.centerX;
                new StringBuilder().append(x).append("y").append(y);
                // Each press rotates sourceBitmap, after its EXIF turn, by one more quarter turn
                // than the last. The angle is not added to the matrix, because reset() clears it first.
                rotateMatrix.postRotate(exifDegree - 90 * count, x, y);
                count++;
                // With exifDegree 90, presses give angles 0, -90, -180, -270, then count wraps and
                // the next press gives 0 again.
                if (count > 4) {
                    count = 1;
                }
                // Built from sourceBitmap, not from the shown image, so a mirror done earlier does
                // not carry into the rotated result.
                Bitmap result = Bitmap.createBitmap(sourceBitmap, 0, 0,
                        sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                        rotateMatrix, true);
                Methods.logMessage("cropdebug", sourceBitmap.getWidth() + "h" + sourceBitmap.getHeight());
                clipImageView.setImageBitmap(result);
                clipImageView.clipToCenter();
                break;
            case R.id.btn_mirror:
                UmengStatistics.onEvent(PhotoApplication.getApplication(), "ZX-1001");
                // Mirrors what is shown rather than sourceBitmap, so any rotation stays; a
                // drawable that is not a BitmapDrawable is first drawn into a new ARGB_8888 bitmap
                // of its intrinsic size.
                Drawable drawable = clipImageView.getDrawable();
                Bitmap bitmap = null;
                if (drawable instanceof BitmapDrawable) {
                    bitmap =  ((BitmapDrawable) drawable).getBitmap();
                } else {
                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    if (w > 0 && h > 0) {
                        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                    }
                }
                Matrix m = new Matrix();
                // Row-major 3x3 values: only scaleX is -1, so x becomes -x; createBitmap places
                // the mapped bounds back at the origin, giving a horizontal mirror.
                float values[] = {-1, 0, 0, 0, 1, 0, 0, 0, 1};
                m.setValues(values);
                System.out.println("matrix:" + m.toString());
                Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, true);
                clipImageView.setImageBitmap(mirrored);
                break;
            default:
                break;
        }
    }

    private Handler mHandler = new Handler();
    /**
     * Handles the setUserCover reply; anything but a JSON object is ignored. If
     * handleResponseWithToast returns true and code is 0, it toasts success, returns the "url" as
     * "cover_url" in the intent built on confirm, and finishes. If it returns false, the
     * response's "msg" is toasted. A true result with any other code leaves the screen open.
     */
    private INetResponse uploadResponse = new INetResponse() {

        @Override
        public void onResponse(INetRequest request, JsonValue response) {
            if (!(response instanceof JsonObject)) {
                return;
            }
            JsonObject resObj = (JsonObject) response;
            if (ServiceError.handleResponseWithToast(resObj, true)) {

                if (resObj.getLong("code") == 0) {
                    //封面上传成功
                    Methods.showShortToast(getResources().getString(R.string.setting_upload_cover_success));
                    String url = resObj.getString("url");
                    UserInfo.getInstance().ignoreString(url);
                    extras = new Bundle();
                    extras.putString("cover_url", url);

                    intent.putExtras(extras);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                String msg = resObj.getString("msg");
                Methods.showShortToast(msg);
            }
        }


    };
    private CameraGridCover gridCover;
    private String tagName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newdesktop_crop);
        clipImageView = (NewClipImageView) findViewById(R.id.clip_view);
        confirmLayout = (LinearLayout) findViewById(R.id.btn_confirm_crop);
        rotateButton = (ImageView) findViewById(R.id.btn_rotate);
        flipButton = (ImageView) findViewById(R.id.btn_mirror);
        gridToggleButton = (ImageView) findViewById(R.id.btn_grid_toogle);
        topPanel = (RelativeLayout) findViewById(R.id.crop_top_bar);
        backButton = (LinearLayout) findViewById(R.id.left_btn);
        clipContainer = (RelativeLayout) findViewById(R.id.clip_container);
        bottomPanel = (RelativeLayout) findViewById(R.id.btn_bar);
        int topHeight = topPanel.getHeight();
        gridCover = (CameraGridCover) findViewById(R.id.grid_cover);
        intent = getIntent();
        confirmText = (TextView) findViewById(R.id.btn_confirm_text);
        cancelText = (TextView) findViewById(R.id.btn_cancel_text);
        touchArea = (LinearLayout) findViewById(R.id.touch_area);
        if (intent != null) {
            extras = intent.getExtras();
            if (extras != null) {

                String url = extras.getString("image_path");
                // getInt returns 0 when this key is absent.
                startMethod = extras.getInt("start_methods");
                tagName = extras.getString("tagName");
                imageUrl = url;
                final int index = extras.getInt("value_default_filter_index");
            }
        }
        Methods.logMessage("cropdebug", imageUrl);
        clipImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //计算尺寸
        CropUtil.initDisplay(TransparentCropRectImgActivity.this);
        CropUtil.initScreenSize(this);
        //重绘相关尺寸
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) gridCover.getLayoutParams();
        topParams.height = CropUtil.cropHeight;
        gridCover.setLayoutParams(topParams);

        ViewGroup.LayoutParams clipParams = clipContainer.getLayoutParams();
        clipParams.height = CropUtil.cropHeight;
        clipContainer.setLayoutParams(clipParams);

        ViewGroup.LayoutParams params = bottomPanel.getLayoutParams();
        // The bottom panel gets what remains under the crop after 50dp and 65dp; if those came to
        // 150 and 195 px on a 1920 px screen with cropHeight 1080, it would be 1920-1080-150-195 =
        // 495 px.
        params.height = CropUtil.screenHeight - CropUtil.cropHeight
                - CropUtil.dpToPixels(50)-CropUtil.dpToPixels(65);
        bottomPanel.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = touchArea.getLayoutParams();
        // Only 50dp is taken off here, so with the same numbers the touch area is 690 px, 195 px
        // taller than the bottom panel.
        params1.height = CropUtil.screenHeight - CropUtil.cropHeight
                - CropUtil.dpToPixels(50);
        touchArea.setLayoutParams(params1);
        // Only these two prefixes count as remote; remote images come back in onImageLoaded,
        // anything else is decoded as a local path.
        if (imageUrl.startsWith("http://")
                || imageUrl.startsWith("https://")) {
            CropUtil.loadImage(imageUrl, this);
        } else {
            // If decoding yields null, applyCropBitmap cancels and finishes.
            sourceBitmap = CropUtil.decodeBitmap(imageUrl,
                    CropUtil.cropHeight);
            applyCropBitmap(sourceBitmap);
        }
    }

    /**
     * Marks the crop screen closed through SettingManagerChannal and recycles sourceBitmap unless
     * that has already happened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        new SettingManagerChannal().setCropRectClose(true);
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through cancelText's click, so it closes the screen the same way the cancel
        // button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelText != null) {
                cancelText.performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Remote images are scaled to cropHeight, kept as sourceBitmap, and then take the same path as
     * local ones.
     */
    @Override
    public void onImageLoaded(final Bitmap bitmap) {
        //得到裁边的长
        sourceBitmap = CropUtil.scaleBitmap(bitmap,
                CropUtil.cropHeight);

        applyCropBitmap(sourceBitmap);
    }
}
