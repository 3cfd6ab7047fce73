package com.meltavex.photo.android.ui.gallery;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * Zoom and pan for an ImageView: pinch and double tap scale the photo, a drag moves it, a tap and a long press
 * are reported. The view is switched to a MATRIX scale type; the logical scale type only sets the base fit.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTouchMoveListener {
        void onPhotoTouchMove(View v, float dx, float dy, boolean isTopEdge, boolean isBottomEdge);
    }

    public interface OnViewTapListener {
        void onViewTap();
    }

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private OnPhotoTouchMoveListener touchMoveListener;
    private OnViewTapListener viewTapListener;
    private View.OnLongClickListener longClickListener;
    private float lastX, lastY;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        // A photo view sets MATRIX itself and routes its scale type here; a plain view gives its type up.
        if (!(view instanceof IPhotoView)) {
            if (view.getScaleType() != ScaleType.MATRIX) {
                scaleType = view.getScaleType();
            }
            view.setScaleType(ScaleType.MATRIX);
        }
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    update();
                }
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scaleToFactor(getScale() > MIN_SCALE ? MIN_SCALE : MAX_SCALE / 2);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null && imageView != null) {
                    longClickListener.onLongClick(imageView);
                }
            }
        });
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * factor));
                factor = target / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        update();
    }

    public final void setOnPhotoTouchMoveListener(OnPhotoTouchMoveListener listener) {
        touchMoveListener = listener;
    }

    public final void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public final void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public final ScaleType getScaleType() {
        return scaleType;
    }

    public final void setScaleType(ScaleType type) {
        if (type != null && type != ScaleType.MATRIX) {
            scaleType = type;
            update();
        }
    }

    /** Multiplies the current zoom by the factor, within the limits; returns the new zoom. */
    public final float scaleByFactor(float scaleFactor) {
        return scaleToFactor(getScale() * scaleFactor);
    }

    /** Sets the zoom around the view's centre, within the limits; returns the new zoom. */
    public final float scaleToFactor(float scaleFactor) {
        if (imageView == null) {
            return 1f;
        }
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scaleFactor));
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
        applyMatrix();
        return target;
    }

    /** Recomputes the base fit after the drawable or the size changed and resets the zoom. */
    public final void update() {
        if (imageView == null) {
            return;
        }
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth(), vh = imageView.getHeight();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            if (scaleType == ScaleType.CENTER_INSIDE && src.width() <= vw && src.height() <= vh) {
                baseMatrix.postTranslate((vw - src.width()) / 2f, (vh - src.height()) / 2f);
            } else if (scaleType == ScaleType.CENTER_CROP) {
                float s = Math.max(vw / src.width(), vh / src.height());
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((vw - src.width() * s) / 2f, (vh - src.height() * s) / 2f);
            } else {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        applyMatrix();
    }

    public final void cleanup() {
        if (imageView != null) {
            imageView.setOnTouchListener(null);
        }
        imageView = null;
        touchMoveListener = null;
        viewTapListener = null;
        longClickListener = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getX() - lastX, dy = event.getY() - lastY;
                    suppMatrix.postTranslate(dx, dy);
                    applyMatrix();
                    RectF r = getDisplayRect();
                    if (touchMoveListener != null && r != null) {
                        touchMoveListener.onPhotoTouchMove(v, dx, dy, r.top >= 0, r.bottom <= imageView.getHeight());
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the photo inside the view where it fits, then shows base x zoom. */
    private void applyMatrix() {
        if (imageView == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF r = getDisplayRect();
        if (r != null) {
            int vw = imageView.getWidth(), vh = imageView.getHeight();
            float dx = 0, dy = 0;
            if (r.width() <= vw) {
                dx = (vw - r.width()) / 2f - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < vw) {
                dx = vw - r.right;
            }
            if (r.height() <= vh) {
                dy = (vh - r.height()) / 2f - r.top;
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < vh) {
                dy = vh - r.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        imageView.setImageMatrix(drawMatrix);
    }
}
