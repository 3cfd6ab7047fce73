/*
 * Item click listener for the failure dialog's list that maps a clicked row to its action.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

class JournalPublisherScollEndActivity$13$1$3 implements AdapterView.OnItemClickListener {
    private String[] labels;
    private LinkedHashMap choices;

    JournalPublisherScollEndActivity$13$1$3(JournalPublisherScollEndActivity$13$1 a, LinkedHashMap linkedHashMap, String[] strArr) {
        this.choices = linkedHashMap;
        this.labels = strArr;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row positions match the labels array, which was filled from the map's keys in insertion
        // order. The label at a position picks its listener, and positions at or past the map's
        // size are ignored.
        if (position < this.choices.size()) {
            ((View.OnClickListener) this.choices.get(this.labels[position])).onClick(view);
        }
    }
}
