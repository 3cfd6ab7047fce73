/*
 * Caches a row's three-photo view so recycled rows skip the findViewById lookup.
 */
package com.meltavex.photo.android.ui.profile.adapter;

import com.meltavex.photo.android.ui.profile.view.PersonHomePageThreePhotoOneLineView;

class PershonHomepagePhotoListAdapter$ViewHolder
{
    PersonHomePageThreePhotoOneLineView photoLine;
}
