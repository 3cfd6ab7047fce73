/*
 * Marker type that the location helper implements; it declares no methods.
 */
package com.meltavex.photo.android.ui.location;

public abstract interface BaseLocation {
}
