package com.meltavex.photo.android.friend.at.view;

/** Click on an item of an HListView, by its adapter position. */
public interface AdapterView$OnItemClickListener {
    /**
     * position is the adapter index the clicked child was built from.
     */
    void onItemClick(int position);
}
