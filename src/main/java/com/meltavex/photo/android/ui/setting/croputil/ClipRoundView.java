/*
 * Custom view that dims everything outside a centred square. Each draw paints four translucent
 * black rectangles (top, bottom, left and right), and the square between them stays clear.
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipRoundView extends View
{

  private Paint mPaint;
  private Context mContext;

  public ClipRoundView(Context context)
  {
    this(context, null);
    mContext = context;
  }

  public ClipRoundView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
    mContext = context;
  }

  public ClipRoundView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.mContext = context;
    mPaint = new Paint();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();

    // The square's side is 150dp rounded to whole pixels, then doubled. At density 2 that is (int)
    // 300.5 = 300, times 2 = 600, so on a 1080x1920 view the clear square spans x 240–840 and y
    // 660–1260.
    final float densityMultiplier = mContext.getResources().getDisplayMetrics().density;
    // 150dp 转换为像素
    int size = (int) (150.0f * densityMultiplier + 0.5f) * 2;
    // An alpha of 0xAA (170 of 255) makes the shade about two-thirds opaque, so the image under it
    // stays faintly visible.
    mPaint.setColor(0xAA000000);
    mPaint.setStrokeWidth(2);
    // 上
    canvas.drawRect(0, 0, width, (height - size) / 2, mPaint);
    // 下
    canvas.drawRect(0, (height + size) / 2, width, getHeight(), mPaint);
    // 左
    canvas.drawRect(0, (height - size) / 2, (width - size) / 2, (height + size) / 2, mPaint);
    // 右
    canvas.drawRect((width + size) / 2, (height - size) / 2, width, (height + size) / 2, mPaint);
  }
}
