/*
 * Opens a tapped draft in JournalFeedViewerFragment inside a new TerminalActivity, passing the
 * draft object and a local-draft flag in the bundle.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;

import java.io.Serializable;

class PersonHomePageDraftListFragment$MyDraftItemClick
  implements AdapterView.OnItemClickListener
{
  private PersonHomePageDraftListFragment fragment;

  PersonHomePageDraftListFragment$MyDraftItemClick(PersonHomePageDraftListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Bundle bundle = new Bundle();
    // Position minus one maps list rows to drafts indexes, so position 1 is drafts index 0; the
    // element must be Serializable or the cast throws.
    bundle.putSerializable("journal_model", (Serializable)this.fragment.drafts.get(position - 1));
    bundle.putBoolean("is_local_draft", true);
    TerminalActivity.start(this.fragment.getActivity(), JournalFeedViewerFragment.class, bundle);
  }
}
