package com.meltavex.photo.android.friend.at.view;

/** Told of a tap outside the view a MiniPublisherTopView edits. */
public interface MiniPublisherTopView$onClickOutsideListener {
    void onOutsideClick();
}
