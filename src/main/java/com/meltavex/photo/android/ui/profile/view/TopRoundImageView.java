/*
 * Draws its image scaled to the view's size with only the top two corners rounded. Each onDraw
 * takes the drawable's bitmap, scales it, passes it through makeRounded, draws the result and
 * recycles the temporary bitmaps. If anything throws, it falls back to the normal image drawing.
 * The size is read from the view on the first draw unless setWidth or setHeight already set it.
 */
package com.meltavex.photo.android.ui.profile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

public class TopRoundImageView extends AutoAttachRecyclingImageView {

    /**
     * Stay fixed once non-zero, so later layout size changes are not picked up.
     */
    private int viewHeight;
    private int viewWidth;
    /**
     * Defaults to 0, which leaves every corner square.
     */
    private int cornerRadius;
    private Drawable drawable;
    private Bitmap scaledBitmap;
    private Bitmap roundedBitmap;


    public TopRoundImageView(final Context context) {
        super(context);
    }

    public TopRoundImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TopRoundImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds an opaque mask and paints the bitmap into it. With 200×100 and radius 12, the round
     * rectangle rounds all four corners and the plain rectangle from y 12 down refills the bottom
     * two. SRC_IN then keeps bitmap pixels only inside the mask, so only the top corners are cut.
     * If drawing throws an Exception, the input bitmap is returned unchanged.
     */
    private Bitmap makeRounded(final Bitmap bitmap) {
        try {
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            Bitmap back = null;
            try {
                back = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
            } catch (final OutOfMemoryError error) {
                error.printStackTrace();
            }
            final Canvas canvas = new Canvas(back);
            canvas.drawRoundRect(new RectF(0, 0, this.viewWidth, this.viewHeight), this.cornerRadius, this.cornerRadius, paint);

            final RectF rect = new RectF(0, this.cornerRadius, this.viewWidth, this.viewHeight);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawRect(rect, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            return back;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final void setCornerRadius(final int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (this.viewHeight == 0) {
            this.viewHeight = getHeight();
        }
        if (this.viewWidth == 0) {
            this.viewWidth = getWidth();
        }
        this.drawable = getDrawable();
        try {
            final Bitmap source = ((BitmapDrawable) this.drawable).getBitmap();
            // Scaling without filtering stretches the image to exactly the view size, ignoring its
            // aspect ratio.
            this.scaledBitmap = Bitmap.createScaledBitmap(source, this.viewWidth, this.viewHeight, false);
            this.roundedBitmap = makeRounded(this.scaledBitmap);
            canvas.drawBitmap(this.roundedBitmap, 0, 0, null);
            // Both temporary bitmaps are recycled after each draw, unless one is the drawable's own
            // bitmap, so every frame allocates them
            // again. If makeRounded returned its input, both refer to one bitmap and the second
            // check skips it.
            if (this.roundedBitmap != null && this.roundedBitmap != source && !this.roundedBitmap.isRecycled()) {
                this.roundedBitmap.recycle();
            }
            if (this.scaledBitmap != null && this.scaledBitmap != source && !this.scaledBitmap.isRecycled()) {
                this.scaledBitmap.recycle();
            }
        } catch (final Exception e) {
            // A drawable that is not a BitmapDrawable, or a null one, ends here and is drawn by
            // the superclass instead.
            e.printStackTrace();
            super.onDraw(canvas);
        }
    }

    public final void setHeight(final int height) {
        this.viewHeight = height;
    }

    public final void setWidth(final int width) {
        this.viewWidth = width;
    }
}
