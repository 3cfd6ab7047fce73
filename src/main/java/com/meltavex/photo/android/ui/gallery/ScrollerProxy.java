/*
 * Gives callers one fling-and-scroll API over two platform scrollers, chosen by SDK level in
 * create. Below Gingerbread it wraps Scroller; from Gingerbread on it wraps OverScroller, and the
 * Ice Cream Sandwich subclass shares the same delegation. Callers start a fling, call
 * computeScrollOffset on each frame and read getCurrX and getCurrY until isFinished, or stop early
 * with forceFinished.
 */
package com.meltavex.photo.android.ui.gallery;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerProxy {

    /**
     * SDK levels below 9 get PreGingerScroller, 9 to 13 get GingerScroller, and 14 and above get
     * IcsScroller.
     */
    public static ScrollerProxy create(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new PreGingerScroller(context);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return new GingerScroller(context);
            } else {
                return new IcsScroller(context);
            }
        }
    }

    /**
     * Returns true while the animation is still running, and advances getCurrX and getCurrY to the
     * current position.
     */
    public abstract boolean computeScrollOffset();

    public abstract void fling(final int startX, final int startY,
            final int velocityX, final int velocityY, final int minX,
            final int maxX, final int minY, final int maxY, final int overX,
            final int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();

    /**
     * TargetApi only silences lint for OverScroller; create builds this class only on Gingerbread
     * or later.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    static class GingerScroller extends ScrollerProxy {

        protected OverScroller overScroller;
        private boolean unused = false;

        public GingerScroller(Context context) {
            this.overScroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return this.overScroller.computeScrollOffset();
        }

        @Override
        public final void fling(final int startX, final int startY,
                final int velocityX, final int velocityY, final int minX,
                final int maxX, final int minY, final int maxY, final int overX,
                final int overY) {
            // overX and overY are not passed on, so the overscroll range is always 0 and the fling
            // stops at the min and max bounds.
            this.overScroller.fling(startX, startY, velocityX, velocityY, minX,
                    maxX, minY, maxY, 0, 0);
        }

        @Override
        public final void forceFinished(final boolean finished) {
            // The argument is ignored and true is always passed, so any call stops the scroller.
            this.overScroller.forceFinished(true);
        }

        @Override
        public final int getCurrX() {
            return this.overScroller.getCurrX();
        }

        @Override
        public final int getCurrY() {
            return this.overScroller.getCurrY();
        }

        @Override
        public final boolean isFinished() {
            return this.overScroller.isFinished();
        }

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    static class IcsScroller extends GingerScroller {

        public IcsScroller(final Context context) {
            super(context);
        }

        /**
         * Delegates to OverScroller exactly as GingerScroller does.
         */
        @Override
        public final boolean computeScrollOffset() {
            return this.overScroller.computeScrollOffset();
        }

    }

    /**
     * Used where OverScroller is unavailable; Scroller's fling has no overscroll parameters.
     */
    static class PreGingerScroller extends ScrollerProxy {

        private Scroller mScroller;

        public PreGingerScroller(Context context) {
            mScroller = new Scroller(context);
        }

        @Override
        public final boolean computeScrollOffset() {
            return mScroller.computeScrollOffset();
        }

        @Override
        public final void fling(final int startX, final int startY,
                final int velocityX, final int velocityY, final int minX,
                final int maxX, final int minY, final int maxY, final int overX,
                final int overY) {
            // overX and overY are dropped, since Scroller.fling takes only the bounds.
            mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
                    maxY);
        }

        @Override
        public final void forceFinished(boolean finished) {
            // Same as GingerScroller: the argument is ignored and true is passed.
            mScroller.forceFinished(true);
        }

        @Override
        public final int getCurrX() {
            return mScroller.getCurrX();
        }

        @Override
        public final int getCurrY() {
            return mScroller.getCurrY();
        }

        @Override
        public final boolean isFinished() {
            return mScroller.isFinished();
        }

    }

}
