/*
 * Callback the label editor fires when the user types an '@' or a '#'.
 */
package com.meltavex.photo.android.ui.hashtag.utils;

public interface LabelLogic$PrintSpecialChar {
    void onPrintAt();

    void onPrintHashTag();
}
