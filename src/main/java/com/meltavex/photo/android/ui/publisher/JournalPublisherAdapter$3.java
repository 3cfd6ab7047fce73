/*
 * Handles clicks on the divider, which gets this handler in every row, edit rows included. It
 * reports the row's JournalItem and position to the adapter's onItemClick. The listener is read at
 * click time, so a null listener makes the click do nothing.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;

class JournalPublisherAdapter$3 implements View.OnClickListener
{
    private JournalPublisherAdapter              adapter;
    private JournalPublisherAdapter$ViewHolder   holder;
    private JournalItem                          item;
    private int                                  position;

    JournalPublisherAdapter$3(JournalPublisherAdapter adapt, JournalPublisherAdapter$ViewHolder holder1, JournalItem item1, int j)
    {
        super();
        adapter = adapt;
        holder = holder1;
        item = item1;
        position = j;
    }

    public void onClick(View view)
    {
        if (adapter.clickItemListener != null)
            adapter.clickItemListener.onItemClick(item, position);
    }
}
