/*
 * Click handler for the thumbnail. When at least one photo exists, it opens the photo preview with
 * preview mode 3, the full photo list and start index 0, using request code 1; onActivityResult
 * answers that code and may replace photoInfoList. With an empty list the click does nothing.
 */
package com.meltavex.photo.android.ui.publisher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.photo.android.ui.photo.PhotoPreviewActivity;

class ContentSharingFragment$21 implements View.OnClickListener
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$21(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if ((this.fragment.photoInfoList != null) && (this.fragment.photoInfoList.size() > 0))
    {
      Intent intent = new Intent(this.fragment.activity, PhotoPreviewActivity.class);
      Bundle mBundle = new Bundle();
      mBundle.putInt("preview_model", 3);
      mBundle.putParcelableArrayList("photo_info_list", this.fragment.photoInfoList);
      mBundle.putInt("index", 0);
      intent.putExtras(mBundle);
      this.fragment.startActivityForResult(intent, 1);
    }
  }
}
