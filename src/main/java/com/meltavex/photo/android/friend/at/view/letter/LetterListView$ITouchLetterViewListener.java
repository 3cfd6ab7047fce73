package com.meltavex.photo.android.friend.at.view.letter;

/** Told when the user starts touching the letter index of a LetterListView. */
public interface LetterListView$ITouchLetterViewListener {
    void onTouchLetter();
}
