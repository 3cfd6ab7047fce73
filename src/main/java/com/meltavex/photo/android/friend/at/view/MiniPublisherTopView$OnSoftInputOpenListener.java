package com.meltavex.photo.android.friend.at.view;

/** Told when the soft keyboard under a MiniPublisherTopView opens or closes. */
public interface MiniPublisherTopView$OnSoftInputOpenListener {
    void onSoftInputShown();

    void onSoftInputHidden();
}
