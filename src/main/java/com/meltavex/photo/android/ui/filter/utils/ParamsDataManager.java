/*
 * Builds the list of fine-tuning tools by pairing each name in the params_name string array, by
 * position, with an icon drawable and a FilterType. The item's position is also stored as its
 * type.
 */
package com.meltavex.photo.android.ui.filter.utils;

import android.content.res.Resources;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.filter.data.ParamItem;

import java.util.ArrayList;
import java.util.List;

public class ParamsDataManager {

	public static List getParamItems(){
		List mList = new ArrayList();;
		Resources resources = PhotoApplication.getContext().getResources();
		String[] tmp = resources.getStringArray(R.array.params_name);
		int filter_items_icon[] = {
				R.drawable.filter_bottom_papers,
				R.drawable.filter_bottom_cut,
				R.drawable.filter_bottom_exp,
			
				R.drawable.filter_bottom_brightness,
				R.drawable.filter_bottom_contrast,
				R.drawable.filter_bottom_colortemp,
				R.drawable.filter_bottom_saturation,
				R.drawable.filter_bottom_shadow,
				R.drawable.filter_bottom_color,
				R.drawable.filter_bottom_shadowly,
				R.drawable.filter_bottom_clear,
				R.drawable.filter_bottom_edge
		};	 
		FilterType[] filterType = {
				FilterType.COPPER_PARENT,
				FilterType.ROTATE_PARENT,
				FilterType.LUX_BLEND,
				
				FilterType.BRIGHTNESS,
				FilterType.CONTRAST,
				FilterType.COLORTEMP,
				FilterType.SATURATION,
				FilterType.LIGHT_SHADOW,
				FilterType.COLOR_PARENT,
				FilterType.FADE,
				FilterType.SHARPEN,
				FilterType.DRAKCORNER
		};
		
		// The name array drives the loop against twelve icons and twelve types, so it must hold at
		// most twelve names. Positions 1 to 11 match the type cases handled in
		// PhotoEditActivity$ProcessPreviewThread, e.g. 3 is BRIGHTNESS in both; position 0,
		// COPPER_PARENT, has no case there.
		for (int i=0;i<tmp.length;i++){
			ParamItem filterItemParmas = new ParamItem();
			filterItemParmas.name = tmp[i];
			filterItemParmas.filterType=filterType[i];
			filterItemParmas.iconId = filter_items_icon[i];
			filterItemParmas.type = i;
			mList.add(filterItemParmas);
		}
		
		return mList;
		
	}
}
