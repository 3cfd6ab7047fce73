/*
 * Builds two lists of nine ParamsColorItem entries from color resources, one of primary colors and
 * one of secondary colors. Both lists keep the same order, white then blue, green, orange, purple,
 * red, teal and yellow, and differ in their final entry. Each item's index equals its position in
 * its list, so one index selects corresponding entries in both lists. Each call reads the colors
 * through the given context and returns a new list.
 */
package com.meltavex.photo.android.ui.filter.utils;

import android.content.Context;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.filter.data.ParamsColorItem;

import java.util.ArrayList;
import java.util.List;

public class ParamsColorDataManager {
	
	/**
	 * The last entry is lux_color_seek_bar_text_title_color, at index 8.
	 */
	public static List getPrimaryColorItems(Context context){
		List mList = new ArrayList();
		int [] primaryColorList=new int[]{
				
				context.getResources().getColor(R.color.white),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_primary_color_blue),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_primary_color_green),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_primary_color_orange),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_primary_color_purple),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_primary_color_red),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_primary_color_teal),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_primary_color_yellow),
				context.getResources().getColor(R.color.lux_color_seek_bar_text_title_color)
		};
		
		// index comes from the loop counter, so index 0 is always white and index 8 is the final
		// color.
		for(int i=0,size=primaryColorList.length;i<size;i++){
			
			ParamsColorItem item = new ParamsColorItem();
			item.index=i;
			item.color=primaryColorList[i];
			mList.add(item);
		}
		
		
		return mList;
	}
	
	/**
	 * Same order as the primary list, but the last entry is lux_color_seek_bar_bg_mask_color
	 * instead of the title color.
	 */
	public static List getSecondaryColorItems(Context context){
		List mList = new ArrayList();
		int [] secondaryColorList=new int[]{
				context.getResources().getColor(R.color.white),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_second_color_blue),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_second_color_green),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_second_color_orange),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_second_color_purple),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_second_color_red),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_second_color_teal),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_second_color_yellow),
				context.getResources().getColor(R.color.lux_color_seek_bar_bg_mask_color)
		};
		
		for(int i=0,size=secondaryColorList.length;i<size;i++){
			
			ParamsColorItem item = new ParamsColorItem();
			item.index=i;
			item.color=secondaryColorList[i];
			mList.add(item);
		}
		
		
		return mList;
	}
}
