/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltavex.photo.android.ui.weixin;

public class ConstantsWX$ShowMsgActivity {
}
