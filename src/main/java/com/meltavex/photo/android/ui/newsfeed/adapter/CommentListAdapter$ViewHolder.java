/*
 * Holds the child views of one inflated comment row, so that CommentListAdapter.getView can rebind
 * a recycled row without looking its views up again; the constructor takes the adapter but keeps
 * nothing from it.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.view.ClickCompatibleTextView;

public class CommentListAdapter$ViewHolder {
    public ViewGroup contentContainer;
    public ClickCompatibleTextView contentText;
    public AutoAttachRecyclingImageView avatarView;
    public TextView timeText;
    public TextView nameText;

    public CommentListAdapter$ViewHolder(CommentListAdapter adapter) {}
}
