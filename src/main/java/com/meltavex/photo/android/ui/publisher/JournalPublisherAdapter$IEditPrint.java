/*
 * Receives the edit row's EditText after it has requested focus.
 */
package com.meltavex.photo.android.ui.publisher;

import android.widget.EditText;

public interface JournalPublisherAdapter$IEditPrint
{
    public abstract void onEditReady(EditText editText);
}
