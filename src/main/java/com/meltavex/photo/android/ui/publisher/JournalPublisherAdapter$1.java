/*
 * Handles clicks on a text row's content view. It forwards the row's JournalItem, its position and
 * the row's EditText to the adapter's item listener. The listener is read at click time, and a
 * null listener makes the click do nothing.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;

class JournalPublisherAdapter$1 implements View.OnClickListener
{
    private JournalPublisherAdapter              adapter;
    private JournalPublisherAdapter$ViewHolder   holder;
    private JournalItem                          item;
    private int                                  position;

    JournalPublisherAdapter$1(JournalPublisherAdapter adapt, JournalPublisherAdapter$ViewHolder holder1, JournalItem item1, int j)
    {
        super();
        adapter = adapt;
        holder = holder1;
        item = item1;
        position = j;
    }

    public void onClick(View paramView)
    {
        if (adapter.clickItemListener != null)
            adapter.clickItemListener.onItemEditClick(item, position, holder.editText);
    }
}
