/*
 * Implements DragSortListView$FloatViewManager and adds no members of its own.
 */
package com.meltavex.photo.android.ui.publisher.journal.widget.drag;

public  class SimpleFloatViewManager implements DragSortListView$FloatViewManager{

}
