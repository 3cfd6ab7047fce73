package com.meltavex.photo.android.ui.base;

/**
 * Holds per-item check state; checkedItems must be allocated before checkItem or clearChecks is
 * called.
 */
public abstract class BaseSearchItem {
    public String name;

    public boolean[] checkedItems;
    public boolean hasChecked;

    public String[][] textTable;

    /**
     * CheckBox check an item.
     * @param which Which item has checked.
     * @param isChecked Not used; the item is always marked as checked.
     */
    public final void checkItem(int which, boolean isChecked) {
        // The isChecked argument is ignored, so a call can never uncheck an item.
        checkedItems[which] = true;
        hasChecked = true;
    }

    /**
     * Clear all the checks of items.
     */
    public final void clearChecks() {
        for (int i = 0; i < checkedItems.length; ++i) {
            checkedItems[i] = false;
        }
        // Resets the summary flag only after every slot is cleared.
        hasChecked = false;
    }
}
