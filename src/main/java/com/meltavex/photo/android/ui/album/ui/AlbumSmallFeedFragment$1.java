/*
 * Implements the pull-event listener with an empty callback, so every pull state change it
 * receives is ignored.
 */
package com.meltavex.photo.android.ui.album.ui;

import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;

class AlbumSmallFeedFragment$1
    implements PullToRefreshBase.OnPullEventListener
{

    AlbumSmallFeedFragment$1(AlbumSmallFeedFragment fragment)
    {
        super();
    }

    @Override
    public final void onPullEvent(PullToRefreshBase.State state)
    {
    }
}
