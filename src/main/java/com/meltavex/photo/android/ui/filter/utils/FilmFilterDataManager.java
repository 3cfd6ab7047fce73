/*
 * Builds the film filter list by walking the film_filter_item_name string array and pairing each
 * name, by position, with a thumbnail drawable, a label string resource and a FilterType. The
 * result is a raw List of FilmFilterItem in resource order.
 */
package com.meltavex.photo.android.ui.filter.utils;

import android.content.res.Resources;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.filter.data.FilmFilterItem;

import java.util.ArrayList;
import java.util.List;

public class FilmFilterDataManager {
	public static List getFilmFilterList(){
		List mList = new ArrayList();;
		Resources resources = PhotoApplication.getContext().getResources();
		String[] fileItemArrayStr = resources.getStringArray(R.array.film_filter_item_name);
		int filterItem[] = {R.drawable.photo_filter_0,R.drawable.photo_filter_1,
				R.drawable.photo_filter_2,R.drawable.photo_filter_3,R.drawable.photo_filter_4,R.drawable.photo_filter_5,
				R.drawable.photo_filter_6,R.drawable.photo_filter_7,R.drawable.photo_filter_8,R.drawable.photo_filter_9,R.drawable.photo_filter_10};
		FilterType[] filterType = {
				FilterType.NORMAL,
				FilterType.FLOATINGCITY,
				FilterType.VERTICALHORIZONTAL,
				FilterType.MODERNTIMES,
				FilterType.THATYEARHURRY,
				FilterType.AMARO,
				FilterType.ROMANHOLIDAY,
				FilterType.XPROII,
				FilterType.VI_HEFE,
				FilterType.VI_HUDSON,
				FilterType.MIDNIGHTFIERCE
		};

		int[] langResArray={R.string.original,R.string.floatingcity,R.string.verticalhorizontal,R.string.ordinary
		,R.string.thatyear,R.string.amaro,R.string.romanholiday,R.string.xproii,R.string.vi_hefe,R.string.vi_hudson,R.string.midnightfierce};
		// The string array's length drives the loop while each parallel array holds eleven
		// entries, so the resource must have at most eleven names; index 0 pairs the first name
		// with photo_filter_0, R.string.original and NORMAL.
		for (int i=0;i<fileItemArrayStr.length;i++){
			FilmFilterItem filterItemData = new FilmFilterItem();
			filterItemData.name = fileItemArrayStr[i];
			filterItemData.labelId = langResArray[i];
			// type holds the drawable resource id, and the filter kind goes in filterType.
			filterItemData.type = filterItem[i];
			filterItemData.filterType= filterType[i];
			mList.add(filterItemData);
		}
		return mList;
	}
}
