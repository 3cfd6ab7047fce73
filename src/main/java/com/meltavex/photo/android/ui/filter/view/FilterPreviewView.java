/*
 * Draws its drawable with rounded corners, stretched to fill the view. onDraw copies the
 * drawable's bitmap into an ARGB_8888 bitmap of the same size and paints a rounded rectangle
 * there. It then draws the source over it with SRC_IN so only pixels inside the rectangle remain,
 * and scales the result to the view's bounds. With no drawable, the plain ImageView drawing runs.
 */
package com.meltavex.photo.android.ui.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.photo.android.R;

public class FilterPreviewView extends ImageView {

    protected FilterPreviewView() {
        super(null);
    }

    public FilterPreviewView(Context context) {
        super(context);
    }

    public FilterPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        if (drawable != null) {

            // The drawable must be a BitmapDrawable for this cast to succeed.
            Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
            // The radius applies in source bitmap pixels before scaling: a 400-pixel-wide bitmap
            // in a 200-pixel-wide view with a radius of 20 shows corners of about 10.
            float roundPx = getContext().getResources().getDimension(R.dimen.filter_item_bg_round);

            Bitmap output = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(output);

            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            canvas2.drawARGB(0, 0, 0, 0);
            paint.setColor(color);

            canvas2.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps source pixels only where the rounded rectangle already has alpha, so
            // the corners stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas2.drawBitmap(bm, rect, rect, paint);

            Rect src = new Rect(0, 0, output.getWidth(), output.getHeight());
            // dst covers the whole view, so the image is stretched to it whatever its aspect
            // ratio, and the ImageView scale type plays no part.
            Rect dst = new Rect(0, 0, getWidth(), getHeight());

            paint.reset();

            canvas.drawBitmap(output, src, dst, paint);
        } else {
            super.onDraw(canvas);
        }
    }

}
