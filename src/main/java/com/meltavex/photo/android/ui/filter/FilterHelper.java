/*
 * Builds lists of FilterData entries and maps filter indexes to FilterType values. getFilterList
 * picks a builder by type: 0 yields the full or short basic list depending on a channel setting, 1
 * the adjustment entries, and 2 the preset effects; any other type returns null. Each builder
 * walks a string array from resources and pairs entry i with index i of parallel arrays of preview
 * drawables, FilterTypes and label ids, decoding fresh thumbnail bitmaps on every call. The basic
 * list's order matches the index mapping in getFilterType.
 */
package com.meltavex.photo.android.ui.filter;

import android.graphics.BitmapFactory;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.utils.SettingManagerChannal;

import java.util.ArrayList;
import java.util.List;

public class FilterHelper {

	/**
	 * The type argument becomes FilterData.type on the returned entries, except for the trailing
	 * entry of the short list, which is type 3.
	 */
	public static List getFilterList(int type) {
		List data = null;
		if (type == 0) {
			// The setting is read on every call, so a change takes effect the next time the list
			// is built.
			boolean showAll = new SettingManagerChannal().isShowAllFilters();
			new StringBuilder().append(System.currentTimeMillis()).append("   读--------------")
					.append(showAll);
			data = showAll ? getBasicFilters() : getShortFilters();
		} else if (type == 1) {
			data = getAdjustFilters();
		} else if (type == 2) {
			data = getPresetFilters();
		}
		return data;
	}

	/**
	 * Maps an index to the FilterType at the same position in getBasicFilters, so an index from
	 * the basic list turns back into its filter. For example, 3 gives LIME and 14 gives VI_HEFE,
	 * and anything outside 0..14, negatives included, falls back to NORMAL.
	 */
	public static FilterType getFilterType(int filter) {
		FilterType result;
		switch (filter) {
		case 0:
			result = FilterType.NORMAL;
			break;

		case 1:
			result = FilterType.LINHOF;
			break;
		case 2:
			result = FilterType.VI_EARLYBIRD;
			break;
		case 3:
			result = FilterType.LIME;
			break;
		case 4:
			result = FilterType.TIMEMACHINE;
			break;
		case 5:
			result = FilterType.ELEGANT;
			break;
		case 6:
			result = FilterType.MOJITO;
			break;
		case 7:
			result = FilterType.BLACKWHITESTYLE;
			break;
		case 8:
			result = FilterType.DUSK;
			break;
		case 9:
			result = FilterType.CITYLIGHT;
			break;
		case 10:
			result = FilterType.AFTERGLOW;
			break;
		case 11:
			result = FilterType.VI_RISE;
			break;
		case 12:
			result = FilterType.GRAYPRO;
			break;
		case 13:
			result = FilterType.VI_HUDSON;
			break;
		case 14:
			result = FilterType.VI_HEFE;
			break;
		default:
			result = FilterType.NORMAL;
			break;
		}
		return result;
	}

	/**
	 * Public, unlike the other builders, so callers can get the full 15-entry list regardless of
	 * the channel setting.
	 */
	public static List getBasicFilters() {
		List data = new ArrayList();
		String[] names = PhotoApplication.getInstance().getResources().getStringArray(
				R.array.filter_names_all);
		int[] previewResIds = new int[] { R.drawable.filter_preview_normal,
				R.drawable.filter_preview_linofu,
				R.drawable.filter_preview_zaojing,
				R.drawable.filter_preview_qingsuan,
				R.drawable.filter_preview_shikong,
				R.drawable.filter_preview_qingya,
				R.drawable.filter_preview_mohei,
				R.drawable.filter_preview_baihe,
				R.drawable.filter_preview_zhihui,
				R.drawable.filter_preview_manying,
				R.drawable.filter_preview_yunxia,
				R.drawable.filter_preview_shenmi,
				R.drawable.filter_preview_huibaiyu,
				R.drawable.filter_preview_huangxun,
				R.drawable.filter_preview_xunqing };
		FilterType[] filterTypes = new FilterType[] { FilterType.NORMAL,
				FilterType.LINHOF, FilterType.VI_EARLYBIRD, FilterType.LIME,
				FilterType.TIMEMACHINE, FilterType.ELEGANT, FilterType.MOJITO,
				FilterType.BLACKWHITESTYLE, FilterType.DUSK,
				FilterType.CITYLIGHT, FilterType.AFTERGLOW, FilterType.VI_RISE,
				FilterType.GRAYPRO, FilterType.VI_HUDSON, FilterType.VI_HEFE };
		int[] labelIds = new int[] { R.string.filter_normal,
				R.string.filter_linofu, R.string.filter_zaojing,
				R.string.filter_qingsuan, R.string.filter_shikong,
				R.string.filter_qingya, R.string.filter_mohei,
				R.string.filter_baihe, R.string.filter_zhihui,
				R.string.filter_manying, R.string.filter_yunxia,
				R.string.filter_shenmi, R.string.filter_huibaiyu,
				R.string.filter_huangxun, R.string.filter_xunqing };
		// The loop runs over names.length, so the resource array must hold no more than the 15
		// entries of each parallel array, or indexing throws ArrayIndexOutOfBoundsException. A
		// shorter array just drops trailing filters.
		for (int i = 0; i < names.length; i++) {
			FilterData f = new FilterData();
			f.type = 0;
			f.name = names[i];
			f.labelResId = labelIds[i];
			f.filterType = filterTypes[i];
			// Each call decodes new Bitmaps from resources, so building the list repeatedly
			// allocates fresh thumbnails every time.
			f.thumbnail = BitmapFactory.decodeResource(PhotoApplication.getInstance()
					.getResources(), previewResIds[i]);
			String.valueOf(i);
			data.add(f);
		}
		
		return data;
	}

	/**
	 * Holds the same first nine filters, in the same order, as getBasicFilters, so getFilterType
	 * indexes 0..8 still line up; the list then ends with one extra entry.
	 */
	private static List getShortFilters() {
		List data = new ArrayList();
		String[] names = PhotoApplication.getInstance().getResources().getStringArray(
				R.array.filter_names_short);
		int[] previewResIds = new int[] { R.drawable.filter_preview_normal,
				R.drawable.filter_preview_linofu,
				R.drawable.filter_preview_zaojing,
				R.drawable.filter_preview_qingsuan,
				R.drawable.filter_preview_shikong,
				R.drawable.filter_preview_qingya,
				R.drawable.filter_preview_mohei,
				R.drawable.filter_preview_baihe,
				R.drawable.filter_preview_zhihui };
		FilterType[] filterTypes = new FilterType[] { FilterType.NORMAL,
				FilterType.LINHOF, FilterType.VI_EARLYBIRD, FilterType.LIME,
				FilterType.TIMEMACHINE, FilterType.ELEGANT, FilterType.MOJITO,
				FilterType.BLACKWHITESTYLE, FilterType.DUSK };
		int[] labelIds = new int[] { R.string.filter_normal,
				R.string.filter_linofu, R.string.filter_zaojing,
				R.string.filter_qingsuan, R.string.filter_shikong,
				R.string.filter_qingya, R.string.filter_mohei,
				R.string.filter_baihe, R.string.filter_zhihui };
		for (int i = 0; i < names.length; i++) {
			FilterData f = new FilterData();
			f.type = 0;
			f.name = names[i];
			f.labelResId = labelIds[i];
			f.filterType = filterTypes[i];
			f.thumbnail = BitmapFactory.decodeResource(PhotoApplication.getInstance()
					.getResources(), previewResIds[i]);
			String.valueOf(i);
			data.add(f);
		}
		// Trailing entry of type 3 with its own label and preview; its filterType is never set and
		// stays null.
		FilterData f = new FilterData();
		f.type = 3;
		f.name = "更多";
		f.labelResId = R.string.gengduo;
		f.thumbnail = BitmapFactory.decodeResource(PhotoApplication.getInstance()
				.getResources(), R.drawable.filter_preview_gengduo);
		data.add(f);
		return data;
	}

	/**
	 * Adjustment entries carry a normal and an active icon instead of a thumbnail, so thumbnail
	 * stays null and labelResId stays 0.
	 */
	private static List getAdjustFilters() {
		List data = new ArrayList();
		String[] names = PhotoApplication.getInstance().getResources().getStringArray(
				R.array.filter_names_adjust);
		int[] iconResIds = new int[] { R.drawable.filter_iconlist_ziran,
				R.drawable.filter_iconlist_wendu,
				R.drawable.filter_iconlist_baohedu,
				R.drawable.filter_iconlist_sevendu,
				R.drawable.filter_iconlist_gaoliang,
				R.drawable.filter_iconlist_yinyin,
				R.drawable.filter_iconlist_ruihua,
				R.drawable.filter_iconlist_jiaoji };
		int[] activeIconResIds = new int[] { R.drawable.filter_iconlist_ziran2,
				R.drawable.filter_iconlist_wendu2,
				R.drawable.filter_iconlist_baohedu2,
				R.drawable.filter_iconlist_sevendu2,
				R.drawable.filter_iconlist_gaoliang2,
				R.drawable.filter_iconlist_yinyin2,
				R.drawable.filter_iconlist_ruihua2,
				R.drawable.filter_iconlist_jiaoji2 };
		FilterType[] filterTypes = new FilterType[] { FilterType.BRIGHTNESS,
				FilterType.CONTRAST, FilterType.SATURATION,
				FilterType.COLORTEMP, FilterType.HIGHLIGHT, FilterType.SHADOW,
				FilterType.SHARPEN, FilterType.DRAKCORNER, };
		// Eight parallel entries, with the resource array bounding the loop as in the other
		// builders.
		for (int i = 0; i < names.length; i++) {
			FilterData f = new FilterData();
			f.type = 1;
			f.name = names[i];
			f.filterType = filterTypes[i];
			f.iconResId = iconResIds[i];
			f.activeIconResId = activeIconResIds[i];
			String.valueOf(i);
			data.add(f);
		}
		return data;
	}

	/**
	 * Eleven preset effects. VI_HEFE and VI_HUDSON reappear here with effect-specific previews and
	 * labels, so the same FilterType can sit in both the basic and preset lists.
	 */
	private static List getPresetFilters() {
		List data = new ArrayList();
		String[] names = PhotoApplication.getInstance().getResources().getStringArray(
				R.array.filter_names_effect);
		int[] previewResIds = new int[] { R.drawable.filter_effect_preview_normal,
				R.drawable.filter_preview_xinganfoshan,
				R.drawable.filter_preview_shushuheleng,
				R.drawable.filter_preview_shidaixinganma,
				R.drawable.filter_preview_chaonaiqianyinian,
				R.drawable.filter_preview_muxianniaoselun,
				R.drawable.filter_preview_luomasenshi,
				R.drawable.filter_preview_Xproii,
				R.drawable.filter_effect_preview_xunqing,
				R.drawable.filter_effect_preview_huibaiyu,
				R.drawable.filter_preview_xinanshenyunzai, };
		FilterType[] filterTypes = new FilterType[] { FilterType.NORMAL,
				FilterType.FLOATINGCITY, FilterType.VERTICALHORIZONTAL,
				FilterType.MODERNTIMES, FilterType.THATYEARHURRY,
				FilterType.AMARO, FilterType.ROMANHOLIDAY, FilterType.XPROII,
				FilterType.VI_HEFE, FilterType.VI_HUDSON, FilterType.MIDNIGHTFIERCE

		};
		int[] labelIds = new int[] { R.string.filter_effect_normal,
				R.string.filter_xinganfoshan, R.string.filter_shushuheleng,
				R.string.filter_shidaixinganma, R.string.filter_chaonaiqian,
				R.string.filter_muxiniaoseleng, R.string.filter_luomasenshi,
				R.string.filter_xProii, R.string.filter_effect_xunqing,
				R.string.filter_effect_huibaiyu, R.string.filter_xinanshenyunzai };
		for (int i = 0; i < names.length; i++) {
			FilterData f = new FilterData();
			// Type 2 separates a preset entry from a basic entry that shares its FilterType.
			f.type = 2;
			f.name = names[i];
			f.labelResId = labelIds[i];
			f.filterType = filterTypes[i];
			f.thumbnail = BitmapFactory.decodeResource(PhotoApplication.getInstance()
					.getResources(), previewResIds[i]);
			String.valueOf(i);
			data.add(f);
		}
		return data;
	}

}
