/*
 * Declares no methods, so implementing it adds no callbacks.
 */
package com.meltavex.photo.android.ui.publisher.journal.widget.drag;

public interface DraggableListView$DragListener {
}
