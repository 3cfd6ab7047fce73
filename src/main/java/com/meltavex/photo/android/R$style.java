/*
 * Holds one int constant per style resource, so Java code can name a style by a field instead of a
 * literal number. There are no methods and no mutable state. Each field is a compile-time constant
 * that the compiler copies into every class that reads it, so a changed value reaches callers only
 * after they are recompiled. The values run without gaps from 0x7f0d0000 to 0x7f0d00d5, rise by
 * one per field in name order, and all share the upper half 0x7f0d. Code handed one of these ints
 * can tell styles apart only by that number.
 */
package com.meltavex.photo.android;

/**
 * Declared final and holding only static fields, so it is never subclassed and needs no instance;
 * readers write R$style followed by a field name. The dollar sign is a legal character in a Java
 * identifier, so the name compiles as an ordinary class in this package.
 */
public final class R$style {
    /**
     * Lowest value in the table. Each later field is exactly one higher, so the low 16 bits give a
     * field's position counting from zero. This one is 0x0000 at position 0, and the last field,
     * 0x00d5, is at position 213.
     */
    public static final int AbsHListView = 0x7f0d0000;
    public static final int ActionBarDefaultBackground = 0x7f0d0001;
    public static final int AnimActivityThemeFour = 0x7f0d0002;
    public static final int AnimActivityThemeOne = 0x7f0d0003;
    public static final int AnimActivityThemeThree = 0x7f0d0004;
    public static final int AnimActivityThemeTwo = 0x7f0d0005;
    public static final int Animation_OnScreenHint = 0x7f0d0006;
    public static final int AppBaseTheme = 0x7f0d0007;
    /**
     * Worked example of the numbering: AppTheme sits eight fields after AbsHListView, so its value
     * is 0x7f0d0000 + 8 = 0x7f0d0008. Names are ordered by character code, so AppBaseTheme (B)
     * comes just before AppTheme (T) and gets 0x7f0d0007.
     */
    public static final int AppTheme = 0x7f0d0008;
    public static final int DefaultDarkEdittext = 0x7f0d0009;
    public static final int HListView = 0x7f0d000a;
    public static final int LoginRegisterTextSelectedStyle = 0x7f0d000b;
    public static final int LoginRegisterTextUnselectedStyle = 0x7f0d000c;
    public static final int NoTitleActivityStyle = 0x7f0d000d;
    public static final int OnScreenHintTextAppearance = 0x7f0d000e;
    public static final int OnScreenHintTextAppearance_Small = 0x7f0d000f;
    public static final int RenrenConceptDialog = 0x7f0d0010;
    /**
     * Every TextAppearance_ field forms one contiguous run, 0x7f0d0011 through 0x7f0d0039, because
     * sorting by name keeps a shared prefix together. Underscores are part of each Java name; a
     * style name written elsewhere with dots appears here with those dots replaced by underscores.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 0x7f0d0011;
    public static final int TextAppearance_AppCompat_Base_SearchResult = 0x7f0d0012;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 0x7f0d0013;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 0x7f0d0014;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 0x7f0d0015;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 0x7f0d0016;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 0x7f0d0017;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 0x7f0d0018;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 0x7f0d0019;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 0x7f0d001a;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 0x7f0d001b;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0d001c;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0d001d;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0d001e;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0d001f;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0d0020;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0d0021;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0d0022;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0d0023;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0d0024;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0d0025;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0d0026;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0d0027;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0d0028;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0d0029;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0d002a;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 0x7f0d002b;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 0x7f0d002c;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 0x7f0d002d;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 0x7f0d002e;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 0x7f0d002f;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 0x7f0d0030;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 0x7f0d0031;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 0x7f0d0032;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 0x7f0d0033;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 0x7f0d0034;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0d0035;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0d0036;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0d0037;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 0x7f0d0038;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0d0039;
    /**
     * Theme_ entries run from 0x7f0d003a to 0x7f0d0045. Theme_AppCompat sorts ahead of Theme_Base
     * because A precedes B. A name also sorts ahead of any longer name that begins with it, as
     * Theme_AppCompat (0x3a) does before Theme_AppCompat_Base_CompactMenu (0x3b).
     */
    public static final int Theme_AppCompat = 0x7f0d003a;
    public static final int Theme_AppCompat_Base_CompactMenu = 0x7f0d003b;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 0x7f0d003c;
    public static final int Theme_AppCompat_CompactMenu = 0x7f0d003d;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 0x7f0d003e;
    public static final int Theme_AppCompat_Light = 0x7f0d003f;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0d0040;
    public static final int Theme_Base = 0x7f0d0041;
    public static final int Theme_Base_AppCompat = 0x7f0d0042;
    public static final int Theme_Base_AppCompat_Light = 0x7f0d0043;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 0x7f0d0044;
    public static final int Theme_Base_Light = 0x7f0d0045;
    /**
     * The Widget_AppCompat_ run is the largest block: 0x7f0d0046 to 0x7f0d0093, which is 0x93 -
     * 0x46 + 1 = 78 fields. Base and Light variants interleave by spelling alone. For example,
     * Widget_AppCompat_Base_ActionBar (0x51) falls between Widget_AppCompat_AutoCompleteTextView
     * (0x50) and Widget_AppCompat_Base_ActionBar_Solid (0x52).
     */
    public static final int Widget_AppCompat_ActionBar = 0x7f0d0046;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0d0047;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0d0048;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0d0049;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0d004a;
    public static final int Widget_AppCompat_ActionButton = 0x7f0d004b;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0d004c;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0d004d;
    public static final int Widget_AppCompat_ActionMode = 0x7f0d004e;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f0d004f;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0d0050;
    public static final int Widget_AppCompat_Base_ActionBar = 0x7f0d0051;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 0x7f0d0052;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 0x7f0d0053;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 0x7f0d0054;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 0x7f0d0055;
    public static final int Widget_AppCompat_Base_ActionButton = 0x7f0d0056;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 0x7f0d0057;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 0x7f0d0058;
    public static final int Widget_AppCompat_Base_ActionMode = 0x7f0d0059;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 0x7f0d005a;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 0x7f0d005b;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 0x7f0d005c;
    public static final int Widget_AppCompat_Base_ListPopupWindow = 0x7f0d005d;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 0x7f0d005e;
    public static final int Widget_AppCompat_Base_ListView_Menu = 0x7f0d005f;
    public static final int Widget_AppCompat_Base_PopupMenu = 0x7f0d0060;
    public static final int Widget_AppCompat_Base_ProgressBar = 0x7f0d0061;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 0x7f0d0062;
    public static final int Widget_AppCompat_Base_Spinner = 0x7f0d0063;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0d0064;
    /**
     * Widget_AppCompat_Light_ fields span 0x7f0d0065 to 0x7f0d008c, 40 values in all. Inside the
     * span, Light_Base_ names sit after Light_AutoCompleteTextView (0x73) because B follows A, and
     * the plain Light_ names resume from Light_DropDownItem_Spinner at 0x88.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f0d0065;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0d0066;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0d0067;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0d0068;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0d0069;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0d006a;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0d006b;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0d006c;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0d006d;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f0d006e;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0d006f;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0d0070;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0d0071;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0d0072;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0d0073;
    public static final int Widget_AppCompat_Light_Base_ActionBar = 0x7f0d0074;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 0x7f0d0075;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 0x7f0d0076;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 0x7f0d0077;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 0x7f0d0078;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 0x7f0d0079;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 0x7f0d007a;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 0x7f0d007b;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 0x7f0d007c;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 0x7f0d007d;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 0x7f0d007e;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 0x7f0d007f;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 0x7f0d0080;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 0x7f0d0081;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 0x7f0d0082;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 0x7f0d0083;
    public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 0x7f0d0084;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 0x7f0d0085;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 0x7f0d0086;
    public static final int Widget_AppCompat_Light_Base_Spinner = 0x7f0d0087;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0d0088;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0d0089;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0d008a;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0d008b;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0d008c;
    public static final int Widget_AppCompat_ListPopupWindow = 0x7f0d008d;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f0d008e;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f0d008f;
    public static final int Widget_AppCompat_PopupMenu = 0x7f0d0090;
    public static final int Widget_AppCompat_ProgressBar = 0x7f0d0091;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0d0092;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0d0093;
    /**
     * The suffixes are compared as text, so these sort Four, One, Three, Two. Their values, 0x94
     * to 0x97, therefore do not follow the counting meaning of those words. The AnimActivityTheme
     * fields at 0x02 to 0x05 follow the same pattern. Code that picks one of them by arithmetic on
     * the value would not get the word order.
     */
    public static final int WindowAnimThemeFour = 0x7f0d0094;
    public static final int WindowAnimThemeOne = 0x7f0d0095;
    public static final int WindowAnimThemeThree = 0x7f0d0096;
    public static final int WindowAnimThemeTwo = 0x7f0d0097;
    public static final int WindowAnimation_Default = 0x7f0d0098;
    /**
     * First name that starts with a lowercase letter. Uppercase letters have lower character codes
     * than lowercase ones, so every capitalised name sorts first. That is why attention_btn takes
     * 0x7f0d0099, right after WindowAnimation_Default at 0x7f0d0098, even though a precedes W
     * alphabetically.
     */
    public static final int attention_btn = 0x7f0d0099;
    public static final int channel_del_cancel_btn_tv = 0x7f0d009a;
    public static final int channel_del_message_tv = 0x7f0d009b;
    public static final int channel_del_ok_btn_tv = 0x7f0d009c;
    public static final int channel_share_login_title = 0x7f0d009d;
    public static final int channel_share_login_tv = 0x7f0d009e;
    public static final int com_sina_weibo_sdk_loginview_default_style = 0x7f0d009f;
    public static final int com_sina_weibo_sdk_loginview_silver_style = 0x7f0d00a0;
    public static final int common_round_on_off_switch_dark_theme_style = 0x7f0d00a1;
    public static final int copper_button_bili_style = 0x7f0d00a2;
    public static final int copper_textview_bili_style = 0x7f0d00a3;
    /**
     * The single word dialog sorts before the discover_ entries because the comparison stops at
     * the first differing character. That is the third one, and a is below s. It therefore takes
     * 0x7f0d00a4, and the four discover_ fields follow at 0xa5 to 0xa8.
     */
    public static final int dialog = 0x7f0d00a4;
    public static final int discover_jx_ablum_item_number_text_style = 0x7f0d00a5;
    public static final int discover_jx_ablum_item_title_text_style = 0x7f0d00a6;
    public static final int discover_tag_recommand_textview_style = 0x7f0d00a7;
    public static final int discover_tag_textview_style = 0x7f0d00a8;
    public static final int feed_synch_2_qq_zone = 0x7f0d00a9;
    public static final int feed_synch_2_rr = 0x7f0d00aa;
    public static final int feed_synch_2_sina = 0x7f0d00ab;
    public static final int feed_synch_2_weixin = 0x7f0d00ac;
    public static final int full_width_dialog_at_screen_bottom = 0x7f0d00ad;
    public static final int grallery_botton_redio = 0x7f0d00ae;
    public static final int grallery_next_txt = 0x7f0d00af;
    public static final int in_out_through_bottom_dialog_animation = 0x7f0d00b0;
    public static final int jingxuan_frameLayout_style = 0x7f0d00b1;
    public static final int jingxuan_imageview_style = 0x7f0d00b2;
    /**
     * The four journal_ fields take 0x7f0d00b3 through 0x7f0d00b6 in the order create, synch,
     * title, upload, matching their first differing letters c, s, t, u.
     */
    public static final int journal_create_time = 0x7f0d00b3;
    public static final int journal_synch_dialog_cancel = 0x7f0d00b4;
    public static final int journal_title_edit = 0x7f0d00b5;
    public static final int journal_upload_dialog = 0x7f0d00b6;
    public static final int label_name_txt = 0x7f0d00b7;
    public static final int label_new_txt = 0x7f0d00b8;
    public static final int login_sex_txt = 0x7f0d00b9;
    public static final int middle_location_confirm_dlg_style = 0x7f0d00ba;
    public static final int newsfeed_more_comment_hint_number_style = 0x7f0d00bb;
    /**
     * The three photo_edit_filter_tab_ fields occupy 0x7f0d00bc to 0x7f0d00be. Their suffixes
     * layout_style, select_bottom_view_style and text_style are ordered by their first letters l,
     * s and t.
     */
    public static final int photo_edit_filter_tab_layout_style = 0x7f0d00bc;
    public static final int photo_edit_filter_tab_select_bottom_view_style = 0x7f0d00bd;
    public static final int photo_edit_filter_tab_text_style = 0x7f0d00be;
    public static final int publish_done_bg = 0x7f0d00bf;
    public static final int publish_where_defaul = 0x7f0d00c0;
    public static final int pull_to_refresh_sub_text_style = 0x7f0d00c1;
    public static final int pull_to_refresh_text_style = 0x7f0d00c2;
    public static final int relativelayout_attention_btn = 0x7f0d00c3;
    public static final int renren_dialog_cancel_btn_text = 0x7f0d00c4;
    public static final int renren_dialog_content_text = 0x7f0d00c5;
    public static final int renren_dialog_list_item_text = 0x7f0d00c6;
    public static final int renren_dialog_list_special_item_text = 0x7f0d00c7;
    public static final int renren_dialog_message_text = 0x7f0d00c8;
    public static final int renren_dialog_ok_btn_text = 0x7f0d00c9;
    public static final int renren_dialog_title_text = 0x7f0d00ca;
    /**
     * Two ordering cases show up in the setting_ block. setting_name_ediit_style (0xcd) comes
     * before setting_name_style (0xce) because e is below s. setting_text (0xcf) comes before
     * setting_text_style (0xd0) because a name sorts ahead of any longer name that starts with it.
     */
    public static final int setting_edittext_style = 0x7f0d00cb;
    public static final int setting_msg_push_tv = 0x7f0d00cc;
    public static final int setting_name_ediit_style = 0x7f0d00cd;
    public static final int setting_name_style = 0x7f0d00ce;
    public static final int setting_text = 0x7f0d00cf;
    public static final int setting_text_style = 0x7f0d00d0;
    /**
     * Each value in the table appears once. If two fields held the same number, any code handed
     * only the int could not tell which style was meant.
     */
    public static final int share_to_qq_zone_checkbox_style = 0x7f0d00d1;
    public static final int share_to_renren_checkbox_style = 0x7f0d00d2;
    public static final int share_to_wechat_circle_checkbox_style = 0x7f0d00d3;
    public static final int share_to_wechat_friend_checkbox_style = 0x7f0d00d4;
    /**
     * Last and highest constant, 0x7f0d00d5. Counting from 0x7f0d0000 gives 0xd5 + 1 = 214 fields,
     * which matches the number of declarations in the class.
     */
    public static final int share_to_weibo_checkbox_style = 0x7f0d00d5;
}
