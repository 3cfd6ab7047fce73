/*
 * Callback that SelectionEditText runs after each touch event it handles.
 */
package com.meltavex.photo.android.view;

/**
 * {@link EditText} 的选择变更回调接口 
 *
 */
public interface SelectionEditText$OnSelectionChangedListener {

    void onChanged();

}
