/*
 * Fragment that shows the image at the URI from its arguments in a ClipImageView. When the confirm
 * view is tapped, it crops the image, encodes it as PNG and closes the host activity with
 * RESULT_OK. onCreate fills url before onCreateView hands it to the view, and returnCroppedImage
 * needs clipImageView, so it only works once the view exists. The encoded bytes go into a static
 * field, while the result intent carries only a 1/0 flag.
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

public class CropRectImgFragment extends BaseFragment
{

  private ClipImageView clipImageView;
  private TextView confirmButton;
  /**
   * The empty default stays when there are no arguments; getString yields null if the bundle lacks
   * the key.
   */
  private String url = "";
  /**
   * Static, so the last encoded image outlives this fragment and is replaced on each confirm.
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
    mContentView = inflater.inflate(R.layout.fragment_clipcover, null);
    clipImageView = (ClipImageView) mContentView.findViewById(R.id.clip_image_view_url);
    Methods.logMessage("testuser", url);
    clipImageView.setImageUri(url);
    confirmButton = (TextView) mContentView.findViewById(R.id.confirm_clip_cover);
    confirmButton.setOnClickListener(new CropRectImgFragment$1(this));
    showTitleBar();
    setTitle("裁剪封面");
    return mContentView;
  }

  @SuppressWarnings("deprecation")
  public final void returnCroppedImage(View v)
  {
	// Hides the soft keyboard, using the clicked view's window token, before the activity closes.
	InputMethodManager  inputMethodMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
      Bitmap croppedBitmapWithLayout = clipImageView.getCroppedBitmap();
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // PNG is lossless, so the quality argument 100 has no effect here.
      croppedBitmapWithLayout.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
      byte[] byteArray = byteArrayOutputStream.toByteArray();
      Methods.logMessage("testuser size", byteArray.length + "");

      Intent intent = new Intent(getActivity(),SettingEditProfileFragment.class);
      lastImageBytes = byteArray;

      // The extra is 1 when encoding produced at least one byte and 0 otherwise; the image bytes
      // are not put in the intent.
      if (lastImageBytes.length > 0)
        intent.putExtra("image_byte_url", 1);
      else
        intent.putExtra("image_byte_url", 0);

      // finish right after setResult closes the host, and its caller receives RESULT_OK with this
      // intent.
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
  }

}
