/*
 * Fragment that loads the image at the argument URI into a ClipImageView. When the confirm view is
 * tapped, it crops the image, encodes it as JPEG at quality 100, frees the bitmap and closes the
 * host activity with RESULT_OK. onCreate reads url from the arguments before onCreateView passes
 * it to the view. The click listener then calls returnCroppedImage, which needs the view to have
 * been created.
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.ui.setting.ui.SettingEditProfileFragment;
import com.meltavex.photo.android.utils.Methods;

import java.io.ByteArrayOutputStream;

public class CropRoundImgFragment extends BaseFragment
{

  private ClipImageView clipImageView;
  private TextView confirmButton;
  /**
   * The empty default stays when there are no arguments; getString yields null if the key is
   * absent.
   */
  private String url = "";
  /**
   * Static, so it is shared by every instance; the intent itself carries only the 1/0 flag, and the
   * callers read the bytes from NewCropRoundImgActivity.roundBytes, which is set with this field.
   */
  private static byte[] lastImageBytes = null;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    if (args != null)
    {
      url = getArguments().getString("clip_image_view_url");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    mContentView = inflater.inflate(R.layout.fragment_clip_round_image, null);
    clipImageView = (ClipImageView) mContentView.findViewById(R.id.clip_round_image_view_url);
    Methods.logMessage("testuser", url);
    clipImageView.setImageUri(url);
    confirmButton = (TextView) mContentView.findViewById(R.id.confirm_clip_photo);
    confirmButton.setOnClickListener(new CropRoundImgFragment$1(this));
    showTitleBar();
    setTitle("裁剪图片");
    return mContentView;
  }

  @SuppressWarnings("deprecation")
  public final void returnCroppedImage(View v)
  {
	InputMethodManager  inputMethodMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard, using the clicked view's window token, before the activity
		// closes.
		inputMethodMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

      Bitmap croppedBitmapWithLayout = clipImageView.getCroppedBitmap();
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // JPEG has no alpha channel, so any transparent pixels of the crop are flattened. Quality
      // 100 keeps compression loss lowest.
      croppedBitmapWithLayout.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
      byte[] byteArray = byteArrayOutputStream.toByteArray();
      
      // Recycling comes after compress and toByteArray because those need the pixels. After it,
      // the bitmap's memory is released and it can't be drawn again.
      if(croppedBitmapWithLayout != null && !croppedBitmapWithLayout.isRecycled()){
    	  croppedBitmapWithLayout.recycle();
      }
      
      Methods.logMessage("testuser size round", byteArray.length + "");

      Intent intent = new Intent(getActivity(),SettingEditProfileFragment.class);
      // The chained assignment stores one array reference in both static fields, not two copies.
      lastImageBytes = NewCropRoundImgActivity.roundBytes = byteArray;

      // The flag is 1 when encoding produced at least one byte and 0 otherwise.
      if (lastImageBytes.length > 0)
        intent.putExtra("image_byte_url", 1);
      else
        intent.putExtra("image_byte_url", 0);

      // finish right after setResult closes the host, and the caller receives RESULT_OK with this
      // intent.
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
  }

}
