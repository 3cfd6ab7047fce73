/*
 * Maps a tapped row of the failure dialog's list to the click listener stored under that row's
 * label.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

class JournalPublisherScollActivity$14$1$3 implements AdapterView.OnItemClickListener {
    private LinkedHashMap actionMap;
    private String[] labels;

    JournalPublisherScollActivity$14$1$3(JournalPublisherScollActivity$14$1 runnable, LinkedHashMap actionMap, String[] labels) {
        this.actionMap = actionMap;
        this.labels = labels;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        // Positions at or beyond the number of actions are ignored.
        if (postion < this.actionMap.size()) {
            // labels was filled from actionMap's keys in insertion order, so position 0 gives the
            // first label put into the map and therefore its listener.
            View.OnClickListener onClickListener = (View.OnClickListener) this.actionMap.get(this.labels[postion]);
            onClickListener.onClick(view);
        }
    }
}
