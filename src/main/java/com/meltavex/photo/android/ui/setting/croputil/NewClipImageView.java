package com.meltavex.photo.android.ui.setting.croputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.graphics.drawable.Drawable;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * The photo under a square crop window (the view's shorter side, centred, as NewClipRectView
 * draws it): dragged and pinched, it always covers the window. clipToCenter fits it to the window
 * again; getClippedBitmap returns what the window shows. A photo may also come by URI
 * (setImageUri), loaded by the image loader.
 */
public class NewClipImageView extends AutoAttachRecyclingImageView {

    /**
     * The highest zoom, as a multiple of minScale, the scale that just covers the window.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;
    private float minScale = 1f;

    public NewClipImageView(Context context) {
        this(context, null);
    }

    public NewClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matrix mode is needed for setImageMatrix to place the photo.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamps the factor so the scale stays between minScale and 4 × minScale. For
                // example, at 2 × minScale a gesture factor of 3 is cut to 2, giving 4 × minScale.
                float factor = Math.max(minScale / scale, Math.min(MAX_SCALE * minScale / scale, detector.getScaleFactor()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Zooming about the fingers can pull an edge inside the window, so it is pushed
                // back.
                keepWindowCovered();
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // onScroll distances are the previous position minus the new one, hence the
                // negation.
                matrix.postTranslate(-dx, -dy);
                keepWindowCovered();
                return true;
            }
        });
    }

    /** The photo is placed by this view's matrix: a centre-crop asked for is what clipToCenter does. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipToCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        clipToCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags are ignored during a pinch so two fingers do not also pan the photo.
        if (!scaleDetector.isInProgress()) {
            dragDetector.onTouchEvent(event);
        }
        return true;
    }

    private RectF window() {
        // Example: a 1080x1920 view gives the window (0, 420, 1080, 1500).
        float side = Math.min(getWidth(), getHeight());
        return new RectF((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
    }

    /** Scales the photo to just cover the window and centres it on the window. */
    public final void clipToCenter() {
        Drawable drawable = getDrawable();
        // Does nothing until the view has a size and a drawable with a size. Both onSizeChanged
        // and setImageDrawable call this, so whichever comes last does the fit.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        RectF window = window();
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        // The larger ratio makes both sides cover the window. For example, a 2000x1500 photo in a
        // 1080 window gives max(0.54, 0.72) = 0.72, so the photo is shown at 1440x1080.
        minScale = Math.max(window.width() / w, window.height() / h);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate(window.centerX() - w * minScale / 2, window.centerY() - h * minScale / 2);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // X scale alone is enough because the matrix only ever gets uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    private void keepWindowCovered() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        RectF window = window();
        // Because the scale never drops below minScale, the photo is at least as large as the
        // window. So at most one edge per axis can be inside the window, and it is moved back to
        // the window's edge.
        float dx = rect.left > window.left ? window.left - rect.left : rect.right < window.right ? window.right - rect.right : 0;
        float dy = rect.top > window.top ? window.top - rect.top : rect.bottom < window.bottom ? window.bottom - rect.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /** The part of the photo inside the window, at the size it is shown. */
    public final Bitmap getClippedBitmap() {
        RectF window = window();
        // At least 1x1, so createBitmap never gets a zero size.
        Bitmap clipped = Bitmap.createBitmap(Math.max(1, (int) window.width()), Math.max(1, (int) window.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        // Translating first maps the window's top-left to the bitmap's origin before the photo's
        // matrix applies.
        canvas.translate(-window.left, -window.top);
        canvas.concat(matrix);
        if (getDrawable() != null) {
            getDrawable().draw(canvas);
        }
        return clipped;
    }
}
