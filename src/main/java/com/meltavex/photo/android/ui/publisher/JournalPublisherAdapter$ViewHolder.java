/*
 * Holds one row's child views. getView finds them and stores the holder as the row's tag, and the
 * click handlers read editText and imageView from it.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

class JournalPublisherAdapter$ViewHolder
{
    AutoAttachRecyclingImageView    imageView;
    TextView                        contentText;
    EditText                        editText;
    ImageView                       inputPositionMarker;
    View                            dividerView;

    JournalPublisherAdapter$ViewHolder(JournalPublisherAdapter adapter) {}
}
