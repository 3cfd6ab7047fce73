package com.meltavex.photo.android.view.common_dialog;

/**
 * Click in a CommonContentShareToDlg: 0-4 are the share targets (RR, WeChat moments, WeChat
 * friends, QQ zone, Weibo), 5 and up the item texts in their order.
 */
public interface CommonContentShareToDlg$OnDialogItemClickListener {
    /**
     * Called after the dialog is dismissed, so it may show another.
     */
    void onItemClicked(int which);
}
