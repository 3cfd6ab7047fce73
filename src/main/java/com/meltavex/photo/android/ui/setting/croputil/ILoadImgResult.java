/*
 * Callback interface that receives the Bitmap once an image has loaded.
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.graphics.Bitmap;

interface ILoadImgResult
{
  void onImageLoaded(Bitmap mBitmap);
}
