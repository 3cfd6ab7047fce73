/*
 * Callback that a dialog button runs after the dialog is dismissed.
 */
package com.meltavex.photo.android.view;

public interface RenrenConceptDialog$BinderOnClickListener
{
    public abstract void onConfirm();
}
