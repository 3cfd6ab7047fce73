/*
 * Tracks pull gestures on the fragment's pull-to-refresh list with a one-shot flag: the first
 * PULL_TO_REFRESH state clears it and a RESET state sets it again. The fragment passed to the
 * constructor is not kept.
 */
package com.meltavex.photo.android.ui.discover.ui;

import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.OnPullEventListener;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.State;

class DiscoverUserFragment$1 implements PullToRefreshBase.OnPullEventListener {
	private boolean isPullAllowed = true;

	DiscoverUserFragment$1(DiscoverUserFragment fragment) {
	}

	@Override
	public final void onPullEvent(PullToRefreshBase.State state) {
		if ((this.isPullAllowed) && (state == PullToRefreshBase.State.PULL_TO_REFRESH)) {
			this.isPullAllowed = false;
		} else if (state == PullToRefreshBase.State.RESET) {
			this.isPullAllowed = true;
		}
	}
}
