/*
 * Holds one row of the location picker: the place name shown, whether it is the current choice,
 * and whether it came from the photo's own location.
 */
package com.meltavex.photo.android.ui.publisher;

class AddLocationFragment$LocationItem {
    public String name;
    public boolean selected;
    public boolean fromPhoto;

    /**
     * Leaves fromPhoto false, so the row is drawn without the photo suffix.
     */
    AddLocationFragment$LocationItem(String name, boolean selected)
    {
        this.name = name;
        this.selected = selected;
    }

    AddLocationFragment$LocationItem(String name, boolean selected, boolean fromPhoto) {
        this.name = name;
        this.selected = selected;
        this.fromPhoto = fromPhoto;
    }
}
