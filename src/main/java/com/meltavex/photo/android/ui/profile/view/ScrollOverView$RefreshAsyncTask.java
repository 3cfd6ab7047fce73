/*
 * Runs the refresh step for ScrollOverView off the main thread. Then, in onPostExecute on the main
 * thread, it calls onRefreshComplete to return the view to state 3. doInBackground only consults
 * the callback accessor before returning null.
 */
package com.meltavex.photo.android.ui.profile.view;

import android.os.AsyncTask;

class ScrollOverView$RefreshAsyncTask extends AsyncTask<Void, Void, Void> {
    private ScrollOverView scrollOverView;

    private ScrollOverView$RefreshAsyncTask(ScrollOverView scrollOverView) {
        this.scrollOverView = scrollOverView;
    }

    /**
     * The extra byte only separates this package-visible constructor from the private one;
     * startRefreshTask passes 0.
     */
    ScrollOverView$RefreshAsyncTask(ScrollOverView scrollOverView, byte ignored) {
        this(scrollOverView);
    }

    @Override
    protected Void doInBackground(Void[] params) {
        if (ScrollOverView.getRefreshCallBack(this.scrollOverView) != null) {
            ScrollOverView.getRefreshCallBack(this.scrollOverView);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        this.scrollOverView.onRefreshComplete();
        if (ScrollOverView.getRefreshCallBack(this.scrollOverView) != null) {
            ScrollOverView.getRefreshCallBack(this.scrollOverView);
        }
    }
}
