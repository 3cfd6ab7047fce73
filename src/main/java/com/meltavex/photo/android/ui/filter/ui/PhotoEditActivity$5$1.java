/*
 * Runs on the UI thread after a broadcast. It replaces filterGroups with a fresh load, hands them
 * to filterGroupList with 0 as the first argument, and refills allFilterItems from them.
 */
package com.meltavex.photo.android.ui.filter.ui;

import com.meltavex.photo.android.ui.filter.data.FilterGroupItem;
import com.meltavex.photo.android.ui.filter.utils.FilterGroupDataManager;

class PhotoEditActivity$5$1 implements Runnable
{
    private PhotoEditActivity$5 outerReceiver;

    PhotoEditActivity$5$1(final PhotoEditActivity$5 outerReceiver) {
        this.outerReceiver = outerReceiver;
    }

    @Override
    public void run() {
        // Reloads every group and rebuilds allFilterItems from their items. The list is cleared
        // first, so repeated broadcasts do not add duplicates.
        this.outerReceiver.activity.filterGroups = FilterGroupDataManager.getAllGroups();
        this.outerReceiver.activity.filterGroupList.setGroups(0, this.outerReceiver.activity.filterGroups);
        this.outerReceiver.activity.allFilterItems.clear();
        for (int i = 0; i < this.outerReceiver.activity.filterGroups.size(); ++i) {
            final FilterGroupItem filterGroupItem = (FilterGroupItem)this.outerReceiver.activity.filterGroups.get(i);
            // Groups with a null item list are skipped. Order is kept group by group, so groups
            // holding [a, b] and [c] give [a, b, c].
            if (filterGroupItem.filterItems != null) {
                for (int j = 0; j < filterGroupItem.filterItems.size(); ++j) {
                    this.outerReceiver.activity.allFilterItems.add(filterGroupItem.filterItems.get(j));
                }
            }
        }
    }
}
