/*
 * Holds int identifiers for the app's color resources, one public static final field per named
 * color, so code can refer to a color by name instead of by a raw number. Each value follows the
 * Android resource ID layout 0xPPTTEEEE: package byte 0x7f, type byte 0x08 shared by every field
 * here, and a 16-bit entry index. The fields carry no color data themselves. A caller passes an ID
 * to the platform resource lookup, such as Context.getColor or ContextCompat.getColor, which
 * returns the ARGB value defined under that name. There are no methods and no mutable state, so no
 * call order applies.
 */
package com.meltavex.photo.android;

/**
 * Declared final so no subclass can add or shadow IDs; every field is static, so callers read them
 * through the class name as written, for example R$color.black, and never need an instance.
 */
public final class R$color {
    /**
     * Entry index 0x0000, the first slot. QQ_login sorts ahead of every lowercase name because
     * uppercase letters come before lowercase ones in ASCII ('Q' is 0x51, 'a' is 0x61).
     */
    public static final int QQ_login = 0x7f080000;
    /**
     * The one field out of sequence. Its index 0x0168 (360) is one past the highest index the rest
     * use, 0x0167 on whole_app_textview_blue_color, rather than a slot between its alphabetical
     * neighbours. Code must therefore never derive an ID by adding an offset to a nearby field's
     * value; look each color up by its own name.
     */
    public static final int abc_search_url_text_holo = 0x7f080168;
    /**
     * The ordered run resumes at index 0x0001, right after QQ_login. From here to the end each
     * index is one more than the field above it. The indices 0x0000 through 0x0167 (360 values)
     * plus the single 0x0168 give 361 distinct IDs, with no duplicate.
     */
    public static final int abc_search_url_text_normal = 0x7f080001;
    public static final int abc_search_url_text_pressed = 0x7f080002;
    public static final int abc_search_url_text_selected = 0x7f080003;
    public static final int activity_content = 0x7f080004;
    public static final int add_friend_listview_head_background = 0x7f080005;
    public static final int addfriend_invite = 0x7f080006;
    public static final int at_friend_letter_bg = 0x7f080007;
    public static final int bindphone_count_second = 0x7f080008;
    public static final int bindphone_send_btn_no_click = 0x7f080009;
    /**
     * Worked split of 0x7f08000a: package 0x7f, type 0x08, entry 0x000a = 10. Passing this int
     * straight to a method that expects a color, such as View.setBackgroundColor, would read it as
     * ARGB: alpha 0x7f (127, about half opaque), red 0x08, green 0x00, blue 0x0a. That gives a
     * translucent near-black tint, not whatever the black resource defines, so resolve it through
     * getColor first.
     */
    public static final int black = 0x7f08000a;
    public static final int black_eighty = 0x7f08000b;
    public static final int blue = 0x7f08000c;
    /**
     * Like every field here, this is a compile-time constant: javac copies the literal into each
     * class that reads it. If a value here changes, classes compiled against the old number keep
     * the stale ID until they are rebuilt as well.
     */
    public static final int buttonTextColor = 0x7f08000d;
    public static final int camera_balance_reach_base_color = 0x7f08000e;
    public static final int camera_balance_translate_color = 0x7f08000f;
    public static final int camera_bottom_bg = 0x7f080010;
    public static final int channel_camera_bottom_bg_color = 0x7f080011;
    public static final int channel_camera_more_bar_bg_color = 0x7f080012;
    public static final int channel_camera_second_bottom_bg_color = 0x7f080013;
    public static final int channel_camera_time_bg_color = 0x7f080014;
    public static final int channel_del_dialog_ok = 0x7f080015;
    public static final int chat_item_inline_time_color = 0x7f080016;
    public static final int chat_list_bg_color = 0x7f080017;
    public static final int chat_session_draft = 0x7f080018;
    public static final int circle_search_key = 0x7f080019;
    public static final int circle_setting_bg = 0x7f08001a;
    public static final int circle_setting_label_text = 0x7f08001b;
    public static final int com_sina_weibo_sdk_blue = 0x7f08001c;
    public static final int com_sina_weibo_sdk_loginview_text_color = 0x7f08001d;
    public static final int comment_main_color = 0x7f08001e;
    public static final int comment_not_comment = 0x7f08001f;
    public static final int comment_send_btn_default = 0x7f080020;
    public static final int comment_send_btn_empty = 0x7f080021;
    public static final int comment_small_color = 0x7f080022;
    public static final int common_cell_bg_border = 0x7f080023;
    public static final int common_cell_bg_divider_line = 0x7f080024;
    public static final int common_cell_bg_shadow = 0x7f080025;
    public static final int common_cell_bg_solid = 0x7f080026;
    /**
     * Because these fields are static final ints initialised with literals, they are constant
     * expressions and may serve as switch case labels. Two labels with equal values would fail to
     * compile, which cannot arise here since every index differs.
     */
    public static final int common_cell_text_default = 0x7f080027;
    public static final int common_cell_text_lightbule = 0x7f080028;
    public static final int common_cell_text_pressed = 0x7f080029;
    public static final int common_dialog_content_share_to_text_color = 0x7f08002a;
    public static final int common_dialog_line_color = 0x7f08002b;
    public static final int common_gap_bg = 0x7f08002c;
    public static final int common_line_color = 0x7f08002d;
    public static final int common_main_bg = 0x7f08002e;
    public static final int common_newsfeed_backgound_color = 0x7f08002f;
    public static final int common_newsfeed_divider_color = 0x7f080030;
    public static final int common_publisher_input_side = 0x7f080031;
    public static final int common_slide_bar_line_color = 0x7f080032;
    public static final int content_at_friends_color = 0x7f080033;
    public static final int copper_textview_bili_unseclected_color = 0x7f080034;
    public static final int crop_bottom_color = 0x7f080035;
    public static final int dark_bg = 0x7f080036;
    public static final int diliver_color = 0x7f080037;
    public static final int diliver_line = 0x7f080038;
    public static final int discover_divide_bg = 0x7f080039;
    public static final int discover_journal_cover_color = 0x7f08003a;
    public static final int discover_search_hot_topic_bg_line_color = 0x7f08003b;
    public static final int discover_search_tab_ling_color = 0x7f08003c;
    public static final int discover_search_tab_unling_color = 0x7f08003d;
    public static final int discover_text_color = 0x7f08003e;
    public static final int doscover_title_color = 0x7f08003f;
    public static final int edit_text_color = 0x7f080040;
    public static final int edittext_gray = 0x7f080041;
    public static final int eighty_gallay_bg = 0x7f080042;
    public static final int eighty_white = 0x7f080043;
    public static final int error_bg = 0x7f080044;
    public static final int feed_guide_shadow_bg = 0x7f080045;
    public static final int feed_main_color = 0x7f080046;
    public static final int feed_text_gray = 0x7f080047;
    public static final int feed_text_green = 0x7f080048;
    public static final int feed_text_red = 0x7f080049;
    public static final int feed_voice_shadow = 0x7f08004a;
    public static final int fifty_black = 0x7f08004b;
    public static final int fifty_percent_alpha_black = 0x7f08004c;
    public static final int fifty_percent_alpha_default_dark_bg = 0x7f08004d;
    /**
     * fifty_black (0x4b), fifty_percent_alpha_black (0x4c) and fifty_percent_black (0x4e) are
     * separate entries. Nothing in this class says they resolve to the same color, so replacing
     * one with another may change what is drawn.
     */
    public static final int fifty_percent_black = 0x7f08004e;
    public static final int fifty_white = 0x7f08004f;
    public static final int fiftyfive_percent_alpha_black = 0x7f080050;
    /**
     * The film_filter_ group spans 0x51 to 0x5b, eleven entries. Their positions follow only the
     * spelling of the names, so any ordered list of these colors must be written out name by name
     * rather than computed from the first ID.
     */
    public static final int film_filter_cong_cong_na_nian = 0x7f080051;
    public static final int film_filter_fu_cheng_mi_shi = 0x7f080052;
    public static final int film_filter_hua_yang_nian_hua = 0x7f080053;
    public static final int film_filter_luo_ma_jia_ri = 0x7f080054;
    public static final int film_filter_mei_guo_wang_shi = 0x7f080055;
    public static final int film_filter_mo_deng_shi_dai = 0x7f080056;
    public static final int film_filter_re_xue_gao_xiao = 0x7f080057;
    public static final int film_filter_wu_ye_ba_li = 0x7f080058;
    public static final int film_filter_wu_ye_xiong_ling = 0x7f080059;
    /**
     * Names that end alike still map to different entries. film_filter_yuantu is index 0x5a (90),
     * while filter_yuantu below is 0x7e (126). Each resolves on its own, so editing one resource
     * leaves the other unchanged.
     */
    public static final int film_filter_yuantu = 0x7f08005a;
    public static final int film_filter_zong_heng_si_hai = 0x7f08005b;
    public static final int film_subtitle_text_count_normal_color = 0x7f08005c;
    /**
     * The normal and warn counter colors sit at 0x5c and 0x5d only because "normal" sorts before
     * "warn". Code that switches between them must name each field rather than add one to the
     * normal ID.
     */
    public static final int film_subtitle_text_count_warn_color = 0x7f08005d;
    public static final int film_subtitle_tranlate_btn_enable_color = 0x7f08005e;
    public static final int film_subtitle_tranlate_btn_unenable_color = 0x7f08005f;
    public static final int filter_cheng_shi_zhi_guang = 0x7f080060;
    public static final int filter_comfirm_back = 0x7f080061;
    public static final int filter_dan_ya = 0x7f080062;
    public static final int filter_edit_bottom_switch_hint_select_color = 0x7f080063;
    public static final int filter_edit_bottom_switch_hint_unselect_color = 0x7f080064;
    /**
     * The filter_group_ entries run from 0x65 to 0x70 in alphabetical order of the number words.
     * So filter_group_one_color is 0x6c, filter_group_two_color is 0x70 and
     * filter_group_three_color is 0x6f. Mapping a group number to its color needs an explicit
     * table, because one ID plus an offset does not land on the next number.
     */
    public static final int filter_group_cartoon = 0x7f080065;
    public static final int filter_group_default_color = 0x7f080066;
    public static final int filter_group_eight_color = 0x7f080067;
    public static final int filter_group_five_color = 0x7f080068;
    public static final int filter_group_four_color = 0x7f080069;
    public static final int filter_group_name_text_color = 0x7f08006a;
    public static final int filter_group_nine_color = 0x7f08006b;
    public static final int filter_group_one_color = 0x7f08006c;
    public static final int filter_group_seven_color = 0x7f08006d;
    public static final int filter_group_six_color = 0x7f08006e;
    public static final int filter_group_three_color = 0x7f08006f;
    public static final int filter_group_two_color = 0x7f080070;
    public static final int filter_hefe = 0x7f080071;
    public static final int filter_hei_bai = 0x7f080072;
    public static final int filter_huangmu = 0x7f080073;
    public static final int filter_hudson = 0x7f080074;
    public static final int filter_linhfu = 0x7f080075;
    public static final int filter_madao = 0x7f080076;
    public static final int filter_mojito = 0x7f080077;
    public static final int filter_mu_ran = 0x7f080078;
    public static final int filter_nian_hua = 0x7f080079;
    public static final int filter_qing_ning = 0x7f08007a;
    public static final int filter_run_se = 0x7f08007b;
    public static final int filter_shi_guang_ji = 0x7f08007c;
    public static final int filter_yu_hui = 0x7f08007d;
    public static final int filter_yuantu = 0x7f08007e;
    public static final int find_gray_bg = 0x7f08007f;
    public static final int fine_tune_color_background = 0x7f080080;
    public static final int fine_tune_color_origin_color = 0x7f080081;
    public static final int fine_tune_color_textview_tab_formal = 0x7f080082;
    public static final int fine_tune_color_textview_tab_selected = 0x7f080083;
    /**
     * The eight fine_tune_high_light_ entries run from 0x84 to 0x8b in word order: eight 0x84,
     * five 0x85, four 0x86, one 0x87, seven 0x88, six 0x89, three 0x8a, two 0x8b. Unlike
     * filter_group_, this set has no nine entry, so a shared lookup table for both sets would need
     * a gap.
     */
    public static final int fine_tune_high_light_eight_color = 0x7f080084;
    public static final int fine_tune_high_light_five_color = 0x7f080085;
    public static final int fine_tune_high_light_four_color = 0x7f080086;
    public static final int fine_tune_high_light_one_color = 0x7f080087;
    public static final int fine_tune_high_light_seven_color = 0x7f080088;
    public static final int fine_tune_high_light_six_color = 0x7f080089;
    public static final int fine_tune_high_light_three_color = 0x7f08008a;
    public static final int fine_tune_high_light_two_color = 0x7f08008b;
    public static final int fine_tune_ring_circle_background = 0x7f08008c;
    /**
     * The shadow set at 0x8d to 0x94 repeats the high_light word order, so each shadow ID
     * currently equals its high_light partner plus 9 (for example, one: 0x87 + 9 = 0x90). This
     * holds only for the values as they stand, so lookups should still go by name.
     */
    public static final int fine_tune_shadow_eight_color = 0x7f08008d;
    public static final int fine_tune_shadow_five_color = 0x7f08008e;
    public static final int fine_tune_shadow_four_color = 0x7f08008f;
    public static final int fine_tune_shadow_one_color = 0x7f080090;
    public static final int fine_tune_shadow_seven_color = 0x7f080091;
    public static final int fine_tune_shadow_six_color = 0x7f080092;
    public static final int fine_tune_shadow_three_color = 0x7f080093;
    public static final int fine_tune_shadow_two_color = 0x7f080094;
    public static final int forget_password = 0x7f080095;
    public static final int forty_percent_alpha_black = 0x7f080096;
    public static final int forty_white = 0x7f080097;
    public static final int gallery_img_bg = 0x7f080098;
    public static final int gallery_redio_bg = 0x7f080099;
    public static final int gallery_redio_checked_bg = 0x7f08009a;
    public static final int gallery_text_selected = 0x7f08009b;
    public static final int gray = 0x7f08009c;
    /**
     * gray149 (0x9d) sorts before gray_120_bg (0x9e) and gray_40 (0x9f) because the digit '1'
     * (0x31) precedes '_' (0x5f) in ASCII. The number inside a name says nothing about its index.
     */
    public static final int gray149 = 0x7f08009d;
    public static final int gray_120_bg = 0x7f08009e;
    public static final int gray_40 = 0x7f08009f;
    public static final int green_light = 0x7f0800a0;
    public static final int green_main = 0x7f0800a1;
    public static final int group_chat_at_high_light = 0x7f0800a2;
    public static final int homepage_activity_bottom_tabbar_text_selected = 0x7f0800a3;
    public static final int homepage_activity_bottom_tabbar_text_unselected = 0x7f0800a4;
    public static final int journal_feed_viewer_bottom_bar_border_thirty_transparent_grey = 0x7f0800a5;
    public static final int journal_feed_viewer_bottom_bar_dot_separator_color = 0x7f0800a6;
    public static final int journal_feed_viewer_bottom_bar_light_grey = 0x7f0800a7;
    public static final int journal_feed_viewer_bottom_bar_separator = 0x7f0800a8;
    public static final int journal_feed_viewer_draft_topbar_button_textcolor = 0x7f0800a9;
    public static final int journal_feed_viewer_floating_topbar_user_name_textcolor = 0x7f0800aa;
    public static final int journal_feed_viewer_header_user_name_textcolor = 0x7f0800ab;
    public static final int journal_feed_viewer_journal_time_textcolor = 0x7f0800ac;
    public static final int journal_feed_viewer_subtitle_textcolor = 0x7f0800ad;
    public static final int journal_feed_viewer_title_textcolor = 0x7f0800ae;
    public static final int journal_save_draft = 0x7f0800af;
    public static final int layout_photo_edit_bottom = 0x7f0800b0;
    public static final int layout_photo_edit_paramName = 0x7f0800b1;
    public static final int layout_photo_edit_tab_background_color = 0x7f0800b2;
    public static final int layout_photo_edit_tab_background_selected_color = 0x7f0800b3;
    public static final int layout_photo_edit_tab_name_text_select_color = 0x7f0800b4;
    public static final int layout_photo_edit_tab_name_text_unselect_color = 0x7f0800b5;
    public static final int layout_photo_edit_title = 0x7f0800b6;
    public static final int line_background = 0x7f0800b7;
    public static final int loading_textcolor = 0x7f0800b8;
    public static final int location_selected = 0x7f0800b9;
    public static final int location_unselected = 0x7f0800ba;
    public static final int login_next_blue = 0x7f0800bb;
    public static final int login_page_btn_youpai_color = 0x7f0800bc;
    public static final int login_page_stroke_color = 0x7f0800bd;
    public static final int login_page_tag_time_color = 0x7f0800be;
    public static final int login_register_bg = 0x7f0800bf;
    public static final int login_register_edittext_bg = 0x7f0800c0;
    public static final int login_select_home_bg = 0x7f0800c1;
    public static final int main_red = 0x7f0800c2;
    public static final int maskblack = 0x7f0800c3;
    /**
     * message_PageIndicator_default_color sorts before the message_list_item_ fields because 'P'
     * (0x50) precedes 'l' (0x6c). This is the same ASCII rule that puts QQ_login at index 0.
     */
    public static final int message_PageIndicator_default_color = 0x7f0800c4;
    public static final int message_PageIndicator_select_color = 0x7f0800c5;
    public static final int message_list_item_desc_font_color = 0x7f0800c6;
    public static final int message_list_item_font_color = 0x7f0800c7;
    public static final int message_list_item_has_read = 0x7f0800c8;
    public static final int message_list_item_has_read_font_color = 0x7f0800c9;
    public static final int message_list_item_name_font_color = 0x7f0800ca;
    public static final int message_list_item_time_font_color = 0x7f0800cb;
    public static final int message_list_item_xml_divider = 0x7f0800cc;
    public static final int more_tab_btn_bg_default = 0x7f0800cd;
    public static final int more_tab_btn_bg_selected = 0x7f0800ce;
    public static final int more_tab_btn_divider = 0x7f0800cf;
    public static final int more_tab_btn_top_divider = 0x7f0800d0;
    public static final int navy_blue2 = 0x7f0800d1;
    public static final int news_item_gray_color = 0x7f0800d2;
    public static final int newsfeed_divide_line_color = 0x7f0800d3;
    public static final int newsfeed_image_boundary_color = 0x7f0800d4;
    public static final int newsfeed_interaction_bottom_bar_font_color = 0x7f0800d5;
    public static final int newsfeed_like_user_list_color = 0x7f0800d6;
    public static final int newsfeed_photo_loading_background_color = 0x7f0800d7;
    public static final int newsfeed_template_gray_reply_to_color = 0x7f0800d8;
    public static final int newsfeed_template_view_all_comments_color = 0x7f0800d9;
    public static final int next_gray = 0x7f0800da;
    public static final int ninety_five_percent_transparent_black = 0x7f0800db;
    public static final int ninety_gallay_bg = 0x7f0800dc;
    public static final int ninety_gallay_black = 0x7f0800dd;
    /**
     * Near-identical names such as ninety_gallay_black, ninty_black and ninty_percent_black (0xdd,
     * 0xde, 0xdf) each own a separate index. Their order comes from letter comparison, "nine" <
     * "nint" < "niny", not from the number each name spells.
     */
    public static final int ninty_black = 0x7f0800de;
    public static final int ninty_percent_black = 0x7f0800df;
    public static final int nintyfive_white = 0x7f0800e0;
    public static final int ninyfive_black = 0x7f0800e1;
    public static final int notif_red_bubble = 0x7f0800e2;
    public static final int other_login_bg = 0x7f0800e3;
    public static final int paper_plane_dialog_btn_text = 0x7f0800e4;
    public static final int paper_plane_dialog_message = 0x7f0800e5;
    public static final int paper_plane_dialog_message_black_highlight = 0x7f0800e6;
    public static final int paper_plane_dialog_message_red_highlight = 0x7f0800e7;
    public static final int paper_plane_dialog_percentage_circle_female = 0x7f0800e8;
    public static final int paper_plane_dialog_percentage_circle_male = 0x7f0800e9;
    public static final int paper_plane_dialog_top_bg = 0x7f0800ea;
    public static final int person_follow_after = 0x7f0800eb;
    public static final int person_follow_before = 0x7f0800ec;
    public static final int photo_edit_filter_list_bg = 0x7f0800ed;
    public static final int photo_edit_main_title_bar_bg = 0x7f0800ee;
    public static final int photo_edit_params_list_bg = 0x7f0800ef;
    public static final int photo_frame_background_color = 0x7f0800f0;
    public static final int photo_frame_name_text_color = 0x7f0800f1;
    public static final int photo_frame_no_effect_background_color = 0x7f0800f2;
    public static final int preview_mode_text_color = 0x7f0800f3;
    public static final int preview_mode_text_unselect_color = 0x7f0800f4;
    public static final int profile_upload_head_layer = 0x7f0800f5;
    public static final int publish_bottom_board_bg = 0x7f0800f6;
    public static final int publish_direct_bg = 0x7f0800f7;
    public static final int publish_opt_bar_bg = 0x7f0800f8;
    public static final int publish_opt_bar_bg_top_line = 0x7f0800f9;
    public static final int publish_record_time_text_normal = 0x7f0800fa;
    /**
     * publish_record_time_text_normal (0xfa) and publish_record_time_text_warning (0xfb) are
     * unrelated to each other as far as this class goes. Choosing the warning color is up to the
     * caller, which must reference the field directly.
     */
    public static final int publish_record_time_text_warning = 0x7f0800fb;
    public static final int publisher_btn_bg_color = 0x7f0800fc;
    public static final int publisher_common_textColor = 0x7f0800fd;
    public static final int publisher_divider_color = 0x7f0800fe;
    public static final int publisher_text_hint_color = 0x7f0800ff;
    public static final int publisher_title_bar_bg = 0x7f080100;
    public static final int publisher_titlebar_right_text_color = 0x7f080101;
    public static final int publisher_titlebar_title_color = 0x7f080102;
    public static final int pull_to_refresh_list_view_footer_background = 0x7f080103;
    public static final int pull_to_refresh_list_view_footer_text_color = 0x7f080104;
    public static final int red = 0x7f080105;
    public static final int red_kuang = 0x7f080106;
    public static final int renren_dialog_bg = 0x7f080107;
    public static final int renren_dialog_bg_shadow = 0x7f080108;
    public static final int renren_dialog_bg_shadow_pressed = 0x7f080109;
    public static final int renren_dialog_btn_bg = 0x7f08010a;
    /**
     * Names ending in _pressed are separate IDs from their plain counterparts:
     * renren_dialog_btn_bg is 0x10a and renren_dialog_btn_bg_pressed is 0x10b. Nothing here links
     * a pressed color to its normal one, so a caller that reacts to press state picks each ID
     * itself. This 18-entry block runs from 0x107 to 0x118.
     */
    public static final int renren_dialog_btn_bg_pressed = 0x7f08010b;
    public static final int renren_dialog_btn_cancel_text = 0x7f08010c;
    public static final int renren_dialog_btn_divider = 0x7f08010d;
    public static final int renren_dialog_btn_ok_text = 0x7f08010e;
    public static final int renren_dialog_btn_text_pressed = 0x7f08010f;
    public static final int renren_dialog_content_bg = 0x7f080110;
    public static final int renren_dialog_content_divider = 0x7f080111;
    public static final int renren_dialog_content_text = 0x7f080112;
    public static final int renren_dialog_list_divider = 0x7f080113;
    public static final int renren_dialog_list_item_bg = 0x7f080114;
    public static final int renren_dialog_list_item_bg_pressed = 0x7f080115;
    public static final int renren_dialog_list_item_bg_pressed_special = 0x7f080116;
    public static final int renren_dialog_list_item_text = 0x7f080117;
    public static final int renren_dialog_list_special_item_text = 0x7f080118;
    public static final int report_text_color = 0x7f080119;
    public static final int search_box_bg = 0x7f08011a;
    public static final int senventy_white = 0x7f08011b;
    public static final int seperator_color = 0x7f08011c;
    public static final int set_head_gray = 0x7f08011d;
    public static final int setting_commom_text = 0x7f08011e;
    public static final int setting_grey = 0x7f08011f;
    public static final int setting_grey_bg = 0x7f080120;
    /**
     * The setting_grey_ family is ordered by spelling too: setting_grey 0x11f, bg 0x120, eighty
     * 0x121, forty 0x122, ten 0x123, thirty 0x124, twenty 0x125. Ten therefore sits between forty
     * and thirty, not at the start.
     */
    public static final int setting_grey_eighty = 0x7f080121;
    public static final int setting_grey_forty = 0x7f080122;
    public static final int setting_grey_ten = 0x7f080123;
    public static final int setting_grey_thirty = 0x7f080124;
    public static final int setting_grey_twenty = 0x7f080125;
    public static final int setting_item_selected_bg_color = 0x7f080126;
    public static final int setting_main_bg = 0x7f080127;
    public static final int setting_msg_push_bg = 0x7f080128;
    public static final int setting_msg_push_tv_color = 0x7f080129;
    public static final int setting_name_edit_text = 0x7f08012a;
    public static final int setting_push_divide_text_color = 0x7f08012b;
    public static final int setting_push_text_color = 0x7f08012c;
    public static final int setting_select_item_bg = 0x7f08012d;
    public static final int setting_text_color = 0x7f08012e;
    public static final int settingbackground = 0x7f08012f;
    public static final int settingdown = 0x7f080130;
    public static final int seventy_percent_black = 0x7f080131;
    public static final int seventy_percent_white = 0x7f080132;
    public static final int sex_text_color = 0x7f080133;
    public static final int sidebar = 0x7f080134;
    public static final int sixthy_black = 0x7f080135;
    public static final int sixty_percent_alpha_black = 0x7f080136;
    public static final int sixty_white = 0x7f080137;
    public static final int tab3_title_bar_bg = 0x7f080138;
    public static final int tab_bg = 0x7f080139;
    public static final int tab_color = 0x7f08013a;
    public static final int ten_percent_black = 0x7f08013b;
    public static final int ten_white = 0x7f08013c;
    public static final int text_cursor_default = 0x7f08013d;
    public static final int text_selected = 0x7f08013e;
    public static final int text_unselect = 0x7f08013f;
    public static final int theme_ab_bg = 0x7f080140;
    public static final int theme_ab_title_color = 0x7f080141;
    public static final int theme_bg = 0x7f080142;
    public static final int theme_tab_bottom_border = 0x7f080143;
    public static final int third_login_divider_gray = 0x7f080144;
    public static final int thirty_percent_alpha_black = 0x7f080145;
    public static final int thirty_percent_alpha_default_dark_bg = 0x7f080146;
    public static final int thirty_percent_black = 0x7f080147;
    public static final int titlebar_middle_text_color = 0x7f080148;
    public static final int topic_long = 0x7f080149;
    public static final int topic_sure = 0x7f08014a;
    public static final int transferblack = 0x7f08014b;
    public static final int transferbule = 0x7f08014c;
    public static final int transferwrite = 0x7f08014d;
    public static final int translucent = 0x7f08014e;
    /**
     * Still a resource ID (0x7f08014f), not the color value 0. Handing the field itself to a color
     * setter yields alpha 0x7f, a half-opaque pixel, whereas android.graphics.Color.TRANSPARENT is
     * the int 0. Resolve the ID through getColor to get the defined value.
     */
    public static final int transparent = 0x7f08014f;
    public static final int twenty_percent = 0x7f080150;
    public static final int twenty_percent_alpha_black = 0x7f080151;
    public static final int twenty_white = 0x7f080152;
    public static final int twentyfive_black = 0x7f080153;
    /**
     * The vc_ entries occupy 0x154 to 0x157. The digits and underscores in their names only affect
     * ordering among themselves, since every vc_ name already sorts after the preceding "v" names
     * such as voice_ only in the letters that follow.
     */
    public static final int vc_0_0_1_info_list_divider = 0x7f080154;
    public static final int vc_0_0_1_interaction_button_text = 0x7f080155;
    public static final int vc_0_1_mi_at_grid_bg = 0x7f080156;
    public static final int vc_0_1_mi_send_btn_blue = 0x7f080157;
    public static final int voice_filter_item_name_selected = 0x7f080158;
    public static final int voice_play_progress_bg = 0x7f080159;
    public static final int voice_play_progress_second_bg = 0x7f08015a;
    public static final int weibo_login = 0x7f08015b;
    public static final int weitiao_yizhou_tab_selected_textview_color = 0x7f08015c;
    public static final int weixin_login = 0x7f08015d;
    /**
     * white is index 0x15e (350). Like every field, it names a color resource rather than holding
     * 0xffffffff, so it must go through a lookup before use as a color.
     */
    public static final int white = 0x7f08015e;
    public static final int whole_app_background_color = 0x7f08015f;
    public static final int whole_app_divider_color = 0x7f080160;
    public static final int whole_app_imageview_background_cover = 0x7f080161;
    public static final int whole_app_textview_10_white_color = 0x7f080162;
    public static final int whole_app_textview_20_white_color = 0x7f080163;
    public static final int whole_app_textview_40_white_color = 0x7f080164;
    public static final int whole_app_textview_50_white_color = 0x7f080165;
    public static final int whole_app_textview_80_white_color = 0x7f080166;
    /**
     * The last field, with index 0x0167 (359), well below the 16-bit cap of 0xffff. Because the
     * top byte 0x7f keeps the sign bit clear, all 361 IDs here are positive ints, so a check such
     * as id > 0 never rejects one of them.
     */
    public static final int whole_app_textview_blue_color = 0x7f080167;
}
