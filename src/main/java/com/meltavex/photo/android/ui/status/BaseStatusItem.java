/*
 * Base for status entries; type picks the row's view type and template.
 */
package com.meltavex.photo.android.ui.status;

public class BaseStatusItem {
    public int type;
}
