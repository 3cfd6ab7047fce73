/*
 * Marker interface with no methods, nested by name under the status adapter.
 */
package com.meltavex.photo.android.ui.status;

public interface FollowedStatusAdapter$OnAdapterDataEmptyListener {
}
