/*
 * Declares a public interface that has no methods at all.
 */
package com.meltavex.photo.android.theme;

public interface Themeable{
}
