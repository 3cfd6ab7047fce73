/*
 * Plain holder pairing a photo URL with an integer type code.
 */
package com.meltavex.photo.android.ui.profile.adapter;

public class PershonHomepagePhotoListAdapter$HotPhotoItem
{
    public String photoUrl;
    public int type;
}
