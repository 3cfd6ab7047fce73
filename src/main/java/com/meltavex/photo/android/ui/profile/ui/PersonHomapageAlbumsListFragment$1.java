/*
 * Handles a tap on the album list by starting a TerminalActivity that hosts AlbumTerminalFragment,
 * passing the tapped theme item's owner id and theme id as bundle extras.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.album.ui.AlbumTerminalFragment;
import com.meltavex.photo.android.ui.profile.ThemeItem;

class PersonHomapageAlbumsListFragment$1
  implements AdapterView.OnItemClickListener
{
  private PersonHomapageAlbumsListFragment fragment;

  PersonHomapageAlbumsListFragment$1(PersonHomapageAlbumsListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Offset by one, so list position 1 is the first album and position 3 maps to albums index 2;
    // the fragment's albums must already hold that index.
    ThemeItem item = (ThemeItem)this.fragment.albums.get(position - 1);
    Bundle bundle = new Bundle();
    bundle.putLong("value_owner_id", item.userId);
    bundle.putLong("value_theme_id", item.themeId);
    TerminalActivity.start(this.fragment.getActivity(), AlbumTerminalFragment.class, bundle);
  }
}
