/*
 * Draws a circular progress indicator over the TextView's own drawing: an optional full background
 * circle, then a full translucent ring, then an arc for progress / maxProgress starting at the
 * top. initPaints sets the paints and defaults, and the attribute constructor then overrides them
 * from styled attributes. onSizeChanged fits the arc bounds to the view, and setProgress clamps
 * the value and requests a redraw. For animation, a timer task posts ANIMATION_MESSAGE to a
 * handler. The handler steps animatedProgress by animationOffset until it passes maxProgress, then
 * restores maxProgress to defaultMaxProgress and cancels the task.
 */
package com.meltavex.photo.android.ui.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.Methods;

import java.util.Timer;
import java.util.TimerTask;

public class RoteProgressBar extends TextView {

    public static final int ANIMATION_MESSAGE = 0x100;

    private Paint progressPaint;
    private Paint ringPaint;
    private Paint backgroundPaint;

    private Paint outlinePaint;
    /**
     * Canvas angles run clockwise from three o'clock, so -90 starts every arc at twelve o'clock.
     */
    private int startAngle;
    private int progress;

    /**
     * Package-private so the handler can read and reset it. setProgress clamps to it and onDraw
     * divides by it.
     */
    int maxProgress;
    int defaultMaxProgress;

    /**
     * Passed as drawArc's useCenter argument: true draws filled wedges, false draws only the arc
     * using stroke paints.
     */
    private boolean useCenter;

    private boolean showBackground;

    private RectF arcBounds;

    private int strokeWidth;
    private int inset;
    private int reserved;
    private int progressColor;
    private int ringColor;
    private int backgroundColor;

    /**
     * Kept as a float so fractional steps add up across ticks; only its truncated int value
     * reaches setProgress.
     */
    float animatedProgress;
    private float animationOffset;
    boolean animating;
    Handler mHandler;
    MyTimerTask timerTask;

    /**
     * Created in initPaints, so it handles messages on the looper of the thread that constructs
     * the view.
     */
    class ProgressHandler extends Handler {
        private RoteProgressBar progressBar;

        ProgressHandler(RoteProgressBar progressbar) {
            this.progressBar = progressbar;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // add animation for the progress
                case ANIMATION_MESSAGE: {
                    if (progressBar.animating) {
                        // Example with maxProgress 100 and a step of 1: 99.5 becomes 100.5,
                        // setProgress(100) clamps to 100, and the check below stops the animation.
                        progressBar.animatedProgress+=animationOffset;
                        progressBar.setProgress((int) progressBar.animatedProgress);
                        // The comparison is strict, so landing exactly on maxProgress keeps the
                        // animation running for one more tick.
                        if (progressBar.animatedProgress > progressBar.maxProgress) {
                            progressBar.animating = false;
                            progressBar.maxProgress = progressBar.defaultMaxProgress;
                            if (progressBar.timerTask != null) {
                                progressBar.timerTask.cancel();
                                progressBar.timerTask = null;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * The TimerTask runs on the timer's own thread, so it only posts a message and leaves the view
     * updates to mHandler.
     */
    class MyTimerTask extends TimerTask {

        //override the run method
        @Override
        public void run() {
            mHandler.obtainMessage(ANIMATION_MESSAGE).sendToTarget();
        }
    }

    public RoteProgressBar(Context context) {
        super(context);
        this.initPaints();
    }

    public RoteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.RoteProgressBar);

        maxProgress = styledAttrs.getInt(R.styleable.RoteProgressBar_rpb_max,
                100);
        // Remembered so the handler can restore this value after an animation ends.
        defaultMaxProgress = maxProgress;
        this.useCenter = styledAttrs.getBoolean(
                R.styleable.RoteProgressBar_rpb_useCenter, true);
        if (!this.useCenter) {
            this.progressPaint.setStyle(Style.STROKE);
            this.ringPaint.setStyle(Style.STROKE);
            this.backgroundPaint.setStyle(Style.STROKE);
        }
        // Sizes are read as integers and passed through Methods.dipToPx before being used as pixel
        // sizes.
        this.inset = Methods.dipToPx(styledAttrs.getInt(
                R.styleable.RoteProgressBar_rpb_inset, 0));
        this.showBackground = styledAttrs.getBoolean(
                R.styleable.RoteProgressBar_rpb_showbackground, true);
        this.strokeWidth = Methods.dipToPx(styledAttrs.getInt(
                R.styleable.RoteProgressBar_rpb_strokeWidth, 10));
        // Filled mode ignores the stroke width attribute, so the wedges get no stroke and the
        // bounds get no half-stroke margin.
        if (this.useCenter) {
            this.strokeWidth = 0;
        }
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.ringPaint.setStrokeWidth(this.strokeWidth);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.progressColor = styledAttrs.getColor(
                R.styleable.RoteProgressBar_rpb_progressColor, 0xFFFFCC00);
        this.progressPaint.setColor(this.progressColor);
        // The default ring colour keeps the progress colour's RGB and sets alpha to 0x66; for
        // example, 0xFFFFCC00 gives 0x66FFCC00.
        this.ringColor = styledAttrs.getColor(
                R.styleable.RoteProgressBar_rpb_ringColor,
                (this.progressColor & 0x00FFFFFF) | 0x66000000);
        this.ringPaint.setColor(this.ringColor);
        this.backgroundColor = styledAttrs.getColor(
                R.styleable.RoteProgressBar_rpb_backgroundColor, Color.GRAY);
        this.backgroundPaint.setColor(this.backgroundColor);

        styledAttrs.recycle();
    }

    /**
     * Both constructors call this first, so every field has a value before attributes override any
     * of them.
     */
    private void initPaints() {
        this.outlinePaint = new Paint();
        this.outlinePaint.setAntiAlias(true);
        this.outlinePaint.setStyle(Style.STROKE);
        this.outlinePaint.setStrokeWidth(0);
        this.strokeWidth = 0;

        this.progressColor = 0xFFFFCC00;
        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Style.FILL);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setColor(this.progressColor);

        this.ringColor = (this.progressColor & 0x00FFFFFF) | 0x66000000;
        this.ringPaint = new Paint();
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStyle(Style.FILL);
        this.ringPaint.setStrokeWidth(this.strokeWidth);
        this.ringPaint.setColor(this.ringColor);

        this.backgroundColor = Color.GRAY;
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Style.FILL);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.backgroundPaint.setColor(this.backgroundColor);

        this.startAngle = -90;
        this.progress = 0;
        this.maxProgress = 100;
        this.defaultMaxProgress = 100;

        this.useCenter = true;
        this.showBackground = true;

        this.inset = 0;
        this.reserved = 0;
        this.arcBounds = new RectF(0, 0, 0, 0);

        this.animatedProgress = 0.0f;
        this.animationOffset = 0.0f;
        this.animating = false;

        this.mHandler = new ProgressHandler(this);
        new Timer("RotePro").cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw order matters: background first, then the full ring, then the progress arc on top.
        if (this.showBackground) {
            canvas.drawArc(this.arcBounds, 0.0f, 360.0f, this.useCenter,
                    this.backgroundPaint);
        }

        float progressAngle = 360.0f;
        canvas.drawArc(this.arcBounds, startAngle, progressAngle,
                this.useCenter, this.ringPaint);

        // The float cast avoids integer division. Progress 25 of 100 gives 90 degrees, an arc from
        // twelve to three o'clock.
        progressAngle = 360.0f * ((float) this.progress / maxProgress);
        canvas.drawArc(this.arcBounds, startAngle, progressAngle,
                this.useCenter, this.progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        new StringBuilder().append("W = ").append(w).append(
                ", H = ").append(h);

        // Half the stroke is kept inside the bounds so the stroke is not clipped; for example, w =
        // 100, stroke 10 and inset 4 give left 9 and right 91. A nonzero inset replaces the
        // padding entirely.
        if (this.inset != 0) {
            this.arcBounds.set(this.strokeWidth / 2 + this.inset,
                    this.strokeWidth / 2 + this.inset, w - this.strokeWidth / 2
                            - this.inset, h - this.strokeWidth / 2
                            - this.inset);
        } else {
            int paddingLeft = this.getPaddingLeft();
            int paddingRight = this.getPaddingRight();
            int paddingTop = this.getPaddingTop();
            int paddingBottom = this.getPaddingBottom();
            this.arcBounds.set(paddingLeft + this.strokeWidth / 2, paddingTop
                    + this.strokeWidth / 2, w - paddingRight - this.strokeWidth
                    / 2, h - paddingBottom - this.strokeWidth / 2);
        }

    }

    /**
     * Synchronized and clamped to 0..maxProgress, so 150 with a max of 100 stores 100. invalidate
     * only schedules the redraw.
     */
    public final synchronized void setProgress(int progress) {
        this.progress = progress;
        if (this.progress < 0) {
            this.progress = 0;
        }
        if (this.progress > maxProgress) {
            this.progress = maxProgress;
        }
        this.invalidate();
    }

}
