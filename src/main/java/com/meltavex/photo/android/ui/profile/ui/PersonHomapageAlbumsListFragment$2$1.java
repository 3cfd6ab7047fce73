/*
 * Runs on the UI thread with a theme-list response. If the response passes the service error check
 * and has a list, it refills the fragment's albums from it and gives them to the adapter; in every
 * case it then calls refreshComplete on the pull-to-refresh list.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;

class PersonHomapageAlbumsListFragment$2$1
  implements Runnable
{
  private PersonHomapageAlbumsListFragment$2 listener;
  private JsonObject response;

  PersonHomapageAlbumsListFragment$2$1(PersonHomapageAlbumsListFragment$2 listener, JsonObject response)
  {
    this.listener = listener;
    this.response = response;
  }

  @Override
  public void run()
  {
    // A failed check or a missing list key skips the update but still reaches refreshComplete
    // below.
    if ((ServiceError.handleResponseWithToast(this.response, true)) && (this.response.containsKey("list")))
    {
      JsonArray array = this.response.getJsonArray("list");
      if (this.listener.fragment.albums == null)
        this.listener.fragment.albums = new ArrayList();
      // Old albums are cleared only when the new array is non-empty, so an empty response leaves
      // the current albums in place.
      if (array.size() > 0)
        this.listener.fragment.albums.clear();
      for (int i = 0; i < array.size(); i++)
      {
        this.listener.fragment.albums.add(PersonHomapageAlbumsListFragment.parseThemeItem((JsonObject)array.get(i)));
      }
      // The adapter gets the same albums list object each time.
      this.listener.fragment.albumAdapter.replaceItems(this.listener.fragment.albums);
      if (this.listener.fragment.listView != null)
        PersonHomapageAlbumsListFragment.updateListView(this.listener.fragment.listView);
    }
    // Placed outside the if so the pull-to-refresh list is told the refresh ended even when the
    // response fails the check.
    this.listener.fragment.pullToRefreshList.refreshComplete();
  }
}
