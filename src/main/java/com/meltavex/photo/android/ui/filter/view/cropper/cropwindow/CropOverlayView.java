package com.meltavex.photo.android.ui.filter.view.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.photo.android.ui.filter.view.cropper.cropwindow.edge.Edge;

/**
 * The crop window drawn over the photo: the area outside it is dimmed, its border and (per the
 * guidelines mode: 0 never, 1 while touched, 2 always) its thirds are drawn. Dragging near an edge
 * or corner moves that edge; dragging inside moves the window. With a fixed aspect ratio the
 * window keeps aspectRatioX:aspectRatioY. The window stays inside the bitmap's rect.
 */
public class CropOverlayView extends View {

    /**
     * Smallest width or height, in pixels, that dragging a single edge can leave.
     */
    private static final float MIN_SIZE = 40;

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint guidelinePaint = new Paint();
    /**
     * Empty until setBitmapRect. With an empty rect the window collapses to a point at 0,0.
     */
    private Rect bitmapRect = new Rect();
    /**
     * 1 shows the thirds only while dragging.
     */
    private int guidelines = 1;
    private boolean fixAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private Edge[] dragged;
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // About 69% opaque black (0xB0 of 0xFF).
        dimPaint.setColor(Color.argb(0xB0, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        guidelinePaint.setColor(Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
        guidelinePaint.setStrokeWidth(1);
    }

    public void setInitialAttributeValues(int guidelines, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
        this.guidelines = guidelines;
        this.fixAspectRatio = fixAspectRatio;
        // Ratio parts are at least 1, so the ratio never divides by zero.
        this.aspectRatioX = Math.max(1, aspectRatioX);
        this.aspectRatioY = Math.max(1, aspectRatioY);
    }

    public void setBitmapRect(Rect bitmapRect) {
        this.bitmapRect = bitmapRect;
        // Every change to the bitmap rect or the ratio resets the window and drops the user's
        // crop.
        resetCropOverlayView();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetCropOverlayView();
    }

    public void setAspectRatioX(int aspectRatioX) {
        this.aspectRatioX = Math.max(1, aspectRatioX);
        resetCropOverlayView();
    }

    public void setAspectRatioY(int aspectRatioY) {
        this.aspectRatioY = Math.max(1, aspectRatioY);
        resetCropOverlayView();
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** Puts the window back to the largest one (of the aspect ratio, if fixed) centred in the bitmap. */
    public void resetCropOverlayView() {
        float width = bitmapRect.width();
        float height = bitmapRect.height();
        // Example: bitmap 800x600 at ratio 1:1. 800/600 > 1, so width becomes 600 and the window
        // is 600x600, centred.
        if (fixAspectRatio && width > 0 && height > 0) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        // Edge coordinates are static in the enum, so this sets the one shared crop window.
        Edge.LEFT.setCoordinate(bitmapRect.exactCenterX() - width / 2);
        Edge.RIGHT.setCoordinate(bitmapRect.exactCenterX() + width / 2);
        Edge.TOP.setCoordinate(bitmapRect.exactCenterY() - height / 2);
        Edge.BOTTOM.setCoordinate(bitmapRect.exactCenterY() + height / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = Edge.LEFT.getCoordinate(), t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate(), b = Edge.BOTTOM.getCoordinate();
        // Four bands: full width above and below, then left and right only between top and bottom,
        // so no area is dimmed twice.
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, t, dimPaint);
        canvas.drawRect(bitmapRect.left, b, bitmapRect.right, bitmapRect.bottom, dimPaint);
        canvas.drawRect(bitmapRect.left, t, l, b, dimPaint);
        canvas.drawRect(r, t, bitmapRect.right, b, dimPaint);
        // 2 always shows the thirds; 1 only while an edge or the window is dragged; any other
        // value never.
        if (guidelines == 2 || (guidelines == 1 && dragged != null)) {
            for (int i = 1; i < 3; i++) {
                // Lines at one and two thirds of the width and height.
                canvas.drawLine(l + (r - l) * i / 3, t, l + (r - l) * i / 3, b, guidelinePaint);
                canvas.drawLine(l, t + (b - t) * i / 3, r, t + (b - t) * i / 3, guidelinePaint);
            }
        }
        // Border drawn last so it lies over the dim and the guidelines.
        canvas.drawRect(l, t, r, b, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // pick may return null. The touch is still consumed, so the up event arrives and
            // resets the state.
            dragged = pick(event.getX(), event.getY());
            lastX = event.getX();
            lastY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (dragged != null) {
                // Moves by the delta since the last event, not since the down event, so a clamp on
                // one event is not carried into the next.
                drag(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragged = null;
            getParent().requestDisallowInterceptTouchEvent(false);
            invalidate();
            return true;
        default:
            return false;
        }
    }

    /** The edges near the touch (one, or two at a corner); all four when inside; null outside. */
    private Edge[] pick(float x, float y) {
        // 24 dp grab distance; at density 2 that is 48 px.
        float slop = 24 * getResources().getDisplayMetrics().density;
        boolean left = Math.abs(x - Edge.LEFT.getCoordinate()) < slop, right = Math.abs(x - Edge.RIGHT.getCoordinate()) < slop;
        boolean top = Math.abs(y - Edge.TOP.getCoordinate()) < slop, bottom = Math.abs(y - Edge.BOTTOM.getCoordinate()) < slop;
        // When the window is narrower than the slop, left wins over right and top over bottom.
        Edge horizontal = left ? Edge.LEFT : right ? Edge.RIGHT : null;
        Edge vertical = top ? Edge.TOP : bottom ? Edge.BOTTOM : null;
        if (horizontal != null && vertical != null) {
            return new Edge[] {horizontal, vertical};
        }
        if (horizontal != null || vertical != null) {
            return new Edge[] {horizontal != null ? horizontal : vertical};
        }
        if (x > Edge.LEFT.getCoordinate() && x < Edge.RIGHT.getCoordinate() && y > Edge.TOP.getCoordinate() && y < Edge.BOTTOM.getCoordinate()) {
            // All four edges means moving the whole window; drag treats a length of 4 as that
            // case.
            return Edge.values();
        }
        return null;
    }

    private void drag(float dx, float dy) {
        if (dragged.length == 4) {
            // Clamps the delta so the window keeps its size inside bitmapRect. Example: left 10 px
            // inside and dx -30 gives dx -10.
            dx = Math.max(bitmapRect.left - Edge.LEFT.getCoordinate(), Math.min(bitmapRect.right - Edge.RIGHT.getCoordinate(), dx));
            dy = Math.max(bitmapRect.top - Edge.TOP.getCoordinate(), Math.min(bitmapRect.bottom - Edge.BOTTOM.getCoordinate(), dy));
            Edge.LEFT.setCoordinate(Edge.LEFT.getCoordinate() + dx);
            Edge.RIGHT.setCoordinate(Edge.RIGHT.getCoordinate() + dx);
            Edge.TOP.setCoordinate(Edge.TOP.getCoordinate() + dy);
            Edge.BOTTOM.setCoordinate(Edge.BOTTOM.getCoordinate() + dy);
            return;
        }
        // Each edge is held inside the bitmap and at least MIN_SIZE from its opposite edge.
        // Example: right at 300 and left dragged to 280 holds left at 260.
        for (Edge edge : dragged) {
            boolean horizontal = edge == Edge.LEFT || edge == Edge.RIGHT;
            float value = edge.getCoordinate() + (horizontal ? dx : dy);
            switch (edge) {
            case LEFT:
                value = Math.max(bitmapRect.left, Math.min(Edge.RIGHT.getCoordinate() - MIN_SIZE, value));
                break;
            case RIGHT:
                value = Math.min(bitmapRect.right, Math.max(Edge.LEFT.getCoordinate() + MIN_SIZE, value));
                break;
            case TOP:
                value = Math.max(bitmapRect.top, Math.min(Edge.BOTTOM.getCoordinate() - MIN_SIZE, value));
                break;
            default:
                value = Math.min(bitmapRect.bottom, Math.max(Edge.TOP.getCoordinate() + MIN_SIZE, value));
                break;
            }
            edge.setCoordinate(value);
        }
        if (fixAspectRatio) {
            // The first dragged edge decides which dimension leads. At a corner pick puts the
            // horizontal edge first, so width leads.
            keepAspectRatio(dragged[0] == Edge.LEFT || dragged[0] == Edge.RIGHT);
        }
    }

    /** After a drag, makes the other dimension follow the one that moved, within the bitmap. */
    private void keepAspectRatio(boolean widthLeads) {
        float ratio = (float) aspectRatioX / aspectRatioY;
        float width = Edge.getWidth(), height = Edge.getHeight();
        if (widthLeads) {
            height = width / ratio;
        } else {
            width = height * ratio;
        }
        if (Edge.TOP.getCoordinate() + height > bitmapRect.bottom) {
            height = bitmapRect.bottom - Edge.TOP.getCoordinate();
            width = height * ratio;
        }
        // Fitting the width last only shrinks the height, so the bottom stays inside.
        if (Edge.LEFT.getCoordinate() + width > bitmapRect.right) {
            width = bitmapRect.right - Edge.LEFT.getCoordinate();
            height = width / ratio;
        }
        Edge.RIGHT.setCoordinate(Edge.LEFT.getCoordinate() + width);
        Edge.BOTTOM.setCoordinate(Edge.TOP.getCoordinate() + height);
    }
}
