package com.meltavex.photo.android.ui.setting.croputil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a photo to the film frame: the photo is panned and zoomed under the wide window of
 * MovieClipRectView, and the window's part goes on to the photo editor. topBarHeight is the top
 * bar's height, which MovieClipImageView counts in when it places the window.
 */
public class MovieCropRectImgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, and 0 until the top bar has been laid out and measured.
     */
    public static float topBarHeight = 0;

    private MovieClipImageView clipView;
    private String imagePath;
    private int filterIndex;
    private String tagName;

    /** Opens the cropper on the photo at path; filterIndex and tagName go on to the editor. */
    public static void show(Activity activity, String path, int filterIndex, String tagName) {
        Intent intent = new Intent(activity, MovieCropRectImgActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("value_default_filter_index", filterIndex);
        intent.putExtra("tagName", tagName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView; Android refuses it afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_crop_rect_img);
        imagePath = getIntent().getStringExtra("image_path");
        filterIndex = getIntent().getIntExtra("value_default_filter_index", 0);
        tagName = getIntent().getStringExtra("tagName");
        clipView = (MovieClipImageView) findViewById(R.id.movie_crop_image);
        final RelativeLayout topBar = (RelativeLayout) findViewById(R.id.movie_crop_top_bar);
        // Posted so that it runs after the first layout, when the bar's height is known.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                topBarHeight = topBar.getHeight();
                clipView.centerImage(); // the photo covers the window below the bar from the start
            }
        });
        findViewById(R.id.movie_crop_back).setOnClickListener(this);
        findViewById(R.id.movie_crop_confirm).setOnClickListener(this);
        // Must run before decodeBitmap and before getCropDir is used, because it sets screenWidth
        // and the crop folder.
        CropUtil.init(this);
        // Decoded no smaller than needed for the screen width on its shorter side.
        Bitmap bitmap = CropUtil.decodeBitmap(imagePath, CropUtil.screenWidth);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        clipView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.movie_crop_back) {
            finish();
            return;
        }
        Bitmap cropped = clipView.getCroppedBitmapWithLayout();
        // Timestamped names keep crops apart. CropUtil.clearCache removes them.
        String path = CropUtil.getCropDir() + System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream out = new FileOutputStream(path);
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be written, the user stays on this screen.
            return;
        }
        // The editor gets the saved file plus the filter index and tag name passed in. This screen
        // closes, so going back from the editor skips it.
        PhotoEditActivity.launch(this, 11, 202, path, filterIndex, tagName, false);
        finish();
    }
}
