/*
 * Handles clicks on an image row. It reports the row's ImageView and position to the adapter's
 * item listener, which is looked up when the click happens, and does nothing if no listener is
 * set.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

class JournalPublisherAdapter$2 implements View.OnClickListener
{
    private JournalPublisherAdapter              adapter;
    private JournalPublisherAdapter$ViewHolder   holder;
    private int                                  position;

    JournalPublisherAdapter$2(JournalPublisherAdapter adapt, JournalPublisherAdapter$ViewHolder holder1, int i)
    {
        super();
        adapter = adapt;
        holder = holder1;
        position = i;
    }

    public void onClick(View view)
    {
        if (adapter.clickItemListener != null)
            adapter.clickItemListener.onImageClick(holder.imageView, position);
    }
}
