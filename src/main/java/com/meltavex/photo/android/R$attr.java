/*
 * Lists the resource IDs of the attributes that layouts, styles and themes can set, so Java code
 * can use them as keys when it reads those values. All IDs share the package byte 0x7f and the
 * type byte 0x01, so only the low 16 bits differ, covering indexes 0x0000 to 0x00c2 across 195
 * fields. The fields are sorted by name, but their numbers are not: actionDropDownStyle at 0x00bb
 * sits between actionButtonStyle at 0x0009 and actionMenuTextAppearance at 0x000a. Neither the
 * order nor the adjacency of the values can be relied on, and every value is inlined into callers
 * at compile time.
 */
package com.meltavex.photo.android;

public final class R$attr {
    /**
     * Indexes 0x0000 to 0x0041 ascend in name order across the fields that hold them, from
     * actionBarDivider to title, although fields with higher numbers are interleaved between them
     * in this list.
     */
    public static final int actionBarDivider = 0x7f010000;
    public static final int actionBarItemBackground = 0x7f010001;
    public static final int actionBarSize = 0x7f010002;
    public static final int actionBarSplitStyle = 0x7f010003;
    public static final int actionBarStyle = 0x7f010004;
    public static final int actionBarTabBarStyle = 0x7f010005;
    public static final int actionBarTabStyle = 0x7f010006;
    public static final int actionBarTabTextStyle = 0x7f010007;
    public static final int actionBarWidgetTheme = 0x7f010008;
    public static final int actionButtonStyle = 0x7f010009;
    public static final int actionDropDownStyle = 0x7f0100bb;
    /**
     * actionLayout, actionViewClass and actionProviderClass take 0x0081, 0x0082 and 0x0083, so
     * actionProviderClass is listed before actionViewClass but numbered after it.
     */
    public static final int actionLayout = 0x7f010081;
    public static final int actionMenuTextAppearance = 0x7f01000a;
    public static final int actionMenuTextColor = 0x7f01000b;
    public static final int actionModeBackground = 0x7f01000c;
    public static final int actionModeCloseButtonStyle = 0x7f01000d;
    public static final int actionModeCloseDrawable = 0x7f01000e;
    public static final int actionModeCopyDrawable = 0x7f01000f;
    public static final int actionModeCutDrawable = 0x7f010010;
    public static final int actionModeFindDrawable = 0x7f010011;
    public static final int actionModePasteDrawable = 0x7f010012;
    public static final int actionModePopupWindowStyle = 0x7f010013;
    public static final int actionModeSelectAllDrawable = 0x7f010014;
    public static final int actionModeShareDrawable = 0x7f010015;
    public static final int actionModeSplitBackground = 0x7f010016;
    public static final int actionModeStyle = 0x7f010017;
    public static final int actionModeWebSearchDrawable = 0x7f010018;
    public static final int actionOverflowButtonStyle = 0x7f010019;
    public static final int actionProviderClass = 0x7f010083;
    public static final int actionViewClass = 0x7f010082;
    public static final int activityChooserViewStyle = 0x7f01001a;
    /**
     * aspectRatioX and aspectRatioY are adjacent at 0x0060 and 0x0061, just above guidelines at
     * 0x005e and fixAspectRatio at 0x005f. Sorting these four by ID gives guidelines,
     * fixAspectRatio, aspectRatioX, aspectRatioY.
     */
    public static final int aspectRatioX = 0x7f010060;
    public static final int aspectRatioY = 0x7f010061;
    /**
     * background, backgroundStacked and backgroundSplit hold 0x004c, 0x004d and 0x004e, which is
     * not their listed order. Swapping backgroundSplit for backgroundStacked would still compile,
     * since both are plain ints, but would read the other attribute.
     */
    public static final int background = 0x7f01004c;
    public static final int backgroundSplit = 0x7f01004e;
    public static final int backgroundStacked = 0x7f01004d;
    /**
     * border_color at 0x00a6 and border_width at 0x00a5 are separate attributes from
     * riv_border_color at 0x00af and riv_border_width at 0x00ae. A lookup keyed by one pair never
     * sees a value set through the other pair.
     */
    public static final int border_color = 0x7f0100a6;
    public static final int border_width = 0x7f0100a5;
    public static final int bottom_paint_color = 0x7f0100a1;
    public static final int buttonBarButtonStyle = 0x7f01001b;
    public static final int buttonBarStyle = 0x7f01001c;
    public static final int clearButtonDrawable = 0x7f010075;
    public static final int clearButtonOffset = 0x7f010076;
    /**
     * click_remove_id, collapsed_height, the drag, drop, fling, float, remove, slide, sort and
     * track entries, max_drag_scroll_speed and use_default_controller fill one unbroken block of
     * 18 IDs from 0x0063 to 0x0074, even though name sorting scatters them across the list.
     */
    public static final int click_remove_id = 0x7f010073;
    public static final int collapsed_height = 0x7f010063;
    public static final int corner_radius = 0x7f0100a4;
    public static final int customNavigationLayout = 0x7f01004f;
    public static final int disableChildrenWhenDisabled = 0x7f0100ba;
    public static final int displayOptions = 0x7f010045;
    public static final int divider = 0x7f01004b;
    public static final int dividerHorizontal = 0x7f01001d;
    public static final int dividerPadding = 0x7f01007f;
    public static final int dividerVertical = 0x7f01001e;
    /**
     * dividerWidth at 0x0077 and hldividerWidth at 0x007d are distinct IDs, so a value given under
     * one name is not found by a lookup on the other.
     */
    public static final int dividerWidth = 0x7f010077;
    public static final int drag_enabled = 0x7f01006d;
    public static final int drag_handle_id = 0x7f010071;
    public static final int drag_scroll_start = 0x7f010064;
    public static final int drag_start_mode = 0x7f010070;
    public static final int dropDownListViewStyle = 0x7f01001f;
    public static final int drop_animation_duration = 0x7f01006c;
    public static final int dropdownListPreferredItemHeight = 0x7f0100bc;
    public static final int expandActivityOverflowButtonDrawable = 0x7f010059;
    /**
     * max, fill, paint_width, round_paint_color, secondary_paint_color, bottom_paint_color,
     * show_bottom, inside_interval, corner_radius, border_width, border_color, round_background
     * and src take 0x009c to 0x00a8 in exactly that order.
     */
    public static final int fill = 0x7f01009d;
    public static final int fixAspectRatio = 0x7f01005f;
    public static final int fling_handle_id = 0x7f010072;
    public static final int float_alpha = 0x7f010069;
    public static final int float_background_color = 0x7f010066;
    public static final int footerDividersEnabled = 0x7f010079;
    public static final int guidelines = 0x7f01005e;
    /**
     * header, headerHeight and headerVisibleHeight take 0x0084 to 0x0086. headerDividersEnabled at
     * 0x0078 instead belongs to the run 0x0075 to 0x007f, with clearButtonDrawable,
     * footerDividersEnabled, the overScroll entries and dividerPadding.
     */
    public static final int header = 0x7f010084;
    public static final int headerDividersEnabled = 0x7f010078;
    public static final int headerHeight = 0x7f010085;
    public static final int headerVisibleHeight = 0x7f010086;
    public static final int height = 0x7f010020;
    public static final int hldividerWidth = 0x7f01007d;
    public static final int homeAsUpIndicator = 0x7f010021;
    public static final int homeLayout = 0x7f010050;
    public static final int horizontal_absHListViewStyle = 0x7f010022;
    public static final int horizontal_listPreferredItemWidth = 0x7f010023;
    public static final int horizontal_listViewStyle = 0x7f010024;
    public static final int icon = 0x7f010049;
    /**
     * iconifiedByDefault at 0x00b5 and queryHint at 0x00b6 open the highest block, 0x00b5 to
     * 0x00c2. Its 14 entries are spread over the list, for example prompt at 0x00b7, spinnerMode
     * at 0x00b8 and listChoiceBackgroundIndicator at 0x00c0.
     */
    public static final int iconifiedByDefault = 0x7f0100b5;
    public static final int imageResource = 0x7f010062;
    public static final int indeterminateProgressStyle = 0x7f010052;
    public static final int initialActivityCount = 0x7f010058;
    public static final int inside_interval = 0x7f0100a3;
    public static final int isLightTheme = 0x7f010025;
    public static final int itemPadding = 0x7f010054;
    public static final int listChoiceBackgroundIndicator = 0x7f0100c0;
    public static final int listPopupWindowStyle = 0x7f010026;
    public static final int listPreferredItemHeight = 0x7f010027;
    public static final int listPreferredItemHeightLarge = 0x7f010028;
    public static final int listPreferredItemHeightSmall = 0x7f010029;
    public static final int listPreferredItemPaddingLeft = 0x7f01002a;
    public static final int listPreferredItemPaddingRight = 0x7f01002b;
    public static final int logo = 0x7f01004a;
    public static final int max = 0x7f01009c;
    public static final int max_drag_scroll_speed = 0x7f010065;
    public static final int measureWithChild = 0x7f01007c;
    public static final int navigationMode = 0x7f010044;
    public static final int overScrollFooter = 0x7f01007b;
    public static final int overScrollHeader = 0x7f01007a;
    /**
     * paddingStart at 0x00c1 and paddingEnd at 0x00c2 are the two highest IDs in the class;
     * paddingEnd is listed first but numbered later.
     */
    public static final int paddingEnd = 0x7f0100c2;
    public static final int paddingStart = 0x7f0100c1;
    /**
     * paint_color at 0x005c and paint_width1 at 0x005b sit far from paint_width at 0x009e. The two
     * width fields are different keys, so code must pick the one matching the attribute name the
     * layout sets.
     */
    public static final int paint_color = 0x7f01005c;
    public static final int paint_width = 0x7f01009e;
    public static final int paint_width1 = 0x7f01005b;
    public static final int panelMenuListTheme = 0x7f0100bf;
    public static final int panelMenuListWidth = 0x7f0100be;
    public static final int popupMenuStyle = 0x7f0100bd;
    public static final int popupPromptView = 0x7f0100b9;
    public static final int progressBarPadding = 0x7f010053;
    public static final int progressBarStyle = 0x7f010051;
    public static final int prompt = 0x7f0100b7;
    /**
     * All 21 ptr entries occupy 0x0087 to 0x009b with no gap, but their numbers follow neither
     * name order nor this list. For example, ptrRefreshableViewBackground is lowest at 0x0087 and
     * ptrDrawableBottom highest at 0x009b.
     */
    public static final int ptrAdapterViewBackground = 0x7f010099;
    public static final int ptrAnimationStyle = 0x7f010095;
    public static final int ptrDrawable = 0x7f01008f;
    public static final int ptrDrawableBottom = 0x7f01009b;
    public static final int ptrDrawableEnd = 0x7f010091;
    public static final int ptrDrawableStart = 0x7f010090;
    public static final int ptrDrawableTop = 0x7f01009a;
    public static final int ptrFooterBackground = 0x7f01008b;
    public static final int ptrFooterSubTextColor = 0x7f01008c;
    public static final int ptrHeaderBackground = 0x7f010088;
    public static final int ptrHeaderSubTextColor = 0x7f01008a;
    public static final int ptrHeaderTextAppearance = 0x7f010093;
    public static final int ptrHeaderTextColor = 0x7f010089;
    public static final int ptrListViewExtrasEnabled = 0x7f010097;
    public static final int ptrMode = 0x7f01008d;
    public static final int ptrOverScroll = 0x7f010092;
    public static final int ptrRefreshableViewBackground = 0x7f010087;
    public static final int ptrRotateDrawableWhilePulling = 0x7f010098;
    public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010096;
    public static final int ptrShowIndicator = 0x7f01008e;
    public static final int ptrSubHeaderTextAppearance = 0x7f010094;
    public static final int queryHint = 0x7f0100b6;
    public static final int recycling_src = 0x7f01005a;
    public static final int remove_animation_duration = 0x7f01006b;
    public static final int remove_enabled = 0x7f01006f;
    public static final int remove_mode = 0x7f010067;
    /**
     * The 12 riv_ entries cover 0x00a9 to 0x00b4. The general corner radius is 0x00a9, then top
     * left, top right, bottom left and bottom right take 0x00aa to 0x00ad, an order that differs
     * from the names' sort order here.
     */
    public static final int riv_border_color = 0x7f0100af;
    public static final int riv_border_width = 0x7f0100ae;
    public static final int riv_corner_radius = 0x7f0100a9;
    public static final int riv_corner_radius_bottom_left = 0x7f0100ac;
    public static final int riv_corner_radius_bottom_right = 0x7f0100ad;
    public static final int riv_corner_radius_top_left = 0x7f0100aa;
    public static final int riv_corner_radius_top_right = 0x7f0100ab;
    public static final int riv_mutate_background = 0x7f0100b0;
    public static final int riv_oval = 0x7f0100b1;
    public static final int riv_tile_mode = 0x7f0100b2;
    public static final int riv_tile_mode_x = 0x7f0100b3;
    public static final int riv_tile_mode_y = 0x7f0100b4;
    public static final int round_background = 0x7f0100a7;
    public static final int round_paint_color = 0x7f01009f;
    public static final int searchDropdownBackground = 0x7f01002c;
    public static final int searchResultListItemHeight = 0x7f01002d;
    public static final int searchViewAutoCompleteTextView = 0x7f01002e;
    public static final int searchViewCloseIcon = 0x7f01002f;
    public static final int searchViewEditQuery = 0x7f010030;
    public static final int searchViewEditQueryBackground = 0x7f010031;
    public static final int searchViewGoIcon = 0x7f010032;
    public static final int searchViewSearchIcon = 0x7f010033;
    public static final int searchViewTextField = 0x7f010034;
    public static final int searchViewTextFieldRight = 0x7f010035;
    public static final int searchViewVoiceIcon = 0x7f010036;
    public static final int secondary_paint_color = 0x7f0100a0;
    public static final int selectableItemBackground = 0x7f010037;
    public static final int showAsAction = 0x7f010080;
    public static final int showDividers = 0x7f01007e;
    public static final int show_bottom = 0x7f0100a2;
    public static final int slide_shuffle_speed = 0x7f01006a;
    public static final int sort_enabled = 0x7f01006e;
    public static final int spinnerDropDownItemStyle = 0x7f010038;
    public static final int spinnerMode = 0x7f0100b8;
    public static final int spinnerStyle = 0x7f010039;
    public static final int src = 0x7f0100a8;
    /**
     * Above 0x0041 the numbers stop following names. stackFromRight takes 0x0042, transcriptMode
     * 0x0043 and navigationMode 0x0044, while subtitle at 0x0046 is far from title at 0x0041.
     */
    public static final int stackFromRight = 0x7f010042;
    public static final int subtitle = 0x7f010046;
    public static final int subtitleTextStyle = 0x7f010048;
    public static final int textAllCaps = 0x7f01005d;
    public static final int textAppearanceLargePopupMenu = 0x7f01003a;
    public static final int textAppearanceListItem = 0x7f01003b;
    public static final int textAppearanceListItemSmall = 0x7f01003c;
    public static final int textAppearanceSearchResultSubtitle = 0x7f01003d;
    public static final int textAppearanceSearchResultTitle = 0x7f01003e;
    public static final int textAppearanceSmallPopupMenu = 0x7f01003f;
    public static final int textColorSearchUrl = 0x7f010040;
    public static final int title = 0x7f010041;
    public static final int titleTextStyle = 0x7f010047;
    public static final int track_drag_sort = 0x7f010068;
    public static final int transcriptMode = 0x7f010043;
    public static final int use_default_controller = 0x7f010074;
    /**
     * windowActionBar, windowActionBarOverlay and windowSplitActionBar are consecutive at 0x0055
     * to 0x0057; they end the list but do not hold the highest IDs.
     */
    public static final int windowActionBar = 0x7f010055;
    public static final int windowActionBarOverlay = 0x7f010056;
    public static final int windowSplitActionBar = 0x7f010057;
}
