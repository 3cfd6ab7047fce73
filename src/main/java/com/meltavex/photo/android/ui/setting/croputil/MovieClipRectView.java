/*
 * Overlay that shades the areas above and below a horizontal crop band and leaves the band clear.
 * Its band geometry follows the same formulas as MovieClipImageView's crop window.
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.meltavex.photo.android.utils.Methods;

public class MovieClipRectView extends View {

  private Paint mPaint;
  private int strokeWidth = 1;
  /**
   * Converted from dp to pixels in the constructor; at 0, the shade spans the full width.
   */
  private int horizontalPadding = 0; // dp
  /**
   * Static, so every instance shares it; it is recomputed on each draw.
   */
  private static int cropWidth;
  private int cropTop;

  public MovieClipRectView(Context context) {
    this(context, null);
  }

  public MovieClipRectView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MovieClipRectView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources().getDisplayMetrics());
    strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources().getDisplayMetrics());
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    cropWidth = getWidth();
    // 计算矩形区域
    int width = getWidth();

    cropWidth = getWidth() - horizontalPadding * 2;
    // cropTop is half of (4/3 - 9/16 of cropWidth) plus 40dp. The clear band below it is 9/16 of
    // cropWidth minus 40dp tall.
    cropTop = (cropWidth * 4 / 3 - cropWidth * 9 / 16 + Methods.dipToPx(40)) / 2;

    // 设置外部阴影颜色
    mPaint.setColor(Color.parseColor("#aa000000"));
    mPaint.setStyle(Paint.Style.FILL);

    canvas.drawRect(horizontalPadding, 0, width - horizontalPadding, cropTop, mPaint);
    // The bottom shade starts at cropTop plus the band height. With width 1080 and 40dp = 120 px,
    // cropTop is 476 and the band is 487, so shading runs from 963 to the bottom.
    canvas.drawRect(horizontalPadding, cropWidth * 9 / 16 - Methods.dipToPx(40)  + cropTop, width - horizontalPadding,  getHeight(), mPaint);
 
  }
}
