/*
 * LinearLayout that, after drawing its children, paints a filled band across its full width over
 * the bottom padding. The fill color comes from the feed_item_bottom_fill resource, read in the
 * constructor through the application context.
 */
package com.meltavex.photo.android.ui.newsfeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.R;

public class NewsfeedItemRootLayout extends LinearLayout {

  private Paint fillPaint = new Paint();
  private Paint strokePaint = new Paint();
  private RectF bottomRect = new RectF();

  public NewsfeedItemRootLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.fillPaint.setStrokeWidth(1.0F);
    this.fillPaint.setColor(AppInfo.getApplicationContext().getResources().getColor(R.color.feed_item_bottom_fill));
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setColor(AppInfo.getApplicationContext().getResources().getColor(R.color.feed_item_stroke));
  }

  protected void dispatchDraw(Canvas canvas) {
    // Drawing after super.dispatchDraw puts the band above the children; e.g. height 120 with
    // bottom padding 8 fills from y 112 to 120.
    super.dispatchDraw(canvas);
    this.bottomRect.left = 0.0F;
    this.bottomRect.top = (getHeight() - getPaddingBottom());
    this.bottomRect.right = getWidth();
    this.bottomRect.bottom = getHeight();
    canvas.drawRect(this.bottomRect, this.fillPaint);
  }

  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
