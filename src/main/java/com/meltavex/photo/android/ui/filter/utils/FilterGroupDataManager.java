/*
 * Builds the filter catalogue a filter picker shows, as FilterGroupItem objects that each hold a
 * list of FilterItem entries. Each entry carries display names, a FilterType, before and after
 * preview addresses, an icon and a colour resource. Public methods assemble whole layouts (the
 * full catalogue, the smart pair, the cartoon pair) or return one group by its numeric id. Private
 * group builders call per-filter factories, and every call creates new objects, so nothing is
 * cached or shared between calls. A filter placed in a group other than its home group keeps its
 * home groupId, groupName and bgColor. Each preview address is a fixed folder prefix followed by a
 * UTF-8 URL-encoded file name.
 */
package com.meltavex.photo.android.ui.filter.utils;

import android.util.SparseIntArray;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.photo.android.ui.filter.data.FilterGroupItem;
import com.meltavex.photo.android.ui.filter.data.FilterItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import com.meltavex.photo.android.R;

/**
 * Has no fields, only static builders, so calls do not depend on each other or on call order.
 * Every group's filterCount is a hand-written literal that has to match the number of items added
 * to its filterList. Group ids in the 1000x range belong to the main catalogue, 2000x to the
 * cartoon layout and 3000x to the smart layout.
 */
public class FilterGroupDataManager {

    /**
     * Returns a raw List of two FilterGroupItem objects: the back group (id 30000) at index 0,
     * then the smart group (id 30001) at index 1. A null or empty array falls back to
     * getDefaultSmartGroups, so the caller never gets an empty smart group.
     */
    public static List buildGroupList(SparseIntArray smartFilterArray) {
        List groups;
        // The null check comes first, so size() is never called on a null array. Example: an array
        // mapping keys 0 and 1 to values 4 and 8 passes this test, and the smart group gets the
        // HDR item and then the F4 item.
        if (smartFilterArray == null || smartFilterArray.size() == 0) {
            return getDefaultSmartGroups();
        }
        // Both branches put the back group first and the smart group second, so callers see the
        // same two-slot layout whichever path is taken.
        groups = new ArrayList<>();
        groups.add(createBackGroup());
        groups.add(createSmartGroup(smartFilterArray));
        return groups;
    }

    /**
     * Percent-encodes a file name with URLEncoder under UTF-8, so the non-ASCII characters in the
     * names become %XX escapes of their UTF-8 bytes, and a space would become '+'. Only the file
     * name passes through here; the folder prefix is joined unencoded by each caller.
     */
    private static String urlEncode(String value) {
        try {
            // Every Java platform must support UTF-8, so this charset lookup is not expected to
            // fail.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On the exception path the stack trace is printed and null is returned in place of
            // the encoded name.
            value = null;
        }
        return value;
    }

    /**
     * Builds group 30001 from the array. filterCount is size(), and the loop appends exactly that
     * many entries, so the count and the list length always agree, even when some entries are
     * null. Each item keeps the groupId, groupName and bgColor of its home group, not 30001.
     */
    private static FilterGroupItem createSmartGroup(SparseIntArray smartFilterArray) {
        FilterGroupItem group = new FilterGroupItem();
        group.id = 30001;
        group.filterCount = smartFilterArray.size();
        group.bgColor = R.color.filter_group_smart_fresh;
        group.name = "智能滤镜";
        group.filterList = new ArrayList<>();
        for (int i = 0; i < group.filterCount; i++) {
            // Each value selects one filter; unknown values add null.
            FilterItem filter = null;
            // SparseIntArray.get takes a key, not a position, so the loop reads keys 0 to
            // size()-1. A key missing from the array yields the default 0 and therefore selects
            // case 0. Values 0 to 30 follow the group order of getAllGroups after the original
            // entry: 0-3 Master, 4 HDR, 5-8 Fresh, 9-10 Pure, 11-12 Magic, 13-16 Appetite, 17-20
            // Snap, 21-23 Grand, 24-27 Cozy, 28-30 B&W. Example: keys 0→11 and 1→28 give M1, then
            // B1.
            switch (smartFilterArray.get(i)) {
                case 0:
                    filter = createSignaturePlusFilter();
                    break;
                case 1:
                    filter = createSignatureFilter();
                    break;
                case 2:
                    filter = createAfternoonSunFilter();
                    break;
                case 3:
                    filter = createHighContrastGrayFilter();
                    break;
                case 4:
                    filter = createHdrFilter();
                    break;
                case 5:
                    filter = createLinhofFilter();
                    break;
                case 6:
                    filter = createPerpetuaFilter();
                    break;
                case 7:
                    filter = createLofiFilter();
                    break;
                case 8:
                    filter = createMayfairFilter();
                    break;
                case 9:
                    filter = createCityLightFilter();
                    break;
                case 10:
                    filter = createHudsonFilter();
                    break;
                case 11:
                    filter = createBeautyFaceFilter();
                    break;
                case 12:
                    filter = createBeautyFaceRuddyFilter();
                    break;
                case 13:
                    filter = createLudwigFilter();
                    break;
                case 14:
                    filter = createHefeFilter();
                    break;
                case 15:
                    filter = createValenciaFilter();
                    break;
                case 16:
                    filter = createMojitoFilter();
                    break;
                case 17:
                    filter = createSlumberFilter();
                    break;
                case 18:
                    filter = createEarlybirdFilter();
                    break;
                case 19:
                    filter = createReyesFilter();
                    break;
                case 20:
                    filter = createElegantFilter();
                    break;
                case 21:
                    filter = createLarkFilter();
                    break;
                case 22:
                    filter = createRiseFilter();
                    break;
                case 23:
                    filter = createJunoFilter();
                    break;
                case 24:
                    filter = createDuskFilter();
                    break;
                case 25:
                    filter = createCremaFilter();
                    break;
                case 26:
                    filter = createSutroFilter();
                    break;
                case 27:
                    filter = createYearsFilter();
                    break;
                case 28:
                    filter = createBlackWhiteStyleFilter();
                    break;
                case 29:
                    filter = createGrayProFilter();
                    break;
                case 30:
                    filter = createWillowFilter();
                    break;
            }
            // Runs for null too, so each position in filterList lines up with the same key in the
            // array.
            group.filterList.add(filter);
        }
        return group;
    }

    /**
     * Returns a newly built copy of one group, or null for any id with no case below. That
     * includes 10000 (the original entry built inline in getAllGroups) and every 2000x and 3000x
     * id, so callers need to handle null.
     */
    public static FilterGroupItem getGroupById(int id) {
        FilterGroupItem group = null;
        // Each case calls the same builder getAllGroups uses, so a group fetched here has the same
        // content as that group in the full catalogue.
        switch (id) {
            case 10010:
                group = createRecommendGroup();
                break;
            case 10001:
                group = createMasterGroup();
                break;
            case 10002:
                group = createFreshGroup();
                break;
            case 10003:
                group = createPureGroup();
                break;
            case 10004:
                group = createMagicGroup();
                break;
            case 10005:
                group = createAppetiteGroup();
                break;
            case 10006:
                group = createSnapGroup();
                break;
            case 10007:
                group = createGrandGroup();
                break;
            case 10008:
                group = createCozyGroup();
                break;
            case 10009:
                group = createBlackWhiteGroup();
                break;
            case 10012:
                group = createHdrGroup();
                break;
            default:
                break;
        }

        return group;
    }

    /**
     * Returns the cartoon layout as a raw List: a one-entry back group (id 20000), then group
     * 20001 with four cartoon filters. Both groups are built inline, not through builders, so
     * getGroupById cannot return them.
     */
    public static List getCartoonGroups() {
        List groups = new ArrayList<>();
        FilterGroupItem group = new FilterGroupItem();
        group.id = 20000;
        group.filterCount = 1;
        group.name = "返回";
        group.bgColor = R.color.purple_6c4cd9;
        group.filterList = new ArrayList<>();
        // The back entry sets no filterType and leaves alias and groupName empty. Its fields match
        // the entry from createBackGroup except groupId, which is 20000 here and 30000 there.
        FilterItem filter = new FilterItem();
        filter.name = "返回";
        filter.alias = "";
        filter.groupName = "";
        filter.iconResId = R.drawable.filter_icon_original;
        filter.groupId = 20000;
        group.filterList.add(filter);
        groups.add(group);
        FilterGroupItem group1 = new FilterGroupItem();
        group1.id = 20001;
        // The literal 4 matches the four add calls further down; if a cartoon item is added or
        // removed, both have to change.
        group1.filterCount = 4;
        group1.bgColor = R.color.filter_group_cartoon;
        group1.name = "漫画滤镜";
        // Each cartoon item copies groupName from group1.name, so renaming the group renames it on
        // all four items. Each preview file name begins with the item's display name.
        FilterItem filter1 = new FilterItem();
        filter1.name = "漫画";
        filter1.alias = "CARTOON";
        filter1.filterType = FilterType.CARTOON;
        filter1.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("漫画-加滤镜前.png");
        filter1.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("漫画-加滤镜后.png");
        filter1.groupId = 20001;
        filter1.groupName = group1.name;
        filter1.iconResId = R.drawable.filter_icon_cartoon;
        FilterItem filter2 = new FilterItem();
        filter2.name = "蓝天";
        filter2.alias = "CARTOONSKY";
        filter2.filterType = FilterType.CARTOONSKY;
        filter2.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("蓝天-加滤镜前.png");
        filter2.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("蓝天-加滤镜后.png");
        filter2.groupId = 20001;
        filter2.groupName = group1.name;
        filter2.iconResId = R.drawable.filter_icon_cartoon_sky;
        FilterItem filter3 = new FilterItem();
        filter3.name = "黄昏";
        filter3.alias = "CARTOONDUSK";
        filter3.filterType = FilterType.CARTOONDUSK;
        filter3.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("黄昏-加滤镜前.png");
        filter3.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("黄昏-加滤镜后.png");
        filter3.groupId = 20001;
        filter3.groupName = group1.name;
        filter3.iconResId = R.drawable.filter_icon_cartoon_dusk;
        FilterItem filter4 = new FilterItem();
        filter4.name = "星空";
        filter4.alias = "CARTOONSTARS";
        filter4.filterType = FilterType.CARTOONSTARS;
        filter4.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("星空-加滤镜前.png");
        filter4.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("星空-加滤镜后.png");
        filter4.groupId = 20001;
        filter4.groupName = group1.name;
        filter4.iconResId = R.drawable.filter_icon_cartoon_stars;
        // filterList stays null until this line; the four items are built first and then added in
        // display order.
        group1.filterList = new ArrayList<>();
        group1.filterList.add(filter1);
        group1.filterList.add(filter2);
        group1.filterList.add(filter3);
        group1.filterList.add(filter4);
        groups.add(group1);
        return groups;
    }

    /**
     * Back entry for the smart layout, id 30000, with a single item whose groupId repeats the
     * group id. Both branches of buildGroupList use it, so a change here affects both layouts.
     */
    private static FilterGroupItem createBackGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.id = 30000;
        group.filterCount = 1;
        group.name = "返回";
        group.bgColor = R.color.purple_6c4cd9;
        group.filterList = new ArrayList<>();
        FilterItem filter = new FilterItem();
        filter.name = "返回";
        filter.alias = "";
        filter.groupName = "";
        filter.iconResId = R.drawable.filter_icon_original;
        filter.groupId = 30000;
        group.filterList.add(filter);
        return group;
    }

    /**
     * Fallback used when no smart data is given: the back group, then group 30001 with five fixed
     * picks. Those picks match smart values 11, 8, 9, 15 and 3. The items keep their home ids
     * (10004, 10002, 10003, 10005, 10001) and their home colours.
     */
    public static List getDefaultSmartGroups() {
        List groups = new ArrayList<>();
        groups.add(createBackGroup());
        FilterGroupItem group = new FilterGroupItem();
        group.id = 30001;
        // The literal 5 matches the five add calls below. Unlike createSmartGroup, this list never
        // holds a null entry.
        group.filterCount = 5;
        group.bgColor = R.color.filter_group_smart_fresh;
        group.name = "智能滤镜";
        group.filterList = new ArrayList<>();
        group.filterList.add(createBeautyFaceFilter());
        group.filterList.add(createMayfairFilter());
        group.filterList.add(createCityLightFilter());
        group.filterList.add(createValenciaFilter());
        group.filterList.add(createHighContrastGrayFilter());
        groups.add(group);
        return groups;
    }

    /**
     * Full catalogue in display order: recommend (10010), original (10000), Master (10001), HDR
     * (10012), then 10002 to 10009. That makes twelve groups, each newly built on every call.
     */
    public static List getAllGroups() {
        List groups = new ArrayList<>();
        groups.add(createRecommendGroup());

        // The original group is assembled inline, which is why getGroupById has no case for 10000.
        FilterGroupItem group = new FilterGroupItem();
        group.id = 10000;
        group.filterCount = 1;
        group.name = "原图";
        group.bgColor = R.color.filter_group_original;
        group.filterList = new ArrayList<>();
        FilterItem filter = new FilterItem();
        filter.name = "原图";
        filter.alias = "原图";
        filter.groupName = "";
        filter.iconResId = R.drawable.filter_icon_original;
        filter.groupId = 10000;
        // NO_FILTER appears only on this entry. Its alias equals its name, and its groupName is
        // empty rather than the group's name.
        filter.filterType = FilterType.NO_FILTER;
        group.filterList.add(filter);
        groups.add(group);

        groups.add(createMasterGroup());
        groups.add(createHdrGroup());
        groups.add(createFreshGroup());
        groups.add(createPureGroup());
        groups.add(createMagicGroup());
        groups.add(createAppetiteGroup());
        groups.add(createSnapGroup());
        groups.add(createGrandGroup());
        groups.add(createCozyGroup());
        groups.add(createBlackWhiteGroup());
        return groups;
    }

    /**
     * A one-entry group whose item uses RECOMMAND_TYPE instead of a concrete filter. getAllGroups
     * places it first, and getGroupById reaches it as 10010. Its group colour is
     * filter_group_master, the same as Master and HDR.
     */
    private static FilterGroupItem createRecommendGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.id = 10010;
        group.name = "智能推荐";
        group.filterCount = 1;
        group.bgColor = R.color.filter_group_master;
        FilterItem filter = new FilterItem();
        filter.name = "智能推荐";
        filter.alias = "智能推荐";
        filter.filterType = FilterType.RECOMMAND_TYPE;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("智能推荐-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("智能推荐-加滤镜后.png");
        filter.groupId = 10010;
        // Copies groupName from the group, as the cartoon items do; most per-filter factories
        // below write the group name as a literal instead.
        filter.groupName = group.name;
        filter.iconResId = R.drawable.filter_icon_recommend;
        group.filterList = new ArrayList<>();
        group.filterList.add(filter);
        return group;
    }

    /**
     * Wraps createHdrFilter in a one-entry group with id 10012. getAllGroups lists it right after
     * Master, and smart value 4 reaches the same item.
     */
    private static FilterGroupItem createHdrGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.id = 10012;
        group.name = "HDR";
        group.filterCount = 1;
        group.bgColor = R.color.filter_group_master;
        group.filterList = new ArrayList<>();
        group.filterList.add(createHdrFilter());
        return group;
    }

    /**
     * Four items, smart values 0 to 3 in the same order. Each factory writes groupId 10001 and
     * groupName "Master" itself, so those literals have to track this group's id and name.
     */
    private static FilterGroupItem createMasterGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.id = 10001;
        group.name = "Master";
        group.filterCount = 4;
        group.bgColor = R.color.filter_group_master;
        group.filterList = new ArrayList<>();
        group.filterList.add(createSignaturePlusFilter());
        group.filterList.add(createSignatureFilter());
        group.filterList.add(createAfternoonSunFilter());
        group.filterList.add(createHighContrastGrayFilter());
        return group;
    }

    /**
     * Smart value 0. In createSmartGroup this is also the item chosen for any key the array does
     * not contain. Its filterType is LIUSANGEN_JIAJIA.
     */
    private static FilterItem createSignaturePlusFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "周一木";
        filter.alias = "周一木";
        filter.filterType = FilterType.LIUSANGEN_JIAJIA;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("禾禾-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("禾禾-加滤镜后.png");
        filter.groupId = 10001;
        filter.groupName = "Master";
        filter.iconResId = R.drawable.filter_icon_signature_plus;
        filter.bgColor = R.color.filter_group_master;
        return filter;
    }

    /**
     * Smart value 1; second item of Master, with FilterType.MUMU and the signature icon.
     */
    private static FilterItem createSignatureFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "禾禾";
        filter.alias = "禾禾";
        filter.filterType = FilterType.MUMU;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("禾禾-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("禾禾-加滤镜后.png");
        filter.groupId = 10001;
        filter.groupName = "Master";
        filter.iconResId = R.drawable.filter_icon_signature;
        filter.bgColor = R.color.filter_group_master;
        return filter;
    }

    /**
     * Smart value 2; third item of Master, using FilterType.COLORMAP0625.
     */
    private static FilterItem createAfternoonSunFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "午后阳光";
        filter.alias = "午后阳光";
        filter.filterType = FilterType.COLORMAP0625;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("午后阳光-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("午后阳光-加滤镜后.png");
        filter.groupId = 10001;
        filter.groupName = "Master";
        filter.iconResId = R.drawable.filter_icon_afternoon_sun;
        filter.bgColor = R.color.filter_group_master;
        return filter;
    }

    /**
     * Smart value 3, and also the last of the five defaults in getDefaultSmartGroups, where it
     * keeps groupId 10001 and the Master colour.
     */
    private static FilterItem createHighContrastGrayFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "高反差";
        filter.alias = "高反差";
        filter.filterType = FilterType.HIGHCONTRASTGRAY;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("高反差-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("高反差-加滤镜后.png");
        filter.groupId = 10001;
        filter.groupName = "Master";
        filter.iconResId = R.drawable.filter_icon_high_contrast;
        filter.bgColor = R.color.filter_group_master;
        return filter;
    }

    /**
     * Fresh group, smart values 5 to 8 in list order. Its colour, filter_group_smart_fresh, is the
     * same one the smart group 30001 uses.
     */
    private static FilterGroupItem createFreshGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.filterCount = 4;
        group.id = 10002;
        group.bgColor = R.color.filter_group_smart_fresh;
        group.name = "Fresh";
        group.filterList = new ArrayList<>();
        group.filterList.add(createLinhofFilter());
        group.filterList.add(createPerpetuaFilter());
        group.filterList.add(createLofiFilter());
        group.filterList.add(createMayfairFilter());
        return group;
    }

    /**
     * Items in Fresh, Pure, Magic, Appetite, Snap, Grand, Cozy and B&W are named with a group
     * letter plus their position (F1 to F4 here). The alias holds the longer label. Master and HDR
     * items use full names instead.
     */
    private static FilterItem createLinhofFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "F1";
        filter.alias = "林哈夫";
        filter.filterType = FilterType.LINHOF;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Y1-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Y1-加滤镜后.png");
        filter.groupId = 10002;
        filter.groupName = "Fresh";
        filter.iconResId = R.drawable.filter_icon_linhof;
        filter.bgColor = R.color.filter_group_smart_fresh;
        return filter;
    }

    /**
     * Smart value 6; second Fresh item, FilterType.VI_PERPETUA.
     */
    private static FilterItem createPerpetuaFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "F2";
        filter.alias = "PERPETUA";
        filter.filterType = FilterType.VI_PERPETUA;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("G3-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("G3-加滤镜后.png");
        filter.groupId = 10002;
        filter.groupName = "Fresh";
        filter.iconResId = R.drawable.filter_icon_perpetua;
        filter.bgColor = R.color.filter_group_smart_fresh;
        return filter;
    }

    /**
     * Smart value 7; third Fresh item, FilterType.VI_LOFI, with the alias spelled with a hyphen.
     */
    private static FilterItem createLofiFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "F3";
        filter.alias = "LO-FI";
        filter.filterType = FilterType.VI_LOFI;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("J4-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("J4-加滤镜后.png");
        filter.groupId = 10002;
        filter.groupName = "Fresh";
        filter.iconResId = R.drawable.filter_icon_lofi;
        filter.bgColor = R.color.filter_group_smart_fresh;
        return filter;
    }

    /**
     * Smart value 8 and the second default pick in getDefaultSmartGroups. Its type constant is
     * VI_MAYPAIR and its alias is MYFAIR, as written.
     */
    private static FilterItem createMayfairFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "F4";
        filter.alias = "MYFAIR";
        filter.filterType = FilterType.VI_MAYPAIR;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("C2-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("C2-加滤镜后.png");
        filter.groupId = 10002;
        filter.groupName = "Fresh";
        filter.iconResId = R.drawable.filter_icon_mayfair;
        filter.bgColor = R.color.filter_group_smart_fresh;
        return filter;
    }

    /**
     * Pure group with two items, smart values 9 and 10. The literal 2 matches the two adds.
     */
    private static FilterGroupItem createPureGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.filterCount = 2;
        group.id = 10003;
        group.bgColor = R.color.filter_group_pure;
        group.name = "Pure";
        group.filterList = new ArrayList<>();
        group.filterList.add(createCityLightFilter());
        group.filterList.add(createHudsonFilter());
        return group;
    }

    /**
     * Smart value 9 and the third default pick; P1 of Pure with FilterType.CITYLIGHT.
     */
    private static FilterItem createCityLightFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "P1";
        filter.alias = "城市之光";
        filter.filterType = FilterType.CITYLIGHT;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("L1-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("L1-加滤镜后.png");
        filter.groupId = 10003;
        filter.groupName = "Pure";
        filter.iconResId = R.drawable.filter_icon_city_light;
        filter.bgColor = R.color.filter_group_pure;
        return filter;
    }

    /**
     * Smart value 10; P2 of Pure, FilterType.VI_HUDSON.
     */
    private static FilterItem createHudsonFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "P2";
        filter.alias = "经典";
        filter.filterType = FilterType.VI_HUDSON;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("L2-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("L2-加滤镜后.png");
        filter.groupId = 10003;
        filter.groupName = "Pure";
        filter.iconResId = R.drawable.filter_icon_hudson;
        filter.bgColor = R.color.filter_group_pure;
        return filter;
    }

    /**
     * Magic is one of three groups that set tags, alongside Cozy and B&W. With B&W it is also the
     * only group that sets description, coverUrl and sceneList. Its cover comes from the 720X360
     * folder instead of the 338X338 one used for item previews.
     */
    private static FilterGroupItem createMagicGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.id = 10004;
        group.name = "Magic";
        group.tags = "美颜";
        group.filterCount = 2;
        group.bgColor = R.color.filter_group_magic;
        group.description = "拍摄可爱动人的女孩子，怎么少得了一款简洁优雅的美颜滤镜？使用这款滤镜，能够使皮肤变得白皙细致，容颜瞬间减龄，在你的照片中尽显女性原本的温婉美丽。";
        group.coverUrl = "http://photo-cdn.example/images/filter/720X360/" + urlEncode("美颜.png");
        group.sceneList = new ArrayList<>();
        group.filterList = new ArrayList<>();
        // sceneList holds two scene labels in display order; description and coverUrl above are
        // set only on this group and B&W.
        group.sceneList.add("自拍");
        group.sceneList.add("日常女性人像");
        group.filterList = new ArrayList<>();
        // The two items are smart values 11 and 12, in that order.
        group.filterList.add(createBeautyFaceFilter());
        group.filterList.add(createBeautyFaceRuddyFilter());
        return group;
    }

    /**
     * Smart value 11 and the first default pick in getDefaultSmartGroups, where it keeps groupId
     * 10004 and the Magic colour.
     */
    private static FilterItem createBeautyFaceFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "M1";
        filter.alias = "美颜1";
        filter.filterType = FilterType.BEAUTYFACE;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("M1-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("M1-加滤镜后.png");
        filter.groupId = 10004;
        filter.groupName = "Magic";
        filter.iconResId = R.drawable.filter_icon_beauty_face;
        filter.bgColor = R.color.filter_group_magic;
        return filter;
    }

    /**
     * Smart value 12. It reuses the filter_icon_beauty_face icon from M1, so only name, alias,
     * type and previews tell the two apart.
     */
    private static FilterItem createBeautyFaceRuddyFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "M2";
        filter.alias = "美颜2";
        filter.filterType = FilterType.BEAUTYFACERUDDY;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("M2-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("M2-加滤镜后.png");
        filter.groupId = 10004;
        filter.groupName = "Magic";
        filter.iconResId = R.drawable.filter_icon_beauty_face;
        filter.bgColor = R.color.filter_group_magic;
        return filter;
    }

    /**
     * Appetite group, four items, smart values 13 to 16 in list order.
     */
    private static FilterGroupItem createAppetiteGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.id = 10005;
        group.name = "Appetite";
        group.filterCount = 4;
        group.bgColor = R.color.filter_group_appetite;
        group.filterList = new ArrayList<>();
        group.filterList.add(createLudwigFilter());
        group.filterList.add(createHefeFilter());
        group.filterList.add(createValenciaFilter());
        group.filterList.add(createMojitoFilter());
        return group;
    }

    /**
     * Smart value 13; A1 of Appetite, FilterType.VI_LUDWIG.
     */
    private static FilterItem createLudwigFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "A1";
        filter.alias = "LUDWIG";
        filter.filterType = FilterType.VI_LUDWIG;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Q4-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Q4-加滤镜后.png");
        filter.groupId = 10005;
        filter.groupName = "Appetite";
        filter.iconResId = R.drawable.filter_icon_ludwig;
        filter.bgColor = R.color.filter_group_appetite;
        return filter;
    }

    /**
     * Smart value 14; A2 of Appetite, FilterType.VI_HEFE.
     */
    private static FilterItem createHefeFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "A2";
        filter.alias = "索拉瑞斯";
        filter.filterType = FilterType.VI_HEFE;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("J2-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("J2-加滤镜后.png");
        filter.groupId = 10005;
        filter.groupName = "Appetite";
        filter.iconResId = R.drawable.filter_icon_hefe;
        filter.bgColor = R.color.filter_group_appetite;
        return filter;
    }

    /**
     * Smart value 15 and the fourth default pick in getDefaultSmartGroups; A3 of Appetite,
     * FilterType.VI_VALENCIA.
     */
    private static FilterItem createValenciaFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "A3";
        filter.alias = "Valencia";
        filter.filterType = FilterType.VI_VALENCIA;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("G4-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("G4-加滤镜后.png");
        filter.groupId = 10005;
        filter.groupName = "Appetite";
        filter.iconResId = R.drawable.filter_icon_valencia;
        filter.bgColor = R.color.filter_group_appetite;
        return filter;
    }

    /**
     * Smart value 16; last Appetite item, FilterType.MOJITO.
     */
    private static FilterItem createMojitoFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "A4";
        filter.alias = "莫吉托";
        filter.filterType = FilterType.MOJITO;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("N1-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("N1-加滤镜后.png");
        filter.groupId = 10005;
        filter.groupName = "Appetite";
        filter.iconResId = R.drawable.filter_icon_mojito;
        filter.bgColor = R.color.filter_group_appetite;
        return filter;
    }

    /**
     * Snap group, four items, smart values 17 to 20 in list order.
     */
    private static FilterGroupItem createSnapGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.id = 10006;
        group.name = "Snap";
        group.filterCount = 4;
        group.bgColor = R.color.filter_group_snap;
        group.filterList = new ArrayList<>();
        group.filterList.add(createSlumberFilter());
        group.filterList.add(createEarlybirdFilter());
        group.filterList.add(createReyesFilter());
        group.filterList.add(createElegantFilter());
        return group;
    }

    /**
     * Smart value 17; S1 of Snap, FilterType.VI_SLUMBER.
     */
    private static FilterItem createSlumberFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "S1";
        filter.alias = "SLUMBER";
        filter.filterType = FilterType.VI_SLUMBER;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("G1-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("G1-加滤镜后.png");
        filter.groupId = 10006;
        filter.groupName = "Snap";
        filter.iconResId = R.drawable.filter_icon_slumber;
        filter.bgColor = R.color.filter_group_snap;
        return filter;
    }

    /**
     * Smart value 18; S2 of Snap, FilterType.VI_EARLYBIRD.
     */
    private static FilterItem createEarlybirdFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "S2";
        filter.alias = "余晖";
        filter.filterType = FilterType.VI_EARLYBIRD;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("C1-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("C1-加滤镜后.png");
        filter.groupId = 10006;
        filter.groupName = "Snap";
        filter.iconResId = R.drawable.filter_icon_earlybird;
        filter.bgColor = R.color.filter_group_snap;
        return filter;
    }

    /**
     * Smart value 19; S3 of Snap, FilterType.VI_REYES.
     */
    private static FilterItem createReyesFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "S3";
        filter.alias = "Reyes";
        filter.filterType = FilterType.VI_REYES;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("N4-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("N4-加滤镜后.png");
        filter.groupId = 10006;
        filter.groupName = "Snap";
        filter.iconResId = R.drawable.filter_icon_reyes;
        filter.bgColor = R.color.filter_group_snap;
        return filter;
    }

    /**
     * Smart value 20; last Snap item, FilterType.ELEGANT.
     */
    private static FilterItem createElegantFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "S4";
        filter.alias = "淡雅";
        filter.filterType = FilterType.ELEGANT;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Q2-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Q2-加滤镜后.png");
        filter.groupId = 10006;
        filter.groupName = "Snap";
        filter.iconResId = R.drawable.filter_icon_elegant;
        filter.bgColor = R.color.filter_group_snap;
        return filter;
    }

    /**
     * Grand group, three items, smart values 21 to 23. The literal 3 matches the three adds.
     */
    private static FilterGroupItem createGrandGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.id = 10007;
        group.name = "Grand";
        group.filterCount = 3;
        group.bgColor = R.color.filter_group_grand;
        group.filterList = new ArrayList<>();
        group.filterList.add(createLarkFilter());
        group.filterList.add(createRiseFilter());
        group.filterList.add(createJunoFilter());
        return group;
    }

    /**
     * Smart value 21; G1 of Grand, FilterType.VI_LARK.
     */
    private static FilterItem createLarkFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "G1";
        filter.alias = "Lark";
        filter.filterType = FilterType.VI_LARK;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Y2-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Y2-加滤镜后.png");
        filter.groupId = 10007;
        filter.groupName = "Grand";
        filter.iconResId = R.drawable.filter_icon_lark;
        filter.bgColor = R.color.filter_group_grand;
        return filter;
    }

    /**
     * Smart value 22; G2 of Grand, FilterType.VI_RISE.
     */
    private static FilterItem createRiseFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "G2";
        filter.alias = "年华";
        filter.filterType = FilterType.VI_RISE;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("N2-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("N2-加滤镜后.png");
        filter.groupId = 10007;
        filter.groupName = "Grand";
        filter.iconResId = R.drawable.filter_icon_rise;
        filter.bgColor = R.color.filter_group_grand;
        return filter;
    }

    /**
     * Smart value 23; G3 of Grand, FilterType.VI_JUNO.
     */
    private static FilterItem createJunoFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "G3";
        filter.alias = "Juno";
        filter.filterType = FilterType.VI_JUNO;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Q4-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Q4-加滤镜后.png");
        filter.groupId = 10007;
        filter.groupName = "Grand";
        filter.iconResId = R.drawable.filter_icon_juno;
        filter.bgColor = R.color.filter_group_grand;
        return filter;
    }

    /**
     * Cozy group, four items, smart values 24 to 27. It sets tags but, unlike Magic and B&W,
     * leaves description, coverUrl and sceneList unset.
     */
    private static FilterGroupItem createCozyGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.id = 10008;
        group.name = "Cozy";
        group.tags = "多彩建筑 冷色街拍";
        group.filterCount = 4;
        group.bgColor = R.color.filter_group_cozy;
        group.filterList = new ArrayList<>();
        group.filterList.add(createDuskFilter());
        group.filterList.add(createCremaFilter());
        group.filterList.add(createSutroFilter());
        group.filterList.add(createYearsFilter());
        return group;
    }

    /**
     * Smart value 24; C1 of Cozy, FilterType.DUSK.
     */
    private static FilterItem createDuskFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "C1";
        filter.alias = "暮然";
        filter.filterType = FilterType.DUSK;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Q1-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("Q1-加滤镜后.png");
        filter.groupId = 10008;
        filter.groupName = "Cozy";
        filter.iconResId = R.drawable.filter_icon_dusk;
        filter.bgColor = R.color.filter_group_cozy;
        return filter;
    }

    /**
     * Smart value 25; C2 of Cozy, FilterType.VI_CREMA.
     */
    private static FilterItem createCremaFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "C2";
        filter.alias = "CREMA";
        filter.filterType = FilterType.VI_CREMA;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("G2-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("G2-加滤镜后.png");
        filter.groupId = 10008;
        filter.groupName = "Cozy";
        filter.iconResId = R.drawable.filter_icon_crema;
        filter.bgColor = R.color.filter_group_cozy;
        return filter;
    }

    /**
     * Smart value 26; C3 of Cozy, FilterType.VI_SUTRO.
     */
    private static FilterItem createSutroFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "C3";
        filter.alias = "SUTRO";
        filter.filterType = FilterType.VI_SUTRO;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("G1-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("G1-加滤镜后.png");
        filter.groupId = 10008;
        filter.groupName = "Cozy";
        filter.iconResId = R.drawable.filter_icon_sutro;
        filter.bgColor = R.color.filter_group_cozy;
        return filter;
    }

    /**
     * Smart value 27; last Cozy item, FilterType.YEARS.
     */
    private static FilterItem createYearsFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "C4";
        filter.alias = "润色";
        filter.filterType = FilterType.YEARS;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("N4-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("N4-加滤镜后.png");
        filter.groupId = 10008;
        filter.groupName = "Cozy";
        filter.iconResId = R.drawable.filter_icon_years;
        filter.bgColor = R.color.filter_group_cozy;
        return filter;
    }

    /**
     * B&W group, three items, smart values 28 to 30. It sets tags, a description, a 720X360 cover
     * and three scene labels; its tags string lists the same two words as the first two scenes.
     */
    private static FilterGroupItem createBlackWhiteGroup() {
        FilterGroupItem group = new FilterGroupItem();
        group.id = 10009;
        group.name = "B&W";
        group.tags = "街头 肖像";
        group.filterCount = 3;
        group.bgColor = R.color.filter_group_bw;
        group.description = "你永远都会需要黑白，黑与白之间跳跃的对比，是严肃大气的，更是真实的。无需多言，没有什么能比它更懂得你了。";
        group.coverUrl = "http://photo-cdn.example/images/filter/720X360/" + urlEncode("黑白.png");
        group.sceneList = new ArrayList<>();
        group.filterList = new ArrayList<>();
        group.sceneList.add("街头");
        group.sceneList.add("肖像");
        group.sceneList.add("庄严肃穆的场景");
        group.filterList = new ArrayList<>();
        // Items are added in smart-value order: B1 (28), B2 (29), B3 (30).
        group.filterList.add(createBlackWhiteStyleFilter());
        group.filterList.add(createGrayProFilter());
        group.filterList.add(createWillowFilter());
        return group;
    }

    /**
     * Smart value 28; B1 of B&W, FilterType.BLACKWHITESTYLE.
     */
    private static FilterItem createBlackWhiteStyleFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "B1";
        filter.alias = "荒木";
        filter.filterType = FilterType.BLACKWHITESTYLE;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("H1-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("H1-加滤镜后.png");
        filter.groupId = 10009;
        filter.groupName = "B&W";
        filter.iconResId = R.drawable.filter_icon_bw_style;
        filter.bgColor = R.color.filter_group_bw;
        return filter;
    }

    /**
     * Smart value 29; B2 of B&W, FilterType.GRAYPRO.
     */
    private static FilterItem createGrayProFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "B2";
        filter.alias = "黑白";
        filter.filterType = FilterType.GRAYPRO;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("H2-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("H2-加滤镜后.png");
        filter.groupId = 10009;
        filter.groupName = "B&W";
        filter.iconResId = R.drawable.filter_icon_gray_pro;
        filter.bgColor = R.color.filter_group_bw;
        return filter;
    }

    /**
     * Smart value 30, the highest value createSmartGroup maps; last B&W item,
     * FilterType.VI_WILLOW.
     */
    private static FilterItem createWillowFilter() {
        FilterItem filter = new FilterItem();
        filter.name = "B3";
        filter.alias = "willow";
        filter.filterType = FilterType.VI_WILLOW;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("H3-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("H3-加滤镜后.png");
        filter.groupId = 10009;
        filter.groupName = "B&W";
        filter.iconResId = R.drawable.filter_icon_willow;
        filter.bgColor = R.color.filter_group_bw;
        return filter;
    }

    /**
     * Belongs to group 10012 but reuses bgColor R.color.filter_group_master, the same as Master and recommend.
     */
    private static FilterItem createHdrFilter() {
        // Smart value 4. Its groupId and groupName match createHdrGroup, its only home group, and
        // it uses FilterType.AHE_HDR.
        FilterItem filter = new FilterItem();
        filter.name = "HDR";
        filter.alias = "HDR";
        filter.filterType = FilterType.AHE_HDR;
        filter.beforeImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("HDR滤镜-加滤镜前.png");
        filter.afterImageUrl = "http://photo-cdn.example/images/filter/338X338/" + urlEncode("HDR滤镜-加滤镜后.png");
        filter.groupId = 10012;
        filter.groupName = "HDR";
        filter.iconResId = R.drawable.filter_icon_hdr;
        filter.bgColor = R.color.filter_group_master;
        return filter;
    }
}
