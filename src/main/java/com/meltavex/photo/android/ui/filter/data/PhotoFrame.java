/*
 * Public-field description of a photo frame: a name and type codes, four margins, frame and image
 * sizes, and icon and thumbnail ids; it has no behaviour.
 */
package com.meltavex.photo.android.ui.filter.data;

public class PhotoFrame {

    public String name;
    
    public int type;

    public int leftMargin;

    public int topMargin;

    public int rightMargin;

    public int bottomMargin;

    public int frameWidth;

    public int frameHeight;

    public int imageWidth;

    public int imageHeight;

    public int frameType;

    public int iconId;

    public int thumbId;

}
