/*
 * Turns touches on a MovieClipImageView into matrix changes. A double tap cycles the zoom through
 * mid, max and min scale. A pinch scales about the view centre within [minScale, maxScale]. A drag
 * pans by how far the pointers' average position has moved. Each change goes to
 * imageView.suppMatrix and is followed by centerImage, so the crop window stays covered.
 * onTouchEvent feeds the GestureDetector first; only events it does not consume reach the scale
 * and drag handling. Every event is reported as handled.
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class MovieClipImageView$MultiGestureDetector
        extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener
{
    /**
     * Obtained on ACTION_DOWN and recycled and cleared to null on up or cancel; moves are added to
     * it while dragging.
     */
    private VelocityTracker velocityTracker;
    /**
     * Turns true once the pointers' average has moved at least touchSlop from lastX/lastY. It
     * resets when the pointer count changes or a new gesture starts.
     */
    private boolean isDragging;
    private float lastX;
    private float lastY;
    private final float touchSlop;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private MovieClipImageView imageView;
    /**
     * Pointer count of the previous event. A change re-anchors lastX/lastY so that adding or
     * lifting a finger does not make the image jump. Set to 0 on up and cancel.
     */
    private float lastPointerCount;

    public MovieClipImageView$MultiGestureDetector(MovieClipImageView imageView, Context context)
    {
        super();
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, this);
        // Registers this object as the double-tap listener so that onDoubleTap is delivered.
        gestureDetector.setOnDoubleTapListener(this);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // touchSlop is in pixels scaled for this device's density.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        try
        {
            // Target cycle: below midScale goes to midScale, from midScale up to below maxScale
            // goes to maxScale, and anything else goes back to minScale. With 1/2/4, a scale of
            // 2.5 targets 4. The focal point is the view centre.
            float scale = imageView.getScale();
            float x = imageView.getWidth() / 2;
            float y = imageView.getHeight() / 2;

            if (scale < imageView.midScale)
            {
                imageView.post(new MovieClipImageView$AnimatedZoomRunnable(imageView, scale, imageView.midScale, x, y));
            }
            else if (scale >= imageView.midScale && scale < imageView.maxScale)
            {
                imageView.post(new MovieClipImageView$AnimatedZoomRunnable(imageView, scale, imageView.maxScale, x, y));
            }
            else
            {
                imageView.post(new MovieClipImageView$AnimatedZoomRunnable(imageView, scale, imageView.minScale, x, y));
            }
        }
        catch (Exception e)
        {
            // Any exception is swallowed and the tap still counts as handled.
            return true;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        float scale = imageView.getScale();
        float factor = detector.getScaleFactor();
        new StringBuilder().append(factor);
        // Scaling happens only with a drawable and when the pinch moves away from a limit not yet
        // reached: growing below maxScale or shrinking above minScale.
        if ((imageView.getDrawable() != null) && ((scale < imageView.maxScale && factor > 1.0f) || (scale > imageView.minScale && factor < 1.0f)))
        {
            // Clamps the factor so the result stays in range. At scale 3.5, a factor of 1.5 would
            // give 5.25, so the factor becomes 4 / 3.5 ≈ 1.143 and the scale lands on 4.
            if (factor * scale < imageView.minScale)
            {
                factor = imageView.minScale / scale;
            }
            if (factor * scale > imageView.maxScale)
            {
                factor = imageView.maxScale / scale;
            }
            // Scales about the view centre, not the pinch focus.
            imageView.suppMatrix.postScale(factor, factor, imageView.getWidth() / 2, imageView.getHeight() / 2);
            imageView.centerImage();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
    }

    public final boolean onTouchEvent(MotionEvent event)
    {
        // When the GestureDetector returns true, as for a handled double tap, this event skips
        // scaling and dragging.
        if (!gestureDetector.onTouchEvent(event))
        {
            scaleDetector.onTouchEvent(event);
            float x;
            float y;
            int pointerCount = event.getPointerCount();
            y = 0.0F;
            x = 0.0F;
            // Averages all pointers so that a two-finger gesture pans from their midpoint.
            for (int i = 0; i < pointerCount; i++)
            {
                x += event.getX(i);
                y += event.getY(i);
            }

            // A MotionEvent always has at least one pointer, so pointerCount is never zero here.
            x = x / pointerCount;
            y = y / pointerCount;
            if (pointerCount != lastPointerCount)
            {
                isDragging = false;
                if (velocityTracker != null)
                {
                    velocityTracker.clear();
                }
                lastX = x;
                lastY = y;
            }
            lastPointerCount = pointerCount;
            switch (event.getAction())
            {
            // Pointer down/up actions carry index bits and match none of these cases.
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null)
                {
                    velocityTracker = VelocityTracker.obtain();
                }
                else
                {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                lastX = x;
                lastY = y;
                isDragging = false;
                break;
            case MotionEvent.ACTION_UP:
                lastPointerCount = 0;
                if (velocityTracker != null)
                {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                if (velocityTracker != null)
                {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (!isDragging)
                    isDragging = Math.sqrt((dx * dx + dy * dy)) >= (double) touchSlop;
                if (isDragging)
                {
                    if (imageView.getDrawable() != null)
                    {
                        // Pans by the full offset since the anchor; centerImage then pulls the
                        // image back if an edge would enter the crop window.
                        imageView.suppMatrix.postTranslate(dx, dy);
                        imageView.centerImage();
                    }
                    // The anchor moves only while dragging, so small moves before the slop add up
                    // against the original anchor.
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null)
                    {
                        velocityTracker.addMovement(event);
                    }
                }
            }
        }
        return true;
    }
}
