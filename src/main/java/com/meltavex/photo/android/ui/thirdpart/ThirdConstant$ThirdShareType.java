/*
 * Empty class with no members or behavior of its own.
 */
package com.meltavex.photo.android.ui.thirdpart;

public class ThirdConstant$ThirdShareType {}
