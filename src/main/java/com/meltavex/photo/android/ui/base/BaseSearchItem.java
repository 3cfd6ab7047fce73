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
     * @param isChecked Whether the item is checked.
     */
    public final void checkItem(int which, boolean isChecked) {
        // Store the new state, then recompute the summary flag when an item is unchecked.
        checkedItems[which] = isChecked;
        hasChecked = isChecked;
        for (int i = 0; !hasChecked && i < checkedItems.length; ++i) {
            hasChecked = checkedItems[i];
        }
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
