/*
 * Applies quarter-turn rotations and mirror flips to a full bitmap and its preview, replacing each
 * with a transformed copy, and reports the pair to PhotoRotateListener after every button press.
 * It tracks the net angle and each flip toggle, so isModified can tell whether the result differs
 * from the starting image. Bitmaps come in through setBitmaps, which the activity calls whenever
 * another tool changes the image.
 */
package com.meltavex.photo.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.photo.android.R;

public class PhotoToolsRotateComponent extends LinearLayout implements View.OnClickListener {

    private Bitmap bitmap;
    private Bitmap previewBitmap;

    private View rotateLeftButton;
    private View rotateRightButton;
    private View flipHorizontalButton;
    private View flipVerticalButton;

    /**
     * Running sum of the applied angles and may go negative; Java % keeps the sign, so four left
     * turns give -360 % 360 = 0.
     */
    private int rotationDegrees = 0;
    private boolean isFlippedH = false;
    private boolean isFlippedV = false;

    private PhotoRotateListener listener;

    public PhotoToolsRotateComponent(Context context) {
        super(context);
    }

    public PhotoToolsRotateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * createBitmap with filtering on returns a rotated copy; a 90° turn of 4000x3000 gives
     * 3000x4000. With no preview, the preview becomes the same object as the rotated full bitmap.
     * The angle counter changes only if no Throwable was thrown.
     */
    private void rotateBy(int angle) {
        try {
            Matrix m = new Matrix();
            m.postRotate(angle);
            if (bitmap != null) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            if (previewBitmap != null) {
                previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(),
                        m, true);
            } else {
                previewBitmap = bitmap;
            }
            rotationDegrees += angle;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void flipHorizontal() {
        try {
            Matrix m = new Matrix();
            // Row-major 3x3 matrix that scales x by -1; createBitmap moves the mapped bounds back
            // to the origin, so no translation term is needed.
            float[] values = { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
            m.setValues(values);

            if (bitmap != null) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            if (previewBitmap != null) {
                previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(),
                        m, true);
            } else {
                previewBitmap = bitmap;
            }
            isFlippedH = !isFlippedH;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void flipVertical() {
        try {
            Matrix m = new Matrix();
            // Scales y by -1 to mirror top to bottom, with the same origin handling as
            // flipHorizontal.
            float[] values = { 1, 0, 0, 0, -1, 0, 0, 0, 1 };
            m.setValues(values);

            if (bitmap != null) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            if (previewBitmap != null) {
                previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(),
                        m, true);
            } else {
                previewBitmap = bitmap;
            }
            isFlippedV = !isFlippedV;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setBitmaps(Bitmap bitmap, Bitmap previewBitmap) {
        this.bitmap = bitmap;
        this.previewBitmap = previewBitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rotate_left_btn:
                rotateBy(-90);
                break;
            case R.id.rotate_right_btn:
                rotateBy(90);
                break;
            case R.id.flip_horizontal_btn:
                flipHorizontal();
                break;
            case R.id.flip_vertical_btn:
                flipVertical();
                break;
        }
        // Called after every click, even when a transform failed, in which case the unchanged
        // bitmaps are reported.
        if (listener != null) {
            listener.onPhotoRotated(bitmap, previewBitmap);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rotateLeftButton = findViewById(R.id.rotate_left_btn);
        rotateRightButton = findViewById(R.id.rotate_right_btn);
        flipHorizontalButton = findViewById(R.id.flip_horizontal_btn);
        flipVerticalButton = findViewById(R.id.flip_vertical_btn);

        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);
    }

    /**
     * Worked cases: 90 four times sums to 360, and 360 % 360 = 0, so that is unmodified; two
     * horizontal flips toggle back to false. A 180° turn plus both flips gives the same pixels but
     * reports modified.
     */
    public boolean isModified() {
        boolean modified = false;
        modified |= ((rotationDegrees % 360) != 0);
        modified |= isFlippedH;
        modified |= isFlippedV;
        return modified;
    }

    public void setOnPhotoRotateListener(PhotoRotateListener listener) {
        this.listener = listener;
    }
}
