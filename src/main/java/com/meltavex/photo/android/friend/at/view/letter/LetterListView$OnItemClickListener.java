package com.meltavex.photo.android.friend.at.view.letter;

/** Click on a row of a LetterListView, by its adapter position. */
public interface LetterListView$OnItemClickListener {
    void onLetterClick(int position);
}
