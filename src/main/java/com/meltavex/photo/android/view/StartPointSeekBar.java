package com.meltavex.photo.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over [min, max] whose fill runs from the point of value 0 to the thumb, so a signed
 * adjustment shows as a bar to the left or right of its start. The position is kept as a fraction
 * 0..1 of the track; progress is that fraction in percent.
 */
public class StartPointSeekBar extends View {

    private final int min;
    private final int max;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double normalizedValue;
    private OnProgressChangedListener progressListener;
    private StartPointSeekBar$OnSeekBarChangeListener seekBarListener;

    public StartPointSeekBar(int min, int max, Context context) {
        super(context);
        this.min = min;
        this.max = max;
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFBBBBBB);
        trackPaint.setStrokeWidth(2 * density);
        fillPaint.setColor(0xFFFFCC00);
        fillPaint.setStrokeWidth(4 * density);
        setMinimumHeight(Math.round(32 * density));
    }

    public void setStartPoint(double normalized) {
        // Out-of-range input is pinned, so a drag past either end stops at 0 or 1.
        normalizedValue = Math.max(0, Math.min(1, normalized));
        invalidate();
    }

    public int getProgress() {
        return (int) Math.round(normalizedValue * 100);
    }

    /** The value between min and max that the thumb stands for. */
    public int getValue() {
        // With min -100, max 100 and the thumb at 0.25, this gives -50.
        return (int) Math.round(min + normalizedValue * (max - min));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    public void setOnSeekBarChangeListener(StartPointSeekBar$OnSeekBarChangeListener listener) {
        seekBarListener = listener;
    }

    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private float toX(double normalized) {
        // Inset by the thumb radius at both ends so the round thumb stays inside the view.
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        return (float) (left + normalized * (right - left));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(toX(0), y, toX(1), y, trackPaint);
        // This is where value 0 sits: for min -100 and max 100 it is fraction 0.5, the middle. The
        // fill runs from there to the thumb in either direction.
        float start = toX((0 - min) / (double) (max - min));
        float thumb = toX(normalizedValue);
        canvas.drawLine(start, y, thumb, y, fillPaint);
        canvas.drawCircle(thumb, y, thumbRadius(), fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float left = toX(0);
        float right = toX(1);
        // The thumb jumps to the finger on every event, UP included, before any listener is told.
        // The width check avoids dividing by zero when padding and thumbs leave no track.
        setStartPoint(right > left ? (event.getX() - left) / (right - left) : 0);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (progressListener != null) {
                    progressListener.onRotateProgressChanged(getProgress(), true);
                }
                return true;
            // progressListener gets the progress in percent and seekBarListener the value in [min,
            // max], both only on release.
            case MotionEvent.ACTION_UP:
                if (progressListener != null) {
                    progressListener.onStartProgressChanged(getProgress());
                }
                if (seekBarListener != null) {
                    seekBarListener.onStartPointChanged(this, Integer.valueOf(getValue()));
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnProgressChangedListener {
        /** While dragging: progress 0..100. */
        void onRotateProgressChanged(int progress, boolean fromUser);

        /** When the drag ends: progress 0..100. */
        void onStartProgressChanged(int progress);
    }
}
