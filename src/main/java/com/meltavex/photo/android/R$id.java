/*
 * Maps each of 1370 names to a fixed int, with no methods and no mutable state. The lowest value
 * is disabled at 2131296256 and the highest is cameraman at 2131297625. Each initializer is a
 * constant expression, so the Java compiler copies the number into any class that reads R$id.name
 * instead of loading it at run time, and a reader compiled against other values keeps its old
 * numbers until it is recompiled. Declarations are ordered largely by name while the numbers are
 * grouped another way, so fields next to each other in the text are often far apart in value.
 */
package com.meltavex.photo.android;

/**
 * Final and holding only static constants, so it cannot be subclassed and has no instance state;
 * the $ is an ordinary legal character in a Java identifier.
 */
public final class R$id {
    /**
     * In character order capital letters come before lower-case ones, matching CropOverlayView and
     * ImageView_image being declared ahead of every lower-case name; their values are adjacent,
     * ImageView_image being one below this one.
     */
    public static final int CropOverlayView = 2131296586;
    public static final int ImageView_image = 2131296585;
    /**
     * Sits at 2131297430, four above abort_tv_ll, with setting_abort_version_tv (2131297427),
     * introduce_func (2131297428) and feed_back_tv (2131297429) in between.
     */
    public static final int abort_license_agreement = 2131297430;
    /**
     * abort_logo_rl, abort_logo, abort_version_tv and abort_tv_ll hold the consecutive values
     * 2131297423 to 2131297426 in that order, which is not their declared order, so a value cannot
     * be worked out from a name's position in the text.
     */
    public static final int abort_logo = 2131297424;
    public static final int abort_logo_rl = 2131297423;
    public static final int abort_tv_ll = 2131297426;
    public static final int abort_version_tv = 2131297425;
    public static final int above_bg = 2131296989;
    public static final int account_iv = 2131297198;
    /**
     * action_bar_root 2131296341, action_bar_container 2131296342, this id 2131296343,
     * action_context_bar 2131296344, split_action_bar 2131296345, action_bar_overlay_layout
     * 2131296346 and top_action_bar 2131296347 form an unbroken run that up, action_bar_title and
     * action_bar_subtitle continue at 2131296348 to 2131296350.
     */
    public static final int action_bar = 2131296343;
    /**
     * From here through webview (2131296327) the values rise by one in alphabetical order of name:
     * action_bar_activity_content 2131296297, action_menu_divider 2131296298,
     * action_menu_presenter 2131296299, container 2131296300, then content_frame, drag_handle,
     * gridview, home, the id_* names, progress_circular, progress_horizontal, scrollview and
     * webview.
     */
    public static final int action_bar_activity_content = 2131296297;
    public static final int action_bar_container = 2131296342;
    public static final int action_bar_overlay_layout = 2131296346;
    public static final int action_bar_root = 2131296341;
    public static final int action_bar_subtitle = 2131296350;
    public static final int action_bar_title = 2131296349;
    public static final int action_context_bar = 2131296344;
    public static final int action_menu_divider = 2131296298;
    public static final int action_menu_presenter = 2131296299;
    /**
     * action_mode_close_button (2131296351), activity_chooser_view_content (2131296352),
     * expand_activities_button (2131296353), image, default_activity_button, list_item, icon and
     * title carry the same unbroken run up to 2131296358.
     */
    public static final int action_mode_close_button = 2131296351;
    public static final int activity_chooser_view_content = 2131296352;
    /**
     * Falls between cover_above_rl (2131297057) and cover_hint_tv (2131297059), next to the
     * cover_* ids and not next to the other add_* names.
     */
    public static final int add_cover_iv = 2131297058;
    /**
     * add_friend_is_new_friend (2131296463) and add_friend_verify_img (2131296464) are adjacent,
     * but this group variant is three higher at 2131296467, after name_wrap_view and name.
     */
    public static final int add_friend_group_verify_img = 2131296467;
    public static final int add_friend_is_new_friend = 2131296463;
    public static final int add_friend_verify_img = 2131296464;
    /**
     * add_layout 2131297049, bottom_et 2131297050, add_item_iv 2131297051, add_text_item_iv
     * 2131297052 and this id 2131297053 are consecutive; txt_add_string and txt_add_img follow at
     * 2131297054 and 2131297055, keeping the text-before-image order of the pair above.
     */
    public static final int add_image_item_iv = 2131297053;
    public static final int add_item_iv = 2131297051;
    public static final int add_layout = 2131297049;
    public static final int add_text_item_iv = 2131297052;
    /**
     * Near the top of the range: splash 2131297620, app_jump_img 2131297621, adlayout 2131297622,
     * splash_img 2131297623, jump_btn 2131297624 and cameraman 2131297625 are consecutive, and no
     * field in the class is higher.
     */
    public static final int adlayout = 2131297622;
    public static final int album_cover_iv = 2131296982;
    /**
     * album_img_0 to album_img_8 run without gaps from 2131297300 to 2131297308 in suffix order,
     * so album_img_0 + 4 equals album_img_4 (2131297304); layout_thumbnail sits just below at
     * 2131297299 and newsfeed_content_view just above at 2131297309.
     */
    public static final int album_img_0 = 2131297300;
    public static final int album_img_1 = 2131297301;
    public static final int album_img_2 = 2131297302;
    public static final int album_img_3 = 2131297303;
    public static final int album_img_4 = 2131297304;
    public static final int album_img_5 = 2131297305;
    public static final int album_img_6 = 2131297306;
    public static final int album_img_7 = 2131297307;
    public static final int album_img_8 = 2131297308;
    /**
     * album_lv, album_small_feed_list and album_photo_list take 2131296475, 2131296476 and
     * 2131296477, so numerically the order is lv, small feed list, photo list, not the declared
     * order.
     */
    public static final int album_lv = 2131296475;
    /**
     * album_more_iv and album_tv sit apart from the other album_* ids, at 2131296415 and
     * 2131296414, beside gallery_back_iv (2131296413) and exit_multi_tv (2131296416).
     */
    public static final int album_more_iv = 2131296415;
    public static final int album_name_tv = 2131296983;
    public static final int album_photo_list = 2131296477;
    public static final int album_small_feed_list = 2131296476;
    public static final int album_tv = 2131296414;
    public static final int all_info_count_tv = 2131297251;
    /**
     * Is one below camera_cancel (2131296481) and two below camera_preview_layout (2131296482),
     * with txt_user_name (2131296479) just under it.
     */
    public static final int alpha = 2131296480;
    /**
     * never, ifRoom, always, withText and collapseActionView occupy 2131296279 to 2131296283 in
     * that order; any of them may be a switch case label because each is a constant expression,
     * and two labels with the same value would be rejected at compile time.
     */
    public static final int always = 2131296281;
    /**
     * disabled, normal and alwaysScroll hold the three lowest values, 2131296256 to 2131296258,
     * and the low run continues without a gap through dropdown at 2131296296 and on to webview at
     * 2131296327.
     */
    public static final int alwaysScroll = 2131296258;
    public static final int app_icon_layout = 2131296453;
    public static final int app_jump_img = 2131297621;
    /**
     * at_friend_layout 2131296330, at_list 2131296331 and at_friend_empty 2131296332 are
     * consecutive, with editText (2131296328) and txt_show_edit (2131296329) just below.
     */
    public static final int at_friend_empty = 2131296332;
    public static final int at_friend_layout = 2131296330;
    public static final int at_list = 2131296331;
    /**
     * Comes right after content (2131296468) and before location_tv (2131296470).
     */
    public static final int attention_btn = 2131296469;
    /**
     * message_tab_attention, message_tab_attention_text and this count take 2131297029 to
     * 2131297031, exactly three above the matching message_tab_comment, message_tab_comment_text
     * and comment_message_red_bubble_count at 2131297026 to 2131297028.
     */
    public static final int attention_message_red_bubble_count = 2131297031;
    /**
     * Sits at 2131297372 between the loading ids at 2131297370 and 2131297371 and
     * textview_photo_number at 2131297373.
     */
    public static final int back_btn = 2131297372;
    /**
     * Is 2131297566, right after login_title_view (2131297565) and before login_error
     * (2131297567), nowhere near back_btn or back_iv.
     */
    public static final int back_img = 2131297566;
    public static final int back_iv = 2131296944;
    public static final int back_to_theme_iv = 2131296933;
    /**
     * Comes directly after comment_edit_text (2131296566), at the top of the block that starts
     * with top_close_btn at 2131296554.
     */
    public static final int banner_img = 2131296567;
    public static final int beginning = 2131296276;
    /**
     * The ten bindphone_* ids fill 2131296375 to 2131296384 with no gaps: title_tar, back_img,
     * finish_tv, then phone_num_label and et, send_verify_num_btn, verify_num_label and et, and
     * password_label and et, each label one below its field, for example 2131296383 and
     * 2131296384.
     */
    public static final int bindphone_back_img = 2131296376;
    public static final int bindphone_finish_tv = 2131296377;
    public static final int bindphone_password_et = 2131296384;
    public static final int bindphone_password_label = 2131296383;
    public static final int bindphone_phone_num_et = 2131296379;
    public static final int bindphone_phone_num_label = 2131296378;
    public static final int bindphone_send_verify_num_btn = 2131296380;
    public static final int bindphone_title_tar = 2131296375;
    public static final int bindphone_verify_num_et = 2131296382;
    public static final int bindphone_verify_num_label = 2131296381;
    /**
     * pullFromStart, pullFromEnd, both, manualOnly, pullDownFromTop and pullUpFromBottom run from
     * 2131296284 to 2131296289.
     */
    public static final int both = 2131296286;
    public static final int bottom_bg_rl = 2131297069;
    public static final int bottom_comment_publisher_layout = 2131296448;
    /**
     * Is followed by no_pic_rl (2131296425), no_pic_iv (2131296426), selected_count_tv and
     * done_tv, all below top_fl at 2131296430.
     */
    public static final int bottom_done_rl = 2131296424;
    public static final int bottom_et = 2131297050;
    /**
     * Sits at 2131297543 between share_to_blocks_horizontal_divider_2 (2131297542) and the last
     * share_to_*_checkbox (2131297544), so that checkbox is not adjacent to the other four, which
     * run from 2131297538 to 2131297541.
     */
    public static final int bottom_half_third_party_block = 2131297543;
    public static final int bottom_rl = 2131296987;
    public static final int btn_area = 2131297327;
    /**
     * Is one below comment_edit_text (2131296566), and comment_publisher_control_layout is one
     * below it at 2131296564.
     */
    public static final int btn_comment_send = 2131296565;
    /**
     * For 1_1, 4_3 and 3_2 the rl_*_parent, btn_copper_* and tv_copper_* ids are three consecutive
     * numbers (2131296897 to 2131296899, 2131296901 to 2131296903, 2131296904 to 2131296906); 16_9
     * does not follow this, its parent being at 2131296900 while this id and its tv are at
     * 2131296907 and 2131296908.
     */
    public static final int btn_copper_16_9 = 2131296907;
    public static final int btn_copper_1_1 = 2131296898;
    public static final int btn_copper_3_2 = 2131296905;
    public static final int btn_copper_4_3 = 2131296902;
    /**
     * btn_film_back (2131296762) and btn_film_next (2131296766) bracket film_bottom_layout,
     * film_filter_list_layout and film_filter_list at 2131296763 to 2131296765.
     */
    public static final int btn_film_back = 2131296762;
    /**
     * btn_film_edit (2131296335) and btn_unLogin_tag (2131296336) sit in the low band just after
     * splash_page (2131296334), far from the film_* block around 2131296760.
     */
    public static final int btn_film_edit = 2131296335;
    public static final int btn_film_next = 2131296766;
    public static final int btn_layout = 2131297375;
    public static final int btn_unLogin_tag = 2131296336;
    /**
     * Lies in a block shared with channel_camera_* ids: camera_preview_container 2131296518,
     * channel_camera_count_text 2131296519, camera_filter_list_layout 2131296520, this list, then
     * channel_camera_more_bar 2131296522.
     */
    public static final int camera_alpha_filter_list = 2131296521;
    /**
     * camera_balance_layout, camera_balance_base, camera_balance_translate and
     * camera_balance_cross take 2131296489 to 2131296492, layout first, so base is layout + 1.
     */
    public static final int camera_balance_base = 2131296490;
    public static final int camera_balance_cross = 2131296492;
    public static final int camera_balance_layout = 2131296489;
    public static final int camera_balance_translate = 2131296491;
    /**
     * camera_bottom_control_layout (2131296495) and this id (2131296496) are adjacent, but
     * camera_bottom_main_control_layout comes only at 2131296505, after the four select_camera_*
     * pairs.
     */
    public static final int camera_bottom_assist_control_layout = 2131296496;
    public static final int camera_bottom_control_layout = 2131296495;
    public static final int camera_bottom_main_control_layout = 2131296505;
    public static final int camera_cancel = 2131296481;
    /**
     * Is numbered between channel_camera_grid_btn (2131296525) and camera_switch_to_take_video
     * (2131296527), with camera_control_bar two higher at 2131296528.
     */
    public static final int camera_capture_bar = 2131296526;
    public static final int camera_control_bar = 2131296528;
    public static final int camera_count_text = 2131296493;
    public static final int camera_filter_list_layout = 2131296520;
    /**
     * camera_focus_layout and camera_focus_outer are 2131296486 and 2131296487, after
     * camera_grid_cover (2131296485) and before camera_top_square_layout (2131296488).
     */
    public static final int camera_focus_layout = 2131296486;
    public static final int camera_focus_outer = 2131296487;
    public static final int camera_grid_cover = 2131296485;
    public static final int camera_orientation_text = 2131296484;
    /**
     * camera_preview_layout 2131296482, camera_preview 2131296483 and camera_orientation_text
     * 2131296484 open a camera run that continues without gaps to camera_select_gallery at
     * 2131296507.
     */
    public static final int camera_preview = 2131296483;
    public static final int camera_preview_container = 2131296518;
    public static final int camera_preview_layout = 2131296482;
    /**
     * camera_count_text (2131296493) and camera_preview_mask (2131296494) come after the balance
     * block; movie_camera_preview_mask is a separate field at 2131297229.
     */
    public static final int camera_preview_mask = 2131296494;
    public static final int camera_select_gallery = 2131296507;
    public static final int camera_switch_to_take_video = 2131296527;
    /**
     * camera_take_picture (2131296506) and camera_select_gallery (2131296507) follow
     * camera_bottom_main_control_layout (2131296505); desc_tv and desc_img continue at 2131296508
     * and 2131296509.
     */
    public static final int camera_take_picture = 2131296506;
    public static final int camera_top_square_layout = 2131296488;
    /**
     * Holds the largest value in the class, 2131297625.
     */
    public static final int cameraman = 2131297625;
    public static final int cancel_btn = 2131297377;
    public static final int cancel_tv = 2131297130;
    /**
     * Each *_list_horizon_layout is one below its list: filter 2131296819 and 2131296820, cartoon
     * 2131296821 and 2131296822, recommand 2131296823 and 2131296824, photo_frame 2131296825 and
     * 2131296826, params 2131296827 and 2131296828.
     */
    public static final int cartoon_filter_list = 2131296822;
    public static final int cartoon_filter_list_horizon_layout = 2131296821;
    public static final int center_point = 2131297040;
    /**
     * channel_camera_head (2131296523), this id (2131296524) and channel_camera_grid_btn
     * (2131296525) are consecutive; channel_camera_filter_btn and channel_camera_more_btn come
     * later at 2131296529 and 2131296530, after camera_control_bar.
     */
    public static final int channel_camera_count_down_btn = 2131296524;
    public static final int channel_camera_count_text = 2131296519;
    public static final int channel_camera_filter_btn = 2131296529;
    public static final int channel_camera_grid_btn = 2131296525;
    public static final int channel_camera_head = 2131296523;
    public static final int channel_camera_more_bar = 2131296522;
    public static final int channel_camera_more_btn = 2131296530;
    /**
     * channel_login_cancel, channel_login_hint, one more id and the other-hint pair run 2131296531
     * to 2131296535; from the other-hint pair on, each channel_login_*_layout is exactly one below
     * the channel_login_* id with the same stem, for example 2131296534 and 2131296535, up to
     * 2131296542 and 2131296543.
     */
    public static final int channel_login_cancel = 2131296531;
    public static final int channel_login_hint = 2131296532;
    public static final int channel_login_other_hint = 2131296535;
    public static final int channel_login_other_hint_layout = 2131296534;
    public static final int channel_login_qq = 2131296537;
    public static final int channel_login_qq_layout = 2131296536;
    public static final int channel_login_renren = 2131296543;
    public static final int channel_login_renren_layout = 2131296542;
    public static final int channel_login_weibo = 2131296541;
    public static final int channel_login_weibo_layout = 2131296540;
    public static final int channel_login_weixin = 2131296539;
    public static final int channel_login_weixin_layout = 2131296538;
    public static final int channel_login_youpai = 2131296533;
    /**
     * check_photo, check_journal and check_film take 2131296420, 2131296421 and 2131296422, the
     * reverse of their declared order.
     */
    public static final int check_film = 2131296422;
    public static final int check_journal = 2131296421;
    public static final int check_photo = 2131296420;
    /**
     * checkbox (2131296360), shortcut (2131296361), radio (2131296362) and edit_query (2131296363)
     * come straight after expanded_menu (2131296359).
     */
    public static final int checkbox = 2131296360;
    /**
     * Sits between delete_iv (2131296442) and photo_vp (2131296444); checkbox_ll and checkbox_tv
     * are elsewhere, at 2131296990 and 2131296991.
     */
    public static final int checkbox_iv = 2131296443;
    public static final int checkbox_ll = 2131296990;
    public static final int checkbox_tv = 2131296991;
    public static final int choose_other_tv = 2131297212;
    /**
     * Lies between setting_edit_usersex (2131297463) and setting_sex_select_man_layout
     * (2131297465).
     */
    public static final int choose_sex = 2131297464;
    public static final int clamp = 2131296292;
    public static final int clause = 2131297564;
    /**
     * clickRemove and flingRemove (2131296270, 2131296271) are followed by onDown, onMove and
     * onLongPress at 2131296272 to 2131296274; onTouch is lower at 2131296268, between on
     * (2131296267) and off (2131296269).
     */
    public static final int clickRemove = 2131296270;
    /**
     * title_rl 2131297060, crop_back_iv 2131297061, txt_finish 2131297062, clip_image_layout
     * 2131297063, this id 2131297064 and clipcoverview 2131297065 begin a run that continues
     * without gaps to delete_text_iv at 2131297076.
     */
    public static final int clip_cover_imageview = 2131297064;
    public static final int clip_image_layout = 2131297063;
    /**
     * clip_imageview, clipview, crop_round_title_rl, crop_round_back_iv, roundimg_finish and
     * rectimg_finish are consecutive from 2131297449 to 2131297454, apart from the clip_* ids near
     * 2131297064.
     */
    public static final int clip_imageview = 2131297449;
    public static final int clipcoverview = 2131297065;
    public static final int clipview = 2131297450;
    public static final int collapseActionView = 2131296283;
    /**
     * comment_head_url (2131297353), comment_content_region (2131297354), person_info,
     * common_user_name, comment_time and comment_content (2131297358) form one run, so
     * comment_content is comment_head_url + 5.
     */
    public static final int comment_content = 2131297358;
    public static final int comment_content_region = 2131297354;
    public static final int comment_edit_text = 2131296566;
    public static final int comment_head_url = 2131297353;
    /**
     * comment_tab 2131296557, like_tab 2131296558, tab_line_layout 2131296559, view_pager
     * 2131296560, comment_list 2131296561 and empty_comment_list 2131296562 are consecutive, after
     * page_indicator (2131296555) and tab_text_layout (2131296556).
     */
    public static final int comment_list = 2131296561;
    public static final int comment_message_red_bubble_count = 2131297028;
    public static final int comment_publisher_control_layout = 2131296564;
    public static final int comment_tab = 2131296557;
    public static final int comment_time = 2131297357;
    /**
     * Declared after comment_time and before the common_dialog_* names although it sorts after
     * them, one of the places where declaration order departs from strict alphabetical order.
     */
    public static final int common_user_name = 2131297356;
    /**
     * The four common_dialog_middle_location_* ids run hint_text 2131296581, control_layout
     * 2131296582, cancel_btn 2131296583 and ok_btn 2131296584, and ImageView_image follows at
     * 2131296585.
     */
    public static final int common_dialog_middle_location_cancel_btn = 2131296583;
    public static final int common_dialog_middle_location_control_layout = 2131296582;
    public static final int common_dialog_middle_location_hint_text = 2131296581;
    public static final int common_dialog_middle_location_ok_btn = 2131296584;
    public static final int container = 2131296300;
    public static final int content = 2131296468;
    public static final int contentImg = 2131297228;
    public static final int content_fragment = 2131297192;
    public static final int content_frame = 2131296301;
    public static final int content_share_tv = 2131296606;
    public static final int content_sucess_tv = 2131296605;
    public static final int content_tv = 2131296615;
    public static final int convert_btn = 2131297071;
    /**
     * Across the edit bars each cancel id is one below its commit or done id: 2131296847 and
     * 2131296848, 2131296852 and 2131296853, 2131296862 and 2131296863, 2131296876 and 2131296877,
     * 2131296894 and 2131296895, and this id with copper_layout_commit_done at 2131296910 and
     * 2131296911.
     */
    public static final int copper_layout_canncel_done = 2131296910;
    /**
     * Comes directly after tv_copper_16_9 (2131296908) and below both copper done ids.
     */
    public static final int copper_layout_commit = 2131296909;
    public static final int copper_layout_commit_done = 2131296911;
    public static final int count_hint_tv = 2131296441;
    /**
     * Is two above login_tv (2131297195), with register_tv between; forgetpwd_country_code_tv is a
     * separate field at 2131297151.
     */
    public static final int country_code_tv = 2131297197;
    public static final int cover = 2131296512;
    /**
     * cover_above_iv 2131297105, layout_over_cover_add_cover 2131297106, cover_add_icon
     * 2131297107, view_cover_title_mengceng 2131297108 and view_cover_edit_title_mengceng
     * 2131297109 follow layout_head (2131297104) without gaps.
     */
    public static final int cover_above_iv = 2131297105;
    public static final int cover_above_rl = 2131297057;
    public static final int cover_add_icon = 2131297107;
    /**
     * Is one below cover_above_rl (2131297057), whereas cover_above_iv is 49 higher at 2131297105.
     */
    public static final int cover_below_iv = 2131297056;
    public static final int cover_hint_tv = 2131297059;
    public static final int cover_icon = 2131296513;
    /**
     * Sits between image_filter_preview_not (2131296814) and iv_photo_frame (2131296816), and has
     * no numeric link to CropOverlayView (2131296586).
     */
    public static final int cropImageView = 2131296815;
    public static final int crop_back_iv = 2131297061;
    public static final int crop_close_and_finish_layout = 2131297067;
    public static final int crop_finish_tv = 2131297068;
    public static final int crop_grid_iv = 2131297070;
    public static final int crop_round_back_iv = 2131297452;
    public static final int crop_round_title_rl = 2131297451;
    /**
     * Is followed by ip8888, ip7070, ip5557 and ip8180 at 2131297414 to 2131297417, then
     * xian_shang (2131297418) and current_uid (2131297419); the ip* values follow that listed
     * order, not the digits in their names.
     */
    public static final int current_ip_tv = 2131297413;
    public static final int current_uid = 2131297419;
    public static final int default_activity_button = 2131296355;
    public static final int delete_img_iv = 2131297074;
    public static final int delete_iv = 2131296442;
    /**
     * Lies between login_login_tv (2131297206) and other_login_rl (2131297208).
     */
    public static final int delete_login = 2131297207;
    public static final int delete_text_iv = 2131297076;
    /**
     * Sits at 2131296333 in the low band, just after at_friend_empty (2131296332) and before
     * splash_page (2131296334).
     */
    public static final int demo_btn_sign_terminal_fragment = 2131296333;
    public static final int desc_img = 2131296509;
    public static final int desc_tv = 2131296508;
    /**
     * dialog and dropdown (2131296295, 2131296296) are the last two values of the unbroken low run
     * that starts at 2131296256.
     */
    public static final int dialog = 2131296295;
    public static final int dialog_about_verified_iv = 2131296592;
    /**
     * dialog_head_layout 2131296587, dialog_head_iv 2131296588, dialog_cancel_iv,
     * dialog_change_portrait_tv, the dialog_about_verified_* layout, iv and tv at 2131296591 to
     * 2131296593, dialog_username_tv 2131296594 and gender 2131296595 make one run.
     */
    public static final int dialog_about_verified_layout = 2131296591;
    public static final int dialog_about_verified_tv = 2131296593;
    /**
     * Is one below dialog_confirm (2131297126) and comes right after the synch_to_* run at
     * 2131297120 to 2131297124.
     */
    public static final int dialog_cancel = 2131297125;
    public static final int dialog_cancel_iv = 2131296589;
    /**
     * dialog_rel1 to dialog_rel3 interleave with dialog_text_item_1 to dialog_text_item_3 from
     * 2131296573 to 2131296578, each text item one above its rel; this id (2131296579) and
     * dialog_text_item_cancel (2131296580) keep the same pairing.
     */
    public static final int dialog_cancel_rel4 = 2131296579;
    public static final int dialog_change_portrait_tv = 2131296590;
    public static final int dialog_confirm = 2131297126;
    public static final int dialog_cover_iv = 2131297118;
    public static final int dialog_head_iv = 2131296588;
    public static final int dialog_head_layout = 2131296587;
    public static final int dialog_rel1 = 2131296573;
    public static final int dialog_rel2 = 2131296575;
    public static final int dialog_rel3 = 2131296577;
    public static final int dialog_relate_ins_result_tv = 2131296604;
    public static final int dialog_relate_ins_share_btn = 2131296607;
    public static final int dialog_relate_ins_start_btn = 2131296616;
    /**
     * Although first by name, this icon holds 2131296572, above icons 2 to 5 at 2131296568 to
     * 2131296571, so icon n cannot be computed as icon_1 + n - 1.
     */
    public static final int dialog_share_to_icon_1 = 2131296572;
    public static final int dialog_share_to_icon_2 = 2131296568;
    public static final int dialog_share_to_icon_3 = 2131296569;
    public static final int dialog_share_to_icon_4 = 2131296570;
    public static final int dialog_share_to_icon_5 = 2131296571;
    public static final int dialog_text_item_1 = 2131296574;
    public static final int dialog_text_item_2 = 2131296576;
    public static final int dialog_text_item_3 = 2131296578;
    public static final int dialog_text_item_cancel = 2131296580;
    public static final int dialog_username_tv = 2131296594;
    /**
     * dialog_verified_layout 2131296596 is followed by the individual triple (layout, icon_iv,
     * desc_tv at 2131296597 to 2131296599) and the group triple (2131296600 to 2131296602), so
     * each group id is its individual counterpart + 3.
     */
    public static final int dialog_verified_group_desc_tv = 2131296602;
    public static final int dialog_verified_group_icon_iv = 2131296601;
    public static final int dialog_verified_group_layout = 2131296600;
    public static final int dialog_verified_individual_desc_tv = 2131296599;
    public static final int dialog_verified_individual_icon_iv = 2131296598;
    public static final int dialog_verified_individual_layout = 2131296597;
    public static final int dialog_verified_layout = 2131296596;
    /**
     * useLogo, showHome, homeAsUp, showTitle, showCustom and disableHome occupy 2131296261 to
     * 2131296266, right after listMode and tabMode at 2131296259 and 2131296260.
     */
    public static final int disableHome = 2131296266;
    /**
     * Holds the smallest value in the class, 2131296256.
     */
    public static final int disabled = 2131296256;
    /**
     * Comes at 2131296624, after show1 to show3 (2131296621 to 2131296623) and before
     * discover_hot_phooto_headview_img (2131296625).
     */
    public static final int discover_album_pull_to_refresh_list_view = 2131296624;
    /**
     * This id (2131296648) and discover_content_header_point (2131296649) follow
     * et_discover_search_page_search_text (2131296647) and precede group_item (2131296650).
     */
    public static final int discover_content_banner_pager = 2131296648;
    public static final int discover_content_header_point = 2131296649;
    /**
     * discover_for_guest_header_bar and its logo_1, logo_2 and login ids take 2131296950 to
     * 2131296953, followed by discover_tab_one, discover_tab_two and discover_view_pager at
     * 2131296954 to 2131296956.
     */
    public static final int discover_for_guest_header_bar = 2131296950;
    public static final int discover_for_guest_header_bar_login = 2131296953;
    public static final int discover_for_guest_header_bar_logo_1 = 2131296951;
    public static final int discover_for_guest_header_bar_logo_2 = 2131296952;
    /**
     * This id, line_headview, head_view_text, hot_photo_list and hot_photo_list_item_view run
     * 2131296625 to 2131296629, followed by discover_user_pull_to_refresh_list_view at 2131296630.
     */
    public static final int discover_hot_phooto_headview_img = 2131296625;
    /**
     * Is 2131296668; the hot_topic_content_* ids follow from 2131296669 and
     * discover_hot_topic_null closes the block at 2131296683.
     */
    public static final int discover_hot_topic_content = 2131296668;
    public static final int discover_hot_topic_null = 2131296683;
    /**
     * discover_item_bg_pic, discover_item_photo_count, discover_item_describe and
     * discover_item_name hold 2131296641 to 2131296644 in that order, not the declared order.
     */
    public static final int discover_item_bg_pic = 2131296641;
    public static final int discover_item_describe = 2131296643;
    public static final int discover_item_name = 2131296644;
    public static final int discover_item_photo_count = 2131296642;
    public static final int discover_organzation_main_layout = 2131296662;
    /**
     * discover_search_title 2131296687, this id 2131296688, discover_search_page_delete_icon
     * 2131296689 and discover_search_page_search_text 2131296690 are consecutive;
     * discover_search_page_search_icon is far away at 2131296452 and discover_search_page_result
     * at 2131297134.
     */
    public static final int discover_search_page_cancel = 2131296688;
    public static final int discover_search_page_delete_icon = 2131296689;
    public static final int discover_search_page_result = 2131297134;
    public static final int discover_search_page_search_icon = 2131296452;
    public static final int discover_search_page_search_text = 2131296690;
    public static final int discover_search_title = 2131296687;
    /**
     * discover_tab_page_indicator 2131296691, tab_text_search_layout 2131296692, discover_tab_user
     * 2131296693, discover_tab_label 2131296694, discover_tab_line_layout 2131296695 and this
     * pager 2131296696 form one run.
     */
    public static final int discover_search_view_pager = 2131296696;
    public static final int discover_tab_label = 2131296694;
    public static final int discover_tab_line_layout = 2131296695;
    public static final int discover_tab_one = 2131296954;
    public static final int discover_tab_page_indicator = 2131296691;
    public static final int discover_tab_two = 2131296955;
    public static final int discover_tab_user = 2131296693;
    /**
     * Starts the block message_add_friend 2131297021, header_add_user 2131297022,
     * header_new_friend_count 2131297023 and header_add_user_red_point 2131297024, in which the
     * count comes before the red point.
     */
    public static final int discover_top = 2131297020;
    /**
     * This id and discover_top_search_icon (2131297034, 2131297035) follow viewpager (2131297033)
     * and precede newsfeed_header_add_user (2131297036).
     */
    public static final int discover_top_search_area = 2131297034;
    public static final int discover_top_search_icon = 2131297035;
    public static final int discover_user_pull_to_refresh_list_view = 2131296630;
    public static final int discover_view_pager = 2131296956;
    /**
     * Comes right after photographer_iv_line (2131296657), while group_divide_line is at
     * 2131296651.
     */
    public static final int divide_line = 2131296658;
    public static final int divider = 2131297129;
    public static final int divier_line = 2131296473;
    /**
     * This id (2131296620) and tag_divier_picturewall (2131297187) share a stem but are 567 apart.
     */
    public static final int divier_picturewall = 2131296620;
    public static final int done_tv = 2131296428;
    /**
     * dotted_line_left and dotted_line_right are 2131296547 and 2131296548, between video_play
     * (2131296546) and the img_* icons that start at 2131296549.
     */
    public static final int dotted_line_left = 2131296547;
    public static final int dotted_line_right = 2131296548;
    /**
     * draft_item_iv, draft_item_time_tv and draft_item_title_tv are 2131297234 to 2131297236,
     * directly after personhomepage_draft_rl (2131297233) and before newpersonhomepage_draft_list
     * (2131297237).
     */
    public static final int draft_item_iv = 2131297234;
    public static final int draft_item_time_tv = 2131297235;
    public static final int draft_item_title_tv = 2131297236;
    public static final int drag_handle = 2131296302;
    public static final int dropdown = 2131296296;
    public static final int editText = 2131296328;
    /**
     * Is one above setting (2131297456) and one below setting_edit_profile_headimg (2131297458).
     */
    public static final int edit_ll = 2131297457;
    public static final int edit_middle_tv = 2131296436;
    public static final int edit_query = 2131296363;
    public static final int edit_show_content = 2131297618;
    public static final int edit_text_iv = 2131297075;
    /**
     * effect_change_bar 2131296844, seekBar_def 2131296845, layout_effect_change_bar_commit
     * 2131296846 and its canncel and done pair at 2131296847 and 2131296848 line up with
     * image_detail_change_bar 2131296849, start_point_seekbar_layout 2131296850,
     * layout_image_detail_change_commit 2131296851 and its pair at 2131296852 and 2131296853, an
     * offset of 5.
     */
    public static final int effect_change_bar = 2131296844;
    public static final int effect_change_bar_commit_canncel = 2131296847;
    public static final int effect_change_bar_commit_done = 2131296848;
    public static final int effect_image_detail_change_canncel = 2131296852;
    public static final int effect_image_detail_change_done = 2131296853;
    public static final int empty_comment_list = 2131296562;
    /**
     * like_user_head_icon 2131297135, follow_icon 2131297136, like_user_name 2131297137, like_time
     * 2131297138, like_list 2131297139 and empty_like_list 2131297140 are consecutive.
     */
    public static final int empty_like_list = 2131297140;
    public static final int end = 2131296278;
    public static final int enter_youpai_btn = 2131297329;
    public static final int et = 2131296439;
    public static final int et_discover_search_page_search_text = 2131296647;
    public static final int exit_multi_tv = 2131296416;
    public static final int expand_activities_button = 2131296353;
    public static final int expanded_menu = 2131296359;
    /**
     * no_fans_rl 2131297338, no_fans_iv 2131297339, fans_list_item_rl 2131297340, this id
     * 2131297341 and fans_list_item_name 2131297342 precede the fans verified icons at 2131297343
     * and 2131297344; the followed block repeats the shape from no_followed_rl at 2131297346,
     * eight higher, but followed_list_item_headimg (2131297348) is only seven above this id
     * because no followed_list_item_rl field exists.
     */
    public static final int fans_list_item_headimg = 2131297341;
    public static final int fans_list_item_name = 2131297342;
    public static final int fans_list_item_rl = 2131297340;
    public static final int feed_back_tv = 2131297429;
    /**
     * This id (2131296961) and words_count (2131296962) follow photo (2131296960) and precede
     * share_at_layout (2131296963).
     */
    public static final int feed_et = 2131296961;
    public static final int feed_time = 2131296927;
    public static final int feedback = 2131297420;
    public static final int film_bottom_layout = 2131296763;
    public static final int film_edit_subtitle = 2131296769;
    /**
     * film_filter_list_item 2131296757, film_filter_icon 2131296758, film_filter_name 2131296759
     * and film_filter_cover 2131296760 are consecutive, directly after
     * film_suport_subtitle_language_list (2131296756).
     */
    public static final int film_filter_cover = 2131296760;
    public static final int film_filter_icon = 2131296758;
    public static final int film_filter_list = 2131296765;
    public static final int film_filter_list_item = 2131296757;
    public static final int film_filter_list_layout = 2131296764;
    public static final int film_filter_name = 2131296759;
    /**
     * film_photo_show_layout (2131296767) is one below this id, and film_edit_subtitle follows at
     * 2131296769.
     */
    public static final int film_photo = 2131296768;
    public static final int film_photo_show_layout = 2131296767;
    /**
     * The lowest film_* value; viewPager (2131296754) sits just below it.
     */
    public static final int film_select_language_back_btn = 2131296755;
    public static final int film_subtitle_back_btn = 2131296770;
    /**
     * film_subtitle_setting_layout 2131296782, film_subtitle_forign_text_select 2131296783,
     * film_subtitle_translate 2131296784, this id 2131296785 and film_subtitle_default_text_list
     * 2131296786 close the subtitle block; translage_language and its select icon follow at
     * 2131296787 and 2131296788.
     */
    public static final int film_subtitle_change_next_subtitle = 2131296785;
    /**
     * The chinese group runs text_layout 2131296773, hint_layout 2131296774, text_hint 2131296775,
     * text_clear 2131296776 and input 2131296777; the forign group has no text_hint, so its
     * offsets from the chinese ids are 5 for text_layout and hint_layout (2131296778, 2131296779)
     * but 4 for text_clear and input (2131296780, 2131296781).
     */
    public static final int film_subtitle_chinese_hint_layout = 2131296774;
    public static final int film_subtitle_chinese_input = 2131296777;
    public static final int film_subtitle_chinese_text_clear = 2131296776;
    public static final int film_subtitle_chinese_text_hint = 2131296775;
    public static final int film_subtitle_chinese_text_layout = 2131296773;
    public static final int film_subtitle_default_text_list = 2131296786;
    public static final int film_subtitle_edit_finish_btn = 2131296772;
    public static final int film_subtitle_forign_hint_layout = 2131296779;
    public static final int film_subtitle_forign_input = 2131296781;
    public static final int film_subtitle_forign_text_clear = 2131296780;
    public static final int film_subtitle_forign_text_layout = 2131296778;
    public static final int film_subtitle_forign_text_select = 2131296783;
    public static final int film_subtitle_setting_layout = 2131296782;
    /**
     * film_subtitle_back_btn 2131296770, this id 2131296771 and film_subtitle_edit_finish_btn
     * 2131296772 come right after film_edit_subtitle (2131296769).
     */
    public static final int film_subtitle_title_text = 2131296771;
    public static final int film_subtitle_translate = 2131296784;
    public static final int film_suport_subtitle_language_list = 2131296756;
    public static final int film_title_layout = 2131296761;
    /**
     * filter_detail_container 2131296394, market_img 2131296395, scrollview 2131296396, this id
     * 2131296397, name_wapper 2131296398 and name_tv 2131296399 start a filter_detail_* run that
     * reaches filter_detail_close_img at 2131296408 without gaps.
     */
    public static final int filter_detail_blank = 2131296397;
    public static final int filter_detail_clean_lock_btn = 2131296400;
    public static final int filter_detail_close_img = 2131296408;
    public static final int filter_detail_container = 2131296394;
    public static final int filter_detail_divier_line = 2131296401;
    /**
     * The item ids run before_img 2131296793, before_tx 2131296794, after_img 2131296795, after_tx
     * 2131296796, then scene_item_img and scene_item_tx at 2131296797 and 2131296798, each img one
     * below its tx.
     */
    public static final int filter_detail_item_after_img = 2131296795;
    public static final int filter_detail_item_after_tx = 2131296796;
    public static final int filter_detail_item_before_img = 2131296793;
    public static final int filter_detail_item_before_tx = 2131296794;
    public static final int filter_detail_listview = 2131296406;
    public static final int filter_detail_market_img = 2131296395;
    public static final int filter_detail_name_tv = 2131296399;
    public static final int filter_detail_name_wapper = 2131296398;
    public static final int filter_detail_recommend_scene = 2131296403;
    public static final int filter_detail_recommend_scene_content_lv = 2131296404;
    public static final int filter_detail_sample = 2131296405;
    public static final int filter_detail_scene_item_img = 2131296797;
    public static final int filter_detail_scene_item_tx = 2131296798;
    public static final int filter_detail_scrollview = 2131296396;
    public static final int filter_detail_shade_img = 2131296407;
    public static final int filter_detail_summary_tv = 2131296402;
    public static final int filter_image_display_layout = 2131296811;
    public static final int filter_list = 2131296820;
    public static final int filter_list_horizon_layout = 2131296819;
    public static final int filter_list_item = 2131296799;
    public static final int filter_list_normal_item = 2131296510;
    public static final int filter_name = 2131296515;
    public static final int filter_photo_preview_progress = 2131296817;
    public static final int filter_preview = 2131296511;
    /**
     * filter_setting_item_img 2131296912, this button 2131296913, name_tx 2131296914 and
     * subhead_tx 2131296915, so the button's value lies between the img and the name.
     */
    public static final int filter_setting_item_download_btn = 2131296913;
    public static final int filter_setting_item_img = 2131296912;
    public static final int filter_setting_item_name_tx = 2131296914;
    public static final int filter_setting_item_subhead_tx = 2131296915;
    /**
     * filter_setting_title_bar 2131296409, filter_setting_title_back_img 2131296410 and this
     * listview 2131296411 follow filter_detail_close_img directly.
     */
    public static final int filter_setting_listview = 2131296411;
    public static final int filter_setting_title_back_img = 2131296410;
    public static final int filter_setting_title_bar = 2131296409;
    /**
     * filter_list_item 2131296799 and this id 2131296800 come just before
     * photo_edit_normal_action_bar 2131296801.
     */
    public static final int filter_top_exibition_layout = 2131296800;
    public static final int find_pwd_tv = 2131297204;
    /**
     * Starts a feed item run: iv_feed_list_item 2131296729, iv_journal_top_mengceng_feed_list_item
     * 2131296730, iv_journal_bottom_mengceng_feed_list_item 2131296731,
     * iv_single_image_bottom_mengceng_feed_list_item 2131296732 and
     * tv_journal_photo_counts_feed_list_item 2131296733.
     */
    public static final int fl_feed_list_item_root_layout = 2131296728;
    public static final int fl_filter_bottom_whole_layout = 2131296818;
    /**
     * This id 2131296854, rl_fine_tune_color_textview_and_colorlistview 2131296855,
     * tv_fine_tune_color_yinying 2131296856, tv_fine_tune_color_gaoguang 2131296857 and
     * params_color_listview 2131296858 are consecutive; yinying is one below gaoguang although
     * declared after it.
     */
    public static final int fl_fine_tune_color_whole = 2131296854;
    /**
     * Follows preferenceselect_item_list (2131297384) and precedes pull_to_refresh_image
     * (2131297386).
     */
    public static final int fl_inner = 2131297385;
    public static final int fl_rootview_iv_discover_organization = 2131296659;
    public static final int flingRemove = 2131296271;
    public static final int flip = 2131296291;
    public static final int follow_icon = 2131297136;
    /**
     * In five places a head id is immediately followed by its indvd_verf id: this id with
     * followed_owner_indvd_verf (2131296918, 2131296919), like_photo_head (2131296923,
     * 2131296924), iv_feed_owner_head (2131296750, 2131296751), newsfeed_owner_head (2131297279,
     * 2131297280) and newsfeed_list_recommended_user_img (2131297293, 2131297294).
     */
    public static final int followed_head = 2131296918;
    public static final int followed_list_item_headimg = 2131297348;
    public static final int followed_list_item_name = 2131297349;
    public static final int followed_owner_indvd_verf = 2131296919;
    public static final int followed_text = 2131296921;
    public static final int followed_time = 2131296922;
    /**
     * This id (2131296916) and status_no_content (2131296917) precede followed_head.
     */
    public static final int follwed_status_main_listview = 2131296916;
    public static final int forget_pwd_tv = 2131297572;
    /**
     * login_forgetpwd_remind 2131297150, this id 2131297151, login_forgetpwd_phone_et 2131297152
     * and login_forgetpwd_next 2131297153 are consecutive.
     */
    public static final int forgetpwd_country_code_tv = 2131297151;
    public static final int fragment_container = 2131296449;
    public static final int gallery_back_iv = 2131296413;
    /**
     * Follows check_film (2131296422); gallery_back_iv is ten lower at 2131296413, just after
     * top_rl (2131296412).
     */
    public static final int gallery_gv = 2131296423;
    public static final int gender = 2131296595;
    /**
     * This id and graduate_title_middle_text (2131296992, 2131296993) come after checkbox_tv
     * (2131296991) and before load_fail_layout (2131296994).
     */
    public static final int graduate_title_left_back = 2131296992;
    public static final int graduate_title_middle_text = 2131296993;
    public static final int gridview = 2131296303;
    public static final int grop_no_feed_notice_rl = 2131296632;
    /**
     * group_item 2131296650 and this id 2131296651 precede photowall_tab.
     */
    public static final int group_divide_line = 2131296651;
    public static final int group_item = 2131296650;
    /**
     * This id 2131296995, hash_tag_photo_list_item_view 2131296996 and ulgoin_feedlist_item_view
     * 2131296997 are consecutive, with homepage_bottom_layout following at 2131296998.
     */
    public static final int group_photo_list_item_view = 2131296995;
    public static final int guide = 2131296460;
    public static final int hash_tag_photo_list_item_view = 2131296996;
    public static final int headImg = 2131296462;
    /**
     * head_rootLayout 2131297407, head_contentLayout 2131297408, this id 2131297409,
     * head_progressBar 2131297410, head_tipsTextView 2131297411 and head_lastUpdatedTextView
     * 2131297412 run in that order, before current_ip_tv.
     */
    public static final int head_arrowImageView = 2131297409;
    public static final int head_contentLayout = 2131297408;
    /**
     * Sits between search_user_clear (2131296708) and search_user_name (2131296710).
     */
    public static final int head_image = 2131296709;
    /**
     * head_img_id, select_img_id and name_id take 2131296979 to 2131296981, right after the last
     * synch_2_*_cb at 2131296978.
     */
    public static final int head_img_id = 2131296979;
    public static final int head_lastUpdatedTextView = 2131297412;
    public static final int head_pho_show = 2131297238;
    public static final int head_progressBar = 2131297410;
    public static final int head_rootLayout = 2131297407;
    public static final int head_tipsTextView = 2131297411;
    public static final int head_url = 2131297562;
    public static final int head_view_text = 2131296627;
    public static final int header_add_user = 2131297022;
    public static final int header_add_user_red_point = 2131297024;
    public static final int header_new_friend_count = 2131297023;
    public static final int hl_horizontal_listview = 2131296661;
    public static final int home = 2131296304;
    public static final int homeAsUp = 2131296263;
    /**
     * homepage_bottom_layout 2131296998, homepage_bottom_tabbar 2131296999, this id 2131297000 and
     * vp_homepage_view_container 2131297001 are consecutive.
     */
    public static final int homepage_bottom_comment_publisher_layout = 2131297000;
    public static final int homepage_bottom_layout = 2131296998;
    public static final int homepage_bottom_tabbar = 2131296999;
    public static final int homepage_login_title_view = 2131297016;
    public static final int homepage_newsfeed_title_view = 2131296932;
    /**
     * Is followed by bg_click_proof_cover 2131297003, bottombar 2131297004, bottombar_cancel_btn
     * 2131297005, bg_color_cover 2131297006, kuang_hint 2131297007, then the photo, journal and
     * film_style icons at 2131297008 to 2131297010.
     */
    public static final int homepage_publisher_selection_menu = 2131297002;
    public static final int homepage_publisher_selection_menu_bg_click_proof_cover = 2131297003;
    public static final int homepage_publisher_selection_menu_bg_color_cover = 2131297006;
    public static final int homepage_publisher_selection_menu_bottombar = 2131297004;
    public static final int homepage_publisher_selection_menu_bottombar_cancel_btn = 2131297005;
    public static final int homepage_publisher_selection_menu_film_style_icon = 2131297010;
    /**
     * The guide ids run guide_layout 2131297011, guide_click_proof_cover 2131297012, this id
     * 2131297013, guide_pic 2131297014 and guide_pic_close_btn 2131297015, followed by
     * homepage_login_title_view at 2131297016.
     */
    public static final int homepage_publisher_selection_menu_guide_bottombar = 2131297013;
    public static final int homepage_publisher_selection_menu_guide_click_proof_cover = 2131297012;
    public static final int homepage_publisher_selection_menu_guide_layout = 2131297011;
    public static final int homepage_publisher_selection_menu_guide_pic = 2131297014;
    public static final int homepage_publisher_selection_menu_guide_pic_close_btn = 2131297015;
    public static final int homepage_publisher_selection_menu_journal_icon = 2131297009;
    public static final int homepage_publisher_selection_menu_kuang_hint = 2131297007;
    public static final int homepage_publisher_selection_menu_photo_icon = 2131297008;
    /**
     * Sits between newsfeed_no_content_hint_view (2131297290) and
     * newsfeed_list_recommended_user_user_img_area (2131297292).
     */
    public static final int homepage_start_to_follow_friend = 2131297291;
    public static final int homepage_tv = 2131296946;
    public static final int hot_photo_list = 2131296628;
    public static final int hot_photo_list_item_view = 2131296629;
    public static final int hot_topic = 2131296697;
    public static final int hot_topic_content = 2131296700;
    /**
     * The values go stem, then _1_1, img_1, text_1, _1_2, img_2, text_2: this id 2131296669,
     * hot_topic_content_1_1 2131296670, img_1 2131296671, text_1 2131296672, hot_topic_content_1_2
     * 2131296673, img_2 2131296674, text_2 2131296675; hot_topic_content_2 at 2131296676 repeats
     * the pattern up to text_4 at 2131296682.
     */
    public static final int hot_topic_content_1 = 2131296669;
    public static final int hot_topic_content_1_1 = 2131296670;
    public static final int hot_topic_content_1_2 = 2131296673;
    public static final int hot_topic_content_2 = 2131296676;
    public static final int hot_topic_content_2_1 = 2131296677;
    public static final int hot_topic_content_2_2 = 2131296680;
    public static final int hot_topic_content_img_1 = 2131296671;
    public static final int hot_topic_content_img_2 = 2131296674;
    public static final int hot_topic_content_img_3 = 2131296678;
    public static final int hot_topic_content_img_4 = 2131296681;
    public static final int hot_topic_content_text_1 = 2131296672;
    public static final int hot_topic_content_text_2 = 2131296675;
    public static final int hot_topic_content_text_3 = 2131296679;
    public static final int hot_topic_content_text_4 = 2131296682;
    /**
     * hot_topic 2131296697, hot_topic_view 2131296698, this id 2131296699 and hot_topic_content
     * 2131296700 are consecutive, followed by search_record at 2131296701.
     */
    public static final int hot_topic_text = 2131296699;
    public static final int hot_topic_view = 2131296698;
    public static final int icon = 2131296357;
    public static final int icon_layout = 2131296603;
    public static final int id_five = 2131296305;
    public static final int id_footview = 2131296306;
    public static final int id_four = 2131296307;
    public static final int id_headview_one = 2131296308;
    public static final int id_headview_two = 2131296309;
    public static final int id_name = 2131296310;
    public static final int id_name_layout = 2131296311;
    public static final int id_name_one = 2131296312;
    public static final int id_name_two = 2131296313;
    public static final int id_num = 2131296314;
    public static final int id_num_background = 2131296315;
    public static final int id_num_layout = 2131296316;
    public static final int id_one = 2131296317;
    public static final int id_refresh_cache_size_text = 2131296318;
    public static final int id_three = 2131296319;
    public static final int id_title = 2131296320;
    public static final int id_title_one = 2131296321;
    public static final int id_title_two = 2131296322;
    /**
     * Lies far from the other id_* names, which fall between 2131296305 and 2131296323; it follows
     * loadingImageView (2131297222).
     */
    public static final int id_tv_loadingmsg = 2131297223;
    public static final int id_two = 2131296323;
    public static final int ifRoom = 2131296280;
    public static final int image = 2131296354;
    public static final int image_detail_change_bar = 2131296849;
    public static final int image_filter_preview = 2131296813;
    public static final int image_filter_preview_not = 2131296814;
    /**
     * filter_image_display_layout 2131296811, this id 2131296812, image_filter_preview 2131296813
     * and image_filter_preview_not 2131296814 are consecutive.
     */
    public static final int image_origin_view = 2131296812;
    /**
     * news_list 2131297039, center_point 2131297040, this id 2131297041, message_red_bubble_count
     * 2131297042, message_red_point 2131297043 and text_tab_icon 2131297044 are one run.
     */
    public static final int image_tab_icon = 2131297041;
    public static final int image_view = 2131296544;
    public static final int image_view_wrapper_layout = 2131297048;
    /**
     * This id (2131296965) and img_hashtag (2131296966) sit after photo_ll (2131296964) and before
     * lbs_rl (2131296967).
     */
    public static final int img_at = 2131296965;
    /**
     * layout_outermost 2131296385, layout_title 2131296386, this id 2131296387, txt_title
     * 2131296388, layout_bottom 2131296389, img_edit 2131296390, img_share 2131296391, img_del
     * 2131296392 and play_photo_pager 2131296393 follow the bindphone_* run.
     */
    public static final int img_back = 2131296387;
    public static final int img_camera = 2131296417;
    public static final int img_del = 2131296392;
    public static final int img_edit = 2131296390;
    public static final int img_gone2 = 2131296553;
    public static final int img_hashtag = 2131296966;
    public static final int img_no_data = 2131297325;
    public static final int img_qq = 2131296550;
    public static final int img_renren = 2131296552;
    public static final int img_share = 2131296391;
    public static final int img_weibo = 2131296551;
    public static final int img_weixin = 2131296549;
    public static final int introduce_func = 2131297428;
    public static final int ip5557 = 2131297416;
    public static final int ip7070 = 2131297415;
    public static final int ip8180 = 2131297417;
    public static final int ip8888 = 2131297414;
    /**
     * Lies between done_tv (2131296428) and top_fl (2131296430).
     */
    public static final int ipl = 2131296429;
    public static final int item_fl = 2131296986;
    public static final int item_top = 2131296724;
    public static final int iv = 2131297114;
    /**
     * This id (2131296803) and iv_copper_xuanzhuang (2131296807) are interleaved with the
     * photo_edit title bar ids: back_btn 2131296802, title 2131296804, params_titlebar_title
     * 2131296805 and next_btn 2131296806.
     */
    public static final int iv_copper_mirror = 2131296803;
    public static final int iv_copper_xuanzhuang = 2131296807;
    public static final int iv_dicover_add_user = 2131296717;
    /**
     * The left item is iv 2131296635, title 2131296636 and number 2131296637, and the right item
     * repeats it at 2131296638 to 2131296640, so each right id is its left counterpart + 3.
     */
    public static final int iv_dicover_jx_ablum_item_left = 2131296635;
    public static final int iv_dicover_jx_ablum_item_right = 2131296638;
    /**
     * iv_discover_jingxuan_album_photo 2131296712, its tv 2131296713, this id 2131296714 and its
     * tv 2131296715 follow search_user_describe (2131296711), each iv one below its tv.
     */
    public static final int iv_discover_jingxua_photo = 2131296714;
    public static final int iv_discover_jingxuan_album_photo = 2131296712;
    public static final int iv_discover_organization = 2131296660;
    public static final int iv_discover_search_page_search_icon = 2131296646;
    /**
     * This id 2131296663 and tv_discover_tag_image_listview 2131296664 precede the search_album_*
     * ids at 2131296665 to 2131296667.
     */
    public static final int iv_discover_tag_image_listview = 2131296663;
    public static final int iv_feed_list_item = 2131296729;
    public static final int iv_feed_owner_head = 2131296750;
    public static final int iv_feed_owner_indvd_verf = 2131296751;
    /**
     * rl_fine_tune_color_seekbar_layout 2131296859, seekBar_fine_tune_color 2131296860,
     * ll_fine_tune_color_change_bar_commit 2131296861 and this cancel 2131296862 precede the
     * commit at 2131296863.
     */
    public static final int iv_fine_tune_color_change_bar_cancel = 2131296862;
    public static final int iv_fine_tune_color_change_bar_commit = 2131296863;
    /**
     * Each rotate axis takes four consecutive ids in the order iv, ll value_and_close, tv, close:
     * plain rotate 2131296880 to 2131296883, horizontal 2131296884 to 2131296887 and vertical
     * 2131296888 to 2131296891, so each vertical id is its plain counterpart + 8.
     */
    public static final int iv_fine_tune_rotate = 2131296880;
    public static final int iv_fine_tune_rotate_change_bar_cancel = 2131296894;
    public static final int iv_fine_tune_rotate_change_bar_commit = 2131296895;
    public static final int iv_fine_tune_rotate_close = 2131296883;
    public static final int iv_fine_tune_rotate_horizontal = 2131296884;
    public static final int iv_fine_tune_rotate_horizontal_close = 2131296887;
    public static final int iv_fine_tune_rotate_vertical = 2131296888;
    public static final int iv_fine_tune_rotate_vertical_close = 2131296891;
    public static final int iv_fine_tune_yizhou_cancel = 2131296876;
    public static final int iv_fine_tune_yizhou_commit = 2131296877;
    public static final int iv_journal_bottom_mengceng_feed_list_item = 2131296731;
    public static final int iv_journal_top_mengceng_feed_list_item = 2131296730;
    /**
     * relativelayout_filter_params_color_item 2131296789, roundedImageView_params_color_origin
     * 2131296790, roundedImageView_selected 2131296791 and this id 2131296792 are consecutive,
     * just below the filter_detail_item ids.
     */
    public static final int iv_params_color_selected_icon = 2131296792;
    /**
     * This id (2131296816) and filter_photo_preview_progress (2131296817) follow cropImageView;
     * iv_photo_frame_image is a separate field at 2131297361.
     */
    public static final int iv_photo_frame = 2131296816;
    public static final int iv_photo_frame_image = 2131297361;
    public static final int iv_photo_terminal = 2131297366;
    /**
     * Follows tv_feed_terminal_more_settings_button (2131296747) and precedes rl_header_image
     * (2131296749); iv_photo_terminal is at 2131297366.
     */
    public static final int iv_photo_terminal_new_back = 2131296748;
    public static final int iv_photoframe_icon = 2131296836;
    /**
     * rl_userinfo_feed_list_item 2131296734, tv_day_number 2131296735, tv_month_number 2131296736,
     * iv_publisher_head_image 2131296737, tv_publisher_name 2131296738, this id 2131296739 and
     * iv_publisher_group_teamer_icon 2131296740 run in that order.
     */
    public static final int iv_publisher_authenticated_icon = 2131296739;
    public static final int iv_publisher_group_teamer_icon = 2131296740;
    public static final int iv_publisher_head_image_feed_list_item = 2131296737;
    public static final int iv_renren_photo_frame_new_logo = 2131297362;
    public static final int iv_single_image_bottom_mengceng_feed_list_item = 2131296732;
    /**
     * rl_weitiao_yizhou_wu_parent_rl_layout (2131296866) and
     * rl_weitiao_yizhou_jingxiang_parent_rl_layout (2131296867) are adjacent; the wu icon and tv
     * then take 2131296868 and 2131296869 and the jingxiang ones 2131296870 and 2131296871, while
     * xianxing keeps parent, icon and tv together at 2131296872 to 2131296874.
     */
    public static final int iv_yizhou_jingxiang_icon = 2131296870;
    public static final int iv_yizhou_wu_icon = 2131296868;
    public static final int iv_yizhou_xianxing_icon = 2131296873;
    /**
     * journal_done_rl 2131296431, this id 2131296432, journal_publish_tv 2131296433,
     * journal_edit_rl 2131296434, top_cancel_tv 2131296435, edit_middle_tv 2131296436,
     * top_finish_tv 2131296437 and journal_lv 2131296438 form one run.
     */
    public static final int journal_back_iv = 2131296432;
    public static final int journal_done_rl = 2131296431;
    public static final int journal_edit_rl = 2131296434;
    /**
     * Is followed by the bottom bar content 2131297094, comment_text 2131297095, like_count
     * 2131297096 and more_btn 2131297097.
     */
    public static final int journal_feed_viewer_bottom_bar = 2131297093;
    public static final int journal_feed_viewer_bottom_bar_comment_text = 2131297095;
    public static final int journal_feed_viewer_bottom_bar_content = 2131297094;
    public static final int journal_feed_viewer_bottom_bar_like_count = 2131297096;
    public static final int journal_feed_viewer_bottom_bar_more_btn = 2131297097;
    /**
     * journal_feed_viewer_draft_topbar 2131297083, draft_topbar_back_btn 2131297084, this id
     * 2131297085 and draft_edit 2131297086 come first, then journal_feed_viewer_list_view at
     * 2131297087.
     */
    public static final int journal_feed_viewer_draft_delete = 2131297085;
    public static final int journal_feed_viewer_draft_edit = 2131297086;
    public static final int journal_feed_viewer_draft_topbar = 2131297083;
    public static final int journal_feed_viewer_draft_topbar_back_btn = 2131297084;
    /**
     * floating_topbar 2131297088, back_btn 2131297089, user_info_area 2131297090, user_image
     * 2131297091 and user_name 2131297092; user_info_area is numbered one below user_image
     * although declared after it.
     */
    public static final int journal_feed_viewer_floating_topbar = 2131297088;
    public static final int journal_feed_viewer_floating_topbar_back_btn = 2131297089;
    public static final int journal_feed_viewer_floating_topbar_user_image = 2131297091;
    public static final int journal_feed_viewer_floating_topbar_user_info_area = 2131297090;
    public static final int journal_feed_viewer_floating_topbar_user_name = 2131297092;
    /**
     * journal_unlogin_foot 2131297098, list_header_cover_image 2131297099, this id 2131297100,
     * list_header_title 2131297101, list_item_imageview 2131297102 and list_item_textview
     * 2131297103 close the viewer run.
     */
    public static final int journal_feed_viewer_header_journal_time = 2131297100;
    public static final int journal_feed_viewer_list_header_cover_image = 2131297099;
    public static final int journal_feed_viewer_list_header_title = 2131297101;
    public static final int journal_feed_viewer_list_item_imageview = 2131297102;
    public static final int journal_feed_viewer_list_item_textview = 2131297103;
    public static final int journal_feed_viewer_list_view = 2131297087;
    /**
     * tag_main_journal_iv 2131297142, this id 2131297143 and tag_main_photowall_iv 2131297144 are
     * consecutive, so the line id sits between the two tag_main image ids.
     */
    public static final int journal_iv_line = 2131297143;
    public static final int journal_lv = 2131296438;
    public static final int journal_publish_tv = 2131296433;
    /**
     * txt_create_time 2131297110, this id 2131297111, its textview 2131297112, title_et
     * 2131297113, iv 2131297114, tv 2131297115, view_add_arrow 2131297116 and view_input_position
     * 2131297117 continue the cover run.
     */
    public static final int journal_title_above_cover = 2131297111;
    public static final int journal_title_above_cover_textview = 2131297112;
    public static final int journal_unlogin_foot = 2131297098;
    public static final int jump_btn = 2131297624;
    /**
     * root_layout 2131297400, jump_make_photo_rel 2131297401, jump_make_photo_icon 2131297402,
     * jump_home_rel 2131297403 and this id 2131297404; each rel is one below its icon.
     */
    public static final int jump_home_icon = 2131297404;
    public static final int jump_home_rel = 2131297403;
    /**
     * item_top 2131296724, this id 2131296725, organization_layout 2131296726 and
     * tv_discover_title 2131296727 precede fl_feed_list_item_root_layout.
     */
    public static final int jump_img = 2131296725;
    public static final int jump_make_photo_icon = 2131297402;
    public static final int jump_make_photo_rel = 2131297401;
    /**
     * splash_viewpager 2131296446, this id 2131296447, bottom_comment_publisher_layout 2131296448
     * and fragment_container 2131296449 follow publisher_fl (2131296445).
     */
    public static final int keyboard_detect_layout = 2131296447;
    /**
     * label_list_tagname 2131296685 is one below this id 2131296686; search_album_clear
     * (2131296684) precedes them and discover_search_title (2131296687) follows.
     */
    public static final int label_list_feedcount = 2131296686;
    public static final int label_list_tagname = 2131296685;
    /**
     * publisher_bg_iv 2131297045, this id 2131297046, progress 2131297047 and
     * image_view_wrapper_layout 2131297048 lead into add_layout at 2131297049.
     */
    public static final int largeimg = 2131297046;
    /**
     * Preceded by view_left and view_right (2131297584, 2131297585) and followed by
     * notification_image_container (2131297587).
     */
    public static final int layout = 2131297586;
    public static final int layout_below_img = 2131297066;
    public static final int layout_bottom = 2131296389;
    public static final int layout_button = 2131297599;
    public static final int layout_effect_change_bar_commit = 2131296846;
    public static final int layout_first = 2131296618;
    /**
     * Closes the notification_* run at 2131297587 to 2131297590 with 2131297591.
     */
    public static final int layout_gen = 2131297591;
    public static final int layout_head = 2131297104;
    public static final int layout_image_detail_change_commit = 2131296851;
    public static final int layout_multi_next = 2131296418;
    public static final int layout_no_data = 2131296563;
    public static final int layout_outermost = 2131296385;
    public static final int layout_over_cover_add_cover = 2131297106;
    public static final int layout_photo_edit_title = 2131296829;
    /**
     * This id 2131296969 and recommend_to_organization_checkbox 2131296970 follow lbs_rl and
     * lbs_tv (2131296967, 2131296968).
     */
    public static final int layout_recommend_to_organization = 2131296969;
    /**
     * This id 2131297160, radio_group_gender 2131297161, radio_male 2131297162, radio_female
     * 2131297163 and link_tv 2131297164 follow the login_input_username_pwd_* ids.
     */
    public static final int layout_sex = 2131297160;
    public static final int layout_thumbnail = 2131297299;
    public static final int layout_title = 2131296386;
    /**
     * This id 2131296930 and location_lv 2131296931 are adjacent; lbs_rl and lbs_tv sit higher at
     * 2131296967 and 2131296968.
     */
    public static final int lbs_back_iv = 2131296930;
    public static final int lbs_rl = 2131296967;
    public static final int lbs_tv = 2131296968;
    /**
     * Comes between search_user_empty_view (2131296706) and search_user_clear (2131296708).
     */
    public static final int letterListView = 2131296707;
    public static final int like_content = 2131296920;
    public static final int like_list = 2131297139;
    /**
     * like_photo_view 2131296925, user_name 2131296926, feed_time 2131296927, this id 2131296928
     * and like_photo_2 2131296929 follow like_photo_head; followed_text and followed_time are at
     * 2131296921 and 2131296922, with like_content at 2131296920 between followed_owner_indvd_verf
     * and followed_text.
     */
    public static final int like_photo_1 = 2131296928;
    public static final int like_photo_2 = 2131296929;
    public static final int like_photo_head = 2131296923;
    public static final int like_photo_owner_indvd_verf = 2131296924;
    public static final int like_photo_view = 2131296925;
    public static final int like_tab = 2131296558;
    public static final int like_time = 2131297138;
    public static final int like_user_head_icon = 2131297135;
    public static final int like_user_name = 2131297137;
    public static final int line = 2131296457;
    public static final int line_headview = 2131296626;
    public static final int line_login_foot = 2131297171;
    public static final int link_tv = 2131297164;
    public static final int list = 2131296340;
    public static final int listMode = 2131296259;
    public static final int list_item = 2131296356;
    /**
     * This id 2131296744 is followed by tv_feed_terminal_comment_count 2131296745,
     * tv_feed_terminal_like_count 2131296746 and the more settings button 2131296747; in both the
     * feed list and the terminal ids the comment count is one below the like count.
     */
    public static final int ll_comment_like_share_parent_layout = 2131296744;
    public static final int ll_copper_parent_layout = 2131296896;
    /**
     * lv_find_tab 2131296720, this id 2131296721 and tv_discover_tag_list_left and right at
     * 2131296722 and 2131296723 are consecutive.
     */
    public static final int ll_discover_no_content_view = 2131296721;
    public static final int ll_fine_tune_color_change_bar_commit = 2131296861;
    public static final int ll_fine_tune_rotate_change_bar_commit = 2131296893;
    public static final int ll_fine_tune_rotate_horizontal_value_and_close = 2131296885;
    public static final int ll_fine_tune_rotate_value_and_close = 2131296881;
    public static final int ll_fine_tune_rotate_vertical_value_and_close = 2131296889;
    /**
     * This id 2131296878 and rl_fine_tune_rotate_tab_and_seekbar_layout 2131296879 open the rotate
     * block; rl_start_point_rotate_seekbar_layout 2131296892,
     * ll_fine_tune_rotate_change_bar_commit 2131296893 and its cancel and commit pair at
     * 2131296894 and 2131296895 close it.
     */
    public static final int ll_fine_tune_rotate_whole = 2131296878;
    public static final int ll_fine_tune_yizhou_commit_parent_ll_layout = 2131296875;
    /**
     * This id 2131296864 and rl_fine_tune_yizhou_three_tab_rl_layout 2131296865 open the yizhou
     * block; ll_fine_tune_yizhou_commit_parent_ll_layout 2131296875 and its cancel and commit pair
     * at 2131296876 and 2131296877 close it.
     */
    public static final int ll_fine_tune_yizhou_whole = 2131296864;
    /**
     * This id 2131297359, rl_photo_frame_list_item 2131297360, iv_photo_frame_image 2131297361,
     * the new logo id 2131297362, tv_photo_frame_name 2131297363 and view_photo_frame_selected
     * 2131297364 are consecutive.
     */
    public static final int ll_photo_frame_list_item = 2131297359;
    public static final int load_fail_layout = 2131296994;
    public static final int loadingImageView = 2131297222;
    /**
     * location_tv (2131296470) is one below this id although declared after it; phonenumber
     * (2131296472) follows.
     */
    public static final int location_iv = 2131296471;
    public static final int location_lv = 2131296931;
    public static final int location_tv = 2131296470;
    /**
     * user_et_layout 2131297568, pwd_et_layout 2131297569, password_iv 2131297570, password_et
     * 2131297571, forget_pwd_tv 2131297572, this id 2131297573 and register 2131297574 run in
     * order, just below the registerbtn_* group.
     */
    public static final int login = 2131297573;
    public static final int login_bg = 2131297193;
    public static final int login_error = 2131297567;
    /**
     * homepage_login_title_view 2131297016, this id 2131297017, register_rl 2131297018 and
     * unlogin_feed_list 2131297019 precede discover_top.
     */
    public static final int login_footview = 2131297017;
    public static final int login_forgetpwd_next = 2131297153;
    public static final int login_forgetpwd_phone_et = 2131297152;
    public static final int login_forgetpwd_remind = 2131297150;
    /**
     * login_input_verification_error 2131297165, sended_text 2131297166, sended 2131297167, et
     * 2131297168 and this id 2131297169 are consecutive; this error id is 2131297165 while the
     * username and password error is 2131297157.
     */
    public static final int login_input_reget_verification = 2131297169;
    public static final int login_input_username_pwd_error = 2131297157;
    /**
     * rl_login_input_username_pwd_headimg 2131297154, this id 2131297155, setting_head 2131297156,
     * login_input_username_pwd_error 2131297157, username 2131297158 and password 2131297159 run
     * in that order.
     */
    public static final int login_input_username_pwd_headimg = 2131297155;
    public static final int login_input_username_pwd_password = 2131297159;
    public static final int login_input_username_pwd_username = 2131297158;
    public static final int login_input_verification_error = 2131297165;
    public static final int login_input_verification_et = 2131297168;
    public static final int login_input_verification_sended = 2131297167;
    public static final int login_input_verification_sended_text = 2131297166;
    /**
     * login_page_tag_foot 2131297191 to this id 2131297206 is one unbroken run: content_fragment,
     * login_bg, login_register_error, login_tv, register_tv, country_code_tv, account_iv,
     * phone_et, third_register_out, send_sms_tv, pwd_rl, pwd_et, find_pwd_tv and pwd_line.
     */
    public static final int login_login_tv = 2131297206;
    public static final int login_name = 2131297563;
    /**
     * other_login_rl 2131297208, one more id at 2131297209, this id 2131297210,
     * other_login_method_view_rl 2131297211, choose_other_tv 2131297212 and
     * other_login_method_iv_ll 2131297213 lead into the loginbtn_* ids.
     */
    public static final int login_other_login_method = 2131297210;
    public static final int login_page_tag_foot = 2131297191;
    /**
     * This id 2131297378, its text 2131297379 and img_check 2131297380 come after cancel_btn
     * (2131297377), followed by the preferenceselect_item_* ids at 2131297381 to 2131297384.
     */
    public static final int login_register_complete_item_img_back = 2131297378;
    public static final int login_register_complete_item_img_check = 2131297380;
    public static final int login_register_complete_item_text = 2131297379;
    public static final int login_register_error = 2131297194;
    /**
     * resetpwd1 2131297219, resetpwd2 2131297220 and this id 2131297221 follow
     * other_login_method_cancel_btn (2131297218).
     */
    public static final int login_resetpwd_finish = 2131297221;
    /**
     * login_tag_top_1, this id, login_tag_name_1 and login_tag_time_tv_1 take 2131297179 to
     * 2131297182, and the _2 set repeats them four higher at 2131297183 to 2131297186, for example
     * login_tag_name_2 = 2131297181 + 4 = 2131297185.
     */
    public static final int login_tag_headImg_1 = 2131297180;
    public static final int login_tag_headImg_2 = 2131297184;
    /**
     * login_tag_show1 2131297188, login_tag_show2 2131297189 and this id 2131297190 follow
     * tag_divier_picturewall (2131297187).
     */
    public static final int login_tag_main_refresh_listview = 2131297190;
    public static final int login_tag_name_1 = 2131297181;
    public static final int login_tag_name_2 = 2131297185;
    /**
     * Is one below login_tag_top (2131297178), the id just before login_tag_top_1.
     */
    public static final int login_tag_other_tv = 2131297177;
    public static final int login_tag_register_youpai = 2131297170;
    public static final int login_tag_show1 = 2131297188;
    public static final int login_tag_show2 = 2131297189;
    public static final int login_tag_time_tv_1 = 2131297182;
    public static final int login_tag_time_tv_2 = 2131297186;
    public static final int login_tag_top = 2131297178;
    public static final int login_tag_top_1 = 2131297179;
    public static final int login_tag_top_2 = 2131297183;
    public static final int login_tag_weixin_tv = 2131297175;
    public static final int login_tag_youpai_tv = 2131297173;
    public static final int login_textview = 2131297172;
    public static final int login_title_view = 2131297565;
    public static final int login_tv = 2131297195;
    /**
     * The four loginbtn_* ids run 2131297214 to 2131297217 and the four registerbtn_* ids
     * 2131297575 to 2131297578 in the same suffix order, so each registerbtn_* is its loginbtn_* +
     * 361, for example 2131297214 + 361 = 2131297575.
     */
    public static final int loginbtn_qq = 2131297216;
    public static final int loginbtn_renren = 2131297217;
    public static final int loginbtn_weibo = 2131297215;
    public static final int loginbtn_weixin = 2131297214;
    public static final int lv_find_tab = 2131296720;
    /**
     * img_no_data 2131297325, txt_no_data 2131297326, btn_area 2131297327, this id 2131297328, one
     * more id and message at 2131297330 are consecutive.
     */
    public static final int make_photo = 2131297328;
    public static final int manualOnly = 2131296287;
    /**
     * menu_list_item 2131297605, this id 2131297606, menu_text 2131297607 and menuitem_notice
     * 2131297608 are consecutive, followed by video_camera_layout at 2131297609.
     */
    public static final int menu_icon = 2131297606;
    public static final int menu_list_item = 2131297605;
    public static final int menu_text = 2131297607;
    public static final int menuitem_notice = 2131297608;
    /**
     * Sits just below params_list_item (2131297331), which starts param_icon 2131297332,
     * param_name 2131297333, tv_param_select_value 2131297334 and view_select_param 2131297335.
     */
    public static final int message = 2131297330;
    public static final int message_add_friend = 2131297021;
    /**
     * type 2131297224, time 2131297225, this id 2131297226, organization_icon 2131297227 and
     * contentImg 2131297228 are consecutive.
     */
    public static final int message_item_certification_icon = 2131297226;
    public static final int message_red_bubble_count = 2131297042;
    public static final int message_red_point = 2131297043;
    public static final int message_tab_attention = 2131297029;
    public static final int message_tab_attention_text = 2131297030;
    public static final int message_tab_comment = 2131297026;
    public static final int message_tab_comment_text = 2131297027;
    public static final int message_tab_line_layout = 2131297032;
    /**
     * Opens the message tab block at 2131297025; message_tab_line_layout (2131297032) and
     * viewpager (2131297033) close it.
     */
    public static final int message_tab_page_indicator = 2131297025;
    public static final int middle = 2131296277;
    public static final int mirror = 2131296294;
    /**
     * movie_camera_preview_mask 2131297229, this id 2131297230, movie_crop_rect_image_container
     * 2131297231 and multi_photos_small_feed_list 2131297232 are consecutive.
     */
    public static final int movie_camera_bottom_control_layout = 2131297230;
    public static final int movie_camera_preview_mask = 2131297229;
    public static final int movie_crop_rect_image_container = 2131297231;
    public static final int multi_photos_small_feed_list = 2131297232;
    public static final int name = 2131296466;
    public static final int name_et = 2131296935;
    public static final int name_id = 2131296981;
    public static final int name_wrap_view = 2131296465;
    public static final int never = 2131296279;
    /**
     * The highest of the person_* run at 2131297266; newsfeed_item_bottom_interaction_layout
     * follows at 2131297267.
     */
    public static final int new_person_homepage_main_layout = 2131297266;
    public static final int newpersonhomepage_draft_list = 2131297237;
    public static final int news_list = 2131297039;
    public static final int newsfeed_bottom_content_layout = 2131297268;
    public static final int newsfeed_comment_List = 2131297273;
    public static final int newsfeed_comment_count = 2131297275;
    public static final int newsfeed_comment_count_hint = 2131297274;
    public static final int newsfeed_comment_list_layout = 2131297272;
    public static final int newsfeed_common_follow_user_btn = 2131297285;
    public static final int newsfeed_content_view = 2131297309;
    public static final int newsfeed_double_click_like_anim_icon = 2131297082;
    public static final int newsfeed_header_add_user = 2131297036;
    public static final int newsfeed_header_add_user_red_point = 2131297037;
    public static final int newsfeed_header_new_friend_count = 2131297038;
    public static final int newsfeed_horizontal_sliding_image_container = 2131297310;
    public static final int newsfeed_item_bottom_interaction_layout = 2131297267;
    public static final int newsfeed_item_profile_top_normal_info = 2131297286;
    public static final int newsfeed_item_top_normal_info = 2131297278;
    public static final int newsfeed_journal_image = 2131297078;
    public static final int newsfeed_journal_image_area = 2131297077;
    public static final int newsfeed_journal_photo_count = 2131297079;
    public static final int newsfeed_journal_published_date = 2131297081;
    public static final int newsfeed_journal_title = 2131297080;
    public static final int newsfeed_like_count = 2131297276;
    public static final int newsfeed_like_list = 2131297271;
    public static final int newsfeed_list_recommended_user_description = 2131297297;
    public static final int newsfeed_list_recommended_user_group_verf = 2131297296;
    public static final int newsfeed_list_recommended_user_img = 2131297293;
    public static final int newsfeed_list_recommended_user_indvd_verf = 2131297294;
    public static final int newsfeed_list_recommended_user_more_btn = 2131297316;
    public static final int newsfeed_list_recommended_user_name = 2131297295;
    public static final int newsfeed_list_recommended_user_relation_btn = 2131297298;
    public static final int newsfeed_list_recommended_user_user_img_area = 2131297292;
    public static final int newsfeed_more_settings_button = 2131297277;
    public static final int newsfeed_no_content_hint_view = 2131297290;
    public static final int newsfeed_owner_group_verf = 2131297282;
    public static final int newsfeed_owner_head = 2131297279;
    public static final int newsfeed_owner_indvd_verf = 2131297280;
    public static final int newsfeed_owner_name = 2131297281;
    public static final int newsfeed_photo_describe = 2131297270;
    public static final int newsfeed_photo_stub = 2131297315;
    public static final int newsfeed_position = 2131297283;
    public static final int newsfeed_profile_position = 2131297289;
    public static final int newsfeed_profile_publish_time_day = 2131297287;
    public static final int newsfeed_profile_publish_time_month = 2131297288;
    public static final int newsfeed_publish_time = 2131297284;
    public static final int newsfeed_separator_line_above_description = 2131297269;
    public static final int newsfeed_single_image = 2131297317;
    public static final int newsfeed_template_inserted_user_header = 2131297312;
    public static final int newsfeed_template_inserted_user_header_text = 2131297311;
    public static final int newsfeed_template_journal_feed_content = 2131297313;
    public static final int newsfeed_template_single_image_content = 2131297314;
    public static final int next = 2131297582;
    public static final int no_addresslist_logo = 2131296474;
    public static final int no_fans_iv = 2131297339;
    public static final int no_fans_rl = 2131297338;
    public static final int no_feed_notice_iv = 2131297257;
    public static final int no_feed_show_icon = 2131296633;
    public static final int no_feed_show_text = 2131296634;
    public static final int no_followed_iv = 2131297347;
    public static final int no_followed_rl = 2131297346;
    public static final int no_message_layout = 2131296942;
    public static final int no_pic_iv = 2131296426;
    public static final int no_pic_rl = 2131296425;
    public static final int no_weibo_logo = 2131297619;
    public static final int none = 2131296275;
    public static final int normal = 2131296257;
    public static final int notification_image = 2131297588;
    public static final int notification_image_container = 2131297587;
    public static final int notification_message = 2131297589;
    public static final int notification_time = 2131297590;
    public static final int off = 2131296269;
    public static final int on = 2131296267;
    public static final int onDown = 2131296272;
    public static final int onLongPress = 2131296274;
    public static final int onMove = 2131296273;
    public static final int onTouch = 2131296268;
    public static final int organization_icon = 2131297227;
    public static final int organization_layout = 2131296726;
    public static final int origin_verified = 2131296619;
    public static final int other_login_method_cancel_btn = 2131297218;
    public static final int other_login_method_iv_ll = 2131297213;
    public static final int other_login_method_view_rl = 2131297211;
    public static final int other_login_rl = 2131297208;
    public static final int page_indicator = 2131296555;
    public static final int param_icon = 2131297332;
    public static final int param_name = 2131297333;
    public static final int params_color_listview = 2131296858;
    public static final int params_list = 2131296828;
    public static final int params_list_horizon_layout = 2131296827;
    public static final int params_list_item = 2131297331;
    public static final int parent = 2131296517;
    public static final int password_et = 2131297571;
    public static final int password_iv = 2131297570;
    public static final int person_back_arrows_iv = 2131297260;
    public static final int person_description_divide_line = 2131297250;
    public static final int person_fans_count = 2131297244;
    public static final int person_fans_tv = 2131297245;
    public static final int person_follow_state_iv = 2131297248;
    public static final int person_follow_state_tv = 2131297249;
    public static final int person_follow_wrap = 2131297247;
    public static final int person_followed_count = 2131297239;
    public static final int person_followed_tv = 2131297240;
    public static final int person_group_verify_iv = 2131297263;
    public static final int person_head_wrap = 2131297241;
    public static final int person_homepage_albums_lv = 2131297336;
    public static final int person_homepage_description = 2131297246;
    public static final int person_homepage_fans_list = 2131297337;
    public static final int person_homepage_fans_verified_group_icon_iv = 2131297343;
    public static final int person_homepage_fans_verified_individual_icon_iv = 2131297344;
    public static final int person_homepage_followed_list = 2131297345;
    public static final int person_homepage_followed_verified_group_icon_iv = 2131297350;
    public static final int person_homepage_followed_verified_individual_icon_iv = 2131297351;
    public static final int person_homepage_headimg = 2131297242;
    public static final int person_homepage_journal_iv = 2131297252;
    public static final int person_homepage_photowall_iv = 2131297253;
    public static final int person_homepage_time_lv = 2131297352;
    public static final int person_homepage_verified_individual_icon_iv = 2131297243;
    public static final int person_info = 2131297355;
    public static final int person_no_feed_notice = 2131297258;
    public static final int person_no_feed_notice_rl = 2131297256;
    public static final int person_pull_to_refresh_updated_at = 2131297399;
    public static final int person_setting_iv = 2131297265;
    public static final int person_share_iv = 2131297264;
    public static final int person_title_bar = 2131297259;
    public static final int person_username_tv = 2131297262;
    public static final int personhomepage_draft_iv = 2131297254;
    public static final int personhomepage_draft_rl = 2131297233;
    public static final int personhomepage_draft_tv = 2131297255;
    public static final int phone_contact = 2131296456;
    public static final int phone_et = 2131297199;
    public static final int phone_et_layout = 2131297581;
    public static final int phone_rel = 2131297444;
    public static final int phonenumber = 2131296472;
    public static final int photo = 2131296960;
    public static final int photo_count_tv = 2131296985;
    public static final int photo_edit_filter_detail_bar = 2131296808;
    public static final int photo_edit_filter_detail_name = 2131296809;
    public static final int photo_edit_filter_detail_right_btn = 2131296810;
    public static final int photo_edit_filter_tab_layout = 2131296830;
    public static final int photo_edit_main_titlebar_back_btn = 2131296802;
    public static final int photo_edit_main_titlebar_next_btn = 2131296806;
    public static final int photo_edit_main_titlebar_title = 2131296804;
    public static final int photo_edit_normal_action_bar = 2131296801;
    public static final int photo_edit_params_bottom_select_hint = 2131296843;
    public static final int photo_edit_params_tab_layout = 2131296840;
    public static final int photo_edit_params_titlebar_title = 2131296805;
    public static final int photo_edit_photoframe_tab_layout = 2131296834;
    public static final int photo_eidt_filter_bottom_select_hint = 2131296833;
    public static final int photo_eidt_filter_icon = 2131296831;
    public static final int photo_eidt_params_eidt = 2131296841;
    public static final int photo_frame_list = 2131296826;
    public static final int photo_frame_list_horizon_layout = 2131296825;
    public static final int photo_iv = 2131296948;
    public static final int photo_ll = 2131296964;
    public static final int photo_photoframe_bottom_select_hint = 2131296839;
    public static final int photo_terminal_list = 2131297365;
    public static final int photo_vp = 2131296444;
    public static final int photographer_iv_line = 2131296657;
    public static final int photographer_set_cover_tv = 2131297374;
    public static final int photographer_tab = 2131296655;
    public static final int photographer_text = 2131296656;
    public static final int photowall_iv_line = 2131296654;
    public static final int photowall_tab = 2131296652;
    public static final int photowall_text = 2131296653;
    public static final int play_photo_pager = 2131296393;
    public static final int preference_item_background = 2131297529;
    public static final int preferenceselect_item_complete = 2131297383;
    public static final int preferenceselect_item_list = 2131297384;
    public static final int preferenceselect_item_text_num = 2131297382;
    public static final int preferenceselect_item_title_view = 2131297381;
    public static final int prefrence_item_name = 2131297530;
    public static final int preview_back_iv = 2131296440;
    public static final int private_iv = 2131296941;
    public static final int private_rl = 2131296939;
    public static final int private_title_tv = 2131296940;
    public static final int progress = 2131297047;
    public static final int progress_circular = 2131296324;
    public static final int progress_horizontal = 2131296325;
    public static final int pull_to_load_image = 2131297397;
    public static final int pull_to_load_progress = 2131297396;
    public static final int pull_to_load_text = 2131297398;
    public static final int pull_to_refresh_header = 2131297395;
    public static final int pull_to_refresh_image = 2131297386;
    public static final int pull_to_refresh_progress = 2131297387;
    public static final int pull_to_refresh_sub_text = 2131297389;
    public static final int pull_to_refresh_text = 2131297388;
    public static final int pulldown_footer_content = 2131297390;
    public static final int pulldown_footer_divider = 2131297391;
    public static final int pulldown_footer_layout = 2131297392;
    public static final int pulldown_footer_loading = 2131297394;
    public static final int pulldown_footer_text = 2131297393;
    public static final int public_iv = 2131296938;
    public static final int public_rl = 2131296936;
    public static final int public_title_tv = 2131296937;
    public static final int pullDownFromTop = 2131296288;
    public static final int pullFromEnd = 2131296285;
    public static final int pullFromStart = 2131296284;
    public static final int pullUpFromBottom = 2131296289;
    public static final int publisher_back_iv = 2131296959;
    public static final int publisher_bg_iv = 2131297045;
    public static final int publisher_fl = 2131296445;
    public static final int pwd_et = 2131297203;
    public static final int pwd_et_layout = 2131297569;
    public static final int pwd_line = 2131297205;
    public static final int pwd_rl = 2131297202;
    public static final int qq_rel = 2131297441;
    public static final int radio = 2131296362;
    public static final int radio_female = 2131297163;
    public static final int radio_group_gender = 2131297161;
    public static final int radio_male = 2131297162;
    public static final int recently_label = 2131297131;
    public static final int recommand_filter_list = 2131296824;
    public static final int recommand_filter_list_horizon_layout = 2131296823;
    public static final int recommand_friend = 2131296459;
    public static final int recommend_to_organization_checkbox = 2131296970;
    public static final int rectimg_finish = 2131297454;
    public static final int refresh_lv_discover_jingxuan_photo = 2131296631;
    public static final int register = 2131297574;
    public static final int register_error = 2131297580;
    public static final int register_rl = 2131297018;
    public static final int register_title_view = 2131297579;
    public static final int register_tv = 2131297196;
    public static final int registerbtn_qq = 2131297577;
    public static final int registerbtn_renren = 2131297578;
    public static final int registerbtn_weibo = 2131297576;
    public static final int registerbtn_weixin = 2131297575;
    public static final int relativeLayout_kuang = 2131296835;
    public static final int relativelayout_filter_group = 2131296514;
    public static final int relativelayout_filter_params_color_item = 2131296789;
    public static final int renren_dialog_btn_divider = 2131297601;
    public static final int renren_dialog_cancel_btn = 2131297600;
    public static final int renren_dialog_check_box = 2131297596;
    public static final int renren_dialog_check_layout = 2131297595;
    public static final int renren_dialog_check_message_view = 2131297597;
    public static final int renren_dialog_content_layout = 2131297592;
    public static final int renren_dialog_list_view = 2131297598;
    public static final int renren_dialog_message_view = 2131297594;
    public static final int renren_dialog_neutral_btn = 2131297602;
    public static final int renren_dialog_neutral_btn_divider = 2131297603;
    public static final int renren_dialog_ok_btn = 2131297604;
    public static final int renren_dialog_title_view = 2131297593;
    public static final int renren_name = 2131297406;
    public static final int renren_photo_fail_view = 2131296545;
    public static final int renren_photo_loading_layout = 2131297370;
    public static final int renren_photo_progress_loading = 2131297371;
    public static final int renren_photo_view = 2131297405;
    public static final int renren_rel = 2131297431;
    public static final int renren_share = 2131296454;
    public static final int renren_text = 2131297433;
    public static final int repeat = 2131296293;
    public static final int resetpwd1 = 2131297219;
    public static final int resetpwd2 = 2131297220;
    public static final int result_fail_layout = 2131296611;
    public static final int result_fail_tv = 2131296612;
    public static final int result_feedback_tv = 2131296614;
    public static final int result_img = 2131296338;
    public static final int result_success_layout = 2131296608;
    public static final int result_success_tv = 2131296609;
    public static final int result_sync_tv = 2131296610;
    public static final int result_try_again_tv = 2131296613;
    public static final int review_thumbnail = 2131297615;
    public static final int right_arrow = 2131296984;
    public static final int rl_btn_copper_16_9_parent = 2131296900;
    public static final int rl_btn_copper_1_1_parent = 2131296897;
    public static final int rl_btn_copper_3_2_parent = 2131296904;
    public static final int rl_btn_copper_4_3_parent = 2131296901;
    public static final int rl_discover_listview_header_seacher = 2131296645;
    public static final int rl_discover_message_add_friend = 2131296716;
    public static final int rl_fine_tune_color_seekbar_layout = 2131296859;
    public static final int rl_fine_tune_color_textview_and_colorlistview = 2131296855;
    public static final int rl_fine_tune_rotate_tab_and_seekbar_layout = 2131296879;
    public static final int rl_fine_tune_yizhou_three_tab_rl_layout = 2131296865;
    public static final int rl_header_image = 2131296749;
    public static final int rl_login_input_username_pwd_headimg = 2131297154;
    public static final int rl_photo_frame_list_item = 2131297360;
    public static final int rl_start_point_rotate_seekbar_layout = 2131296892;
    public static final int rl_userinfo_feed_list_item = 2131296734;
    public static final int rl_weitiao_yizhou_jingxiang_parent_rl_layout = 2131296867;
    public static final int rl_weitiao_yizhou_wu_parent_rl_layout = 2131296866;
    public static final int rl_weitiao_yizhou_xianxing_parent_rl_layout = 2131296872;
    public static final int root_layout = 2131297400;
    public static final int rotate = 2131296290;
    public static final int rotate_btn = 2131297072;
    public static final int roundedImageView_first_show = 2131296837;
    public static final int roundedImageView_params_color_origin = 2131296790;
    public static final int roundedImageView_selected = 2131296791;
    public static final int roundimg_finish = 2131297453;
    public static final int save_deal_pic_sb = 2131297527;
    public static final int save_deal_video_sb = 2131297528;
    public static final int save_origin_pic_ll = 2131297524;
    public static final int save_origin_pic_sb = 2131297525;
    public static final int save_origin_video_sb = 2131297526;
    public static final int save_tv = 2131296934;
    public static final int sb_comment_me_icon_0 = 2131297507;
    public static final int sb_comment_me_icon_1 = 2131297511;
    public static final int sb_comment_me_icon_2 = 2131297509;
    public static final int sb_comment_me_ll_0 = 2131297506;
    public static final int sb_comment_me_ll_1 = 2131297510;
    public static final int sb_comment_me_ll_2 = 2131297508;
    public static final int sb_followed_me_icon_0 = 2131297519;
    public static final int sb_followed_me_icon_1 = 2131297523;
    public static final int sb_followed_me_icon_2 = 2131297521;
    public static final int sb_followed_me_ll_0 = 2131297518;
    public static final int sb_followed_me_ll_1 = 2131297522;
    public static final int sb_followed_me_ll_2 = 2131297520;
    public static final int sb_praise_me_icon_0 = 2131297513;
    public static final int sb_praise_me_icon_1 = 2131297517;
    public static final int sb_praise_me_icon_2 = 2131297515;
    public static final int sb_praise_me_ll_0 = 2131297512;
    public static final int sb_praise_me_ll_1 = 2131297516;
    public static final int sb_praise_me_ll_2 = 2131297514;
    public static final int scrollview = 2131296326;
    public static final int search_album_clear = 2131296684;
    public static final int search_album_describe = 2131296667;
    public static final int search_album_empty_view = 2131296704;
    public static final int search_album_name = 2131296666;
    public static final int search_album_photo = 2131296665;
    public static final int search_badge = 2131296365;
    public static final int search_bar = 2131296364;
    public static final int search_button = 2131296366;
    public static final int search_close_btn = 2131296371;
    public static final int search_edit_frame = 2131296367;
    public static final int search_go_btn = 2131296373;
    public static final int search_label_list = 2131296703;
    public static final int search_layout = 2131296451;
    public static final int search_mag_icon = 2131296368;
    public static final int search_plate = 2131296369;
    public static final int search_record = 2131296701;
    public static final int search_record_text = 2131296702;
    public static final int search_src_text = 2131296370;
    public static final int search_top = 2131296450;
    public static final int search_user_clear = 2131296708;
    public static final int search_user_describe = 2131296711;
    public static final int search_user_empty_view = 2131296706;
    public static final int search_user_list = 2131296705;
    public static final int search_user_name = 2131296710;
    public static final int search_user_photo = 2131296478;
    public static final int search_voice_btn = 2131296374;
    public static final int seekBar_def = 2131296845;
    public static final int seekBar_fine_tune_color = 2131296860;
    public static final int select_btn = 2131297376;
    public static final int select_camera_count = 2131296504;
    public static final int select_camera_count_layout = 2131296503;
    public static final int select_camera_flash = 2131296498;
    public static final int select_camera_flash_layout = 2131296497;
    public static final int select_camera_grid = 2131296502;
    public static final int select_camera_grid_layout = 2131296501;
    public static final int select_camera_orientation = 2131296500;
    public static final int select_camera_orientation_layout = 2131296499;
    public static final int select_img_id = 2131296980;
    public static final int selected_count_tv = 2131296427;
    public static final int self_personhome_add_friend = 2131297261;
    public static final int send_sms_tv = 2131297201;
    public static final int setting = 2131297456;
    public static final int setting_abort_feedback_et = 2131297421;
    public static final int setting_abort_version_tv = 2131297427;
    public static final int setting_all_area = 2131297479;
    public static final int setting_bind_phone_show_tv = 2131297447;
    public static final int setting_edit_count_character = 2131297422;
    public static final int setting_edit_current_area_tv = 2131297477;
    public static final int setting_edit_description = 2131297472;
    public static final int setting_edit_description_et = 2131297455;
    public static final int setting_edit_prefrence_ll = 2131297473;
    public static final int setting_edit_prefrence_tx = 2131297474;
    public static final int setting_edit_profile_click_upload_head_tv = 2131297459;
    public static final int setting_edit_profile_headimg = 2131297458;
    public static final int setting_edit_userarea = 2131297470;
    public static final int setting_edit_userarea_lv = 2131297483;
    public static final int setting_edit_userarea_nation_iv = 2131297482;
    public static final int setting_edit_userarea_nation_tv = 2131297481;
    public static final int setting_edit_username = 2131297461;
    public static final int setting_edit_username_et = 2131297475;
    public static final int setting_edit_usersex = 2131297463;
    public static final int setting_edit_usersex_select_man_iv = 2131297466;
    public static final int setting_edit_usersex_select_woman_iv = 2131297468;
    public static final int setting_head = 2131297156;
    public static final int setting_head_img = 2131297489;
    public static final int setting_ll_description = 2131297471;
    public static final int setting_ll_userarea = 2131297469;
    public static final int setting_ll_username = 2131297460;
    public static final int setting_ll_usersex = 2131297462;
    public static final int setting_main_abort_tv = 2131297500;
    public static final int setting_main_clearcache = 2131297502;
    public static final int setting_main_clearcache_rl = 2131297501;
    public static final int setting_main_laud_tv_layout = 2131297498;
    public static final int setting_main_logout_tv = 2131297504;
    public static final int setting_main_relate_instagram_tv = 2131297499;
    public static final int setting_main_resetpwd_tv = 2131297497;
    public static final int setting_main_resetpwd_tv_layout = 2131297496;
    public static final int setting_main_sethdpic_tv = 2131297494;
    public static final int setting_main_settingip_tv = 2131297505;
    public static final int setting_mainpage_msgpush = 2131297492;
    public static final int setting_mainpage_picsave = 2131297495;
    public static final int setting_phone_bind_phone_tv = 2131297446;
    public static final int setting_phone_icon_iv = 2131297445;
    public static final int setting_phone_rl = 2131297448;
    public static final int setting_preference_item_selected = 2131297531;
    public static final int setting_prefrence_list = 2131297532;
    public static final int setting_qq_icon_iv = 2131297442;
    public static final int setting_qq_rl = 2131297443;
    public static final int setting_renren_icon_iv = 2131297432;
    public static final int setting_renren_rl = 2131297434;
    public static final int setting_reset_pwd_error = 2131297536;
    public static final int setting_resetpwd_newpwd = 2131297534;
    public static final int setting_resetpwd_newpwd_conif = 2131297535;
    public static final int setting_resetpwd_oldpwd = 2131297533;
    public static final int setting_sex_select_man_layout = 2131297465;
    public static final int setting_sex_select_woman_layout = 2131297467;
    public static final int setting_synchronized_to_netwrok_tv = 2131297493;
    public static final int setting_user_description = 2131297491;
    public static final int setting_user_name = 2131297490;
    public static final int setting_user_rl = 2131297488;
    public static final int setting_weibo_icon_iv = 2131297436;
    public static final int setting_weibo_rl = 2131297437;
    public static final int setting_weixin_icon_iv = 2131297439;
    public static final int setting_weixin_rl = 2131297440;
    public static final int settingmain_cache_size = 2131297503;
    public static final int sharePreText = 2131296971;
    public static final int share_at_layout = 2131296963;
    public static final int share_text = 2131297119;
    public static final int share_to_blocks_horizontal_divider = 2131296975;
    public static final int share_to_blocks_horizontal_divider_2 = 2131297542;
    public static final int share_to_blocks_mid_divider_1 = 2131296973;
    public static final int share_to_blocks_mid_divider_2 = 2131296977;
    public static final int share_to_qq_zone_checkbox = 2131297541;
    public static final int share_to_renren_checkbox = 2131297544;
    public static final int share_to_third_party_area_title = 2131297537;
    public static final int share_to_wechat_circle_checkbox = 2131297538;
    public static final int share_to_wechat_friend_checkbox = 2131297539;
    public static final int share_to_weibo_checkbox = 2131297540;
    public static final int share_tv = 2131296949;
    public static final int shortcut = 2131296361;
    public static final int show1 = 2131296621;
    public static final int show2 = 2131296622;
    public static final int show3 = 2131296623;
    public static final int showCustom = 2131296265;
    public static final int showHome = 2131296262;
    public static final int showTitle = 2131296264;
    public static final int splash = 2131297620;
    public static final int splash_btn = 2131297545;
    public static final int splash_img = 2131297623;
    public static final int splash_page = 2131296334;
    public static final int splash_viewpager = 2131296446;
    public static final int split_action_bar = 2131296345;
    public static final int start_crop_rectimg = 2131296339;
    public static final int start_point_seekbar_layout = 2131296850;
    public static final int status_no_content = 2131296917;
    public static final int submit_area = 2131296372;
    public static final int suggest_subtitle = 2131297546;
    public static final int sv = 2131296947;
    public static final int synch_2_qq_zone_cb = 2131296976;
    public static final int synch_2_renren_cb = 2131296978;
    public static final int synch_2_sina_cb = 2131296974;
    public static final int synch_2_weixin_cb = 2131296972;
    public static final int synch_to_qq_zone = 2131297122;
    public static final int synch_to_renren = 2131297124;
    public static final int synch_to_weibo = 2131297123;
    public static final int synch_to_weixin = 2131297120;
    public static final int synch_to_weixin_friend = 2131297121;
    public static final int tabMode = 2131296260;
    public static final int tab_line_layout = 2131296559;
    public static final int tab_text_layout = 2131296556;
    public static final int tab_text_photo_count_tv = 2131297141;
    public static final int tab_text_search_layout = 2131296692;
    public static final int tab_xifu_layout = 2131297149;
    public static final int tag_divier_picturewall = 2131297187;
    public static final int tag_head_activ_content_tv = 2131297550;
    public static final int tag_head_activ_iv = 2131297548;
    public static final int tag_head_activ_layout = 2131297547;
    public static final int tag_head_activ_new_layout = 2131297551;
    public static final int tag_head_activ_title_tv = 2131297549;
    public static final int tag_head_journal_iv = 2131297552;
    public static final int tag_head_photowall_iv = 2131297553;
    public static final int tag_main_fragment_bottom_bar = 2131297559;
    public static final int tag_main_fragment_bottom_bar_camera = 2131297560;
    public static final int tag_main_fragment_bottom_bar_share = 2131297561;
    public static final int tag_main_journal_iv = 2131297142;
    public static final int tag_main_no_feed_notice_iv = 2131297146;
    public static final int tag_main_no_feed_notice_rl = 2131297145;
    public static final int tag_main_no_feed_notice_tv = 2131297147;
    public static final int tag_main_photowall_iv = 2131297144;
    public static final int tag_main_refresh_listview = 2131297148;
    public static final int tag_main_text_photo_count_tv = 2131297555;
    public static final int tag_main_xifu_journal_iv = 2131297557;
    public static final int tag_main_xifu_layout = 2131297554;
    public static final int tag_main_xifu_new_layout = 2131297556;
    public static final int tag_main_xifu_photowall_iv = 2131297558;
    public static final int tailor_cover_iv = 2131297073;
    public static final int text_huo = 2131297583;
    public static final int text_tab_icon = 2131297044;
    public static final int textview_photo_number = 2131297373;
    public static final int theme_tv = 2131296945;
    public static final int third_register_out = 2131297200;
    public static final int thrid_login = 2131297174;
    public static final int thumbImage = 2131296988;
    public static final int time = 2131297225;
    public static final int title = 2131296358;
    public static final int title_bar = 2131296337;
    public static final int title_bar_back_iv = 2131296957;
    public static final int title_bar_rl = 2131296943;
    public static final int title_et = 2131297113;
    public static final int title_rl = 2131297060;
    public static final int title_text = 2131296458;
    public static final int title_tv = 2131296958;
    public static final int top = 2131296461;
    public static final int top_action_bar = 2131296347;
    public static final int top_cancel_tv = 2131296435;
    public static final int top_close_btn = 2131296554;
    public static final int top_finish_tv = 2131296437;
    public static final int top_fl = 2131296430;
    public static final int top_rl = 2131296412;
    public static final int translage_language = 2131296787;
    public static final int translage_language_select_icon = 2131296788;
    public static final int tv = 2131297115;
    public static final int tv_comment_count_feed_list_item = 2131296741;
    public static final int tv_copper_16_9 = 2131296908;
    public static final int tv_copper_1_1 = 2131296899;
    public static final int tv_copper_3_2 = 2131296906;
    public static final int tv_copper_4_3 = 2131296903;
    public static final int tv_day_number_feed_list_item = 2131296735;
    public static final int tv_dicover_jx_ablum_item_number_left = 2131296637;
    public static final int tv_dicover_jx_ablum_item_number_right = 2131296640;
    public static final int tv_dicover_jx_ablum_item_title_left = 2131296636;
    public static final int tv_dicover_jx_ablum_item_title_right = 2131296639;
    public static final int tv_discover_header_new_friend_count = 2131296718;
    public static final int tv_discover_jingxua_photo = 2131296715;
    public static final int tv_discover_jingxuan_album_photo = 2131296713;
    public static final int tv_discover_tag_image_listview = 2131296664;
    public static final int tv_discover_tag_list_left = 2131296722;
    public static final int tv_discover_tag_list_right = 2131296723;
    public static final int tv_discover_title = 2131296727;
    public static final int tv_feed_owner_name = 2131296752;
    public static final int tv_feed_publish_time = 2131296753;
    public static final int tv_feed_terminal_comment_count = 2131296745;
    public static final int tv_feed_terminal_like_count = 2131296746;
    public static final int tv_feed_terminal_more_settings_button = 2131296747;
    public static final int tv_filter_group_name = 2131296516;
    public static final int tv_fine_tune_color_gaoguang = 2131296857;
    public static final int tv_fine_tune_color_yinying = 2131296856;
    public static final int tv_fine_tune_rotate = 2131296882;
    public static final int tv_fine_tune_rotate_horizontal = 2131296886;
    public static final int tv_fine_tune_rotate_vertical = 2131296890;
    public static final int tv_journal_photo_counts_feed_list_item = 2131296733;
    public static final int tv_journal_title_feed_list_item = 2131296743;
    public static final int tv_like_count_feed_list_item = 2131296742;
    public static final int tv_month_number_feed_list_item = 2131296736;
    public static final int tv_param_select_value = 2131297334;
    public static final int tv_photo_eidt_filter = 2131296832;
    public static final int tv_photo_eidt_params = 2131296842;
    public static final int tv_photo_frame_name = 2131297363;
    public static final int tv_photo_terminal_comment_tab = 2131297368;
    public static final int tv_photo_terminal_description = 2131297367;
    public static final int tv_photo_terminal_like_tab = 2131297369;
    public static final int tv_photoframe_photo_edit = 2131296838;
    public static final int tv_publisher_name_feed_list_item = 2131296738;
    public static final int tv_weitiao_yizhou_jingxiang = 2131296871;
    public static final int tv_weitiao_yizhou_wu = 2131296869;
    public static final int tv_weitiao_yizhou_xianxing = 2131296874;
    public static final int txt_add_img = 2131297055;
    public static final int txt_add_string = 2131297054;
    public static final int txt_create_time = 2131297110;
    public static final int txt_finish = 2131297062;
    public static final int txt_label_name = 2131297133;
    public static final int txt_new_label = 2131297132;
    public static final int txt_no_data = 2131297326;
    public static final int txt_photo_num = 2131296419;
    public static final int txt_show_edit = 2131296329;
    public static final int txt_title = 2131296388;
    public static final int txt_user_name = 2131296479;
    public static final int type = 2131297224;
    public static final int ulgoin_feedlist_item_view = 2131296997;
    public static final int unlogin_feed_list = 2131297019;
    public static final int up = 2131296348;
    public static final int upload_hd_in_wifi_iv_icon = 2131297487;
    public static final int upload_hd_in_wifi_ll = 2131297486;
    public static final int upload_hd_pic_anytime_iv_icon = 2131297485;
    public static final int upload_hd_pic_anytime_ll = 2131297484;
    public static final int upload_pb = 2131297128;
    public static final int upload_tv = 2131297127;
    public static final int useLogo = 2131296261;
    public static final int user_et_layout = 2131297568;
    public static final int user_name = 2131296926;
    public static final int user_verified = 2131296617;
    public static final int video_camera_capture_btn = 2131297613;
    public static final int video_camera_layout = 2131297609;
    public static final int video_camera_preview_container = 2131297610;
    public static final int video_camera_switch_camera = 2131297617;
    public static final int video_camera_switch_flash = 2131297616;
    public static final int video_camera_switch_to_take_pic = 2131297614;
    public static final int video_camera_time = 2131297612;
    public static final int video_camera_time_recording = 2131297611;
    public static final int video_play = 2131296546;
    public static final int viewPager = 2131296754;
    public static final int view_add_arrow = 2131297116;
    public static final int view_cover_edit_title_mengceng = 2131297109;
    public static final int view_cover_title_mengceng = 2131297108;
    public static final int view_diliver_one = 2131297476;
    public static final int view_diliver_three = 2131297480;
    public static final int view_discover_header_add_user_red_point = 2131296719;
    public static final int view_divider_two = 2131297478;
    public static final int view_input_position = 2131297117;
    public static final int view_left = 2131297584;
    public static final int view_pager = 2131296560;
    public static final int view_photo_frame_selected = 2131297364;
    public static final int view_right = 2131297585;
    public static final int view_select_param = 2131297335;
    public static final int viewpager = 2131297033;
    public static final int vp_homepage_view_container = 2131297001;
    public static final int webview = 2131296327;
    public static final int weibo_rel = 2131297435;
    public static final int weibo_share = 2131296455;
    public static final int weixin_login_out = 2131297209;
    public static final int weixin_rel = 2131297438;
    public static final int withText = 2131296282;
    public static final int words_count = 2131296962;
    public static final int xian_shang = 2131297418;
    public static final int xiang_feed_cancel_send = 2131297324;
    public static final int xiang_feed_resend = 2131297323;
    public static final int xiang_feed_upload_fail_hint = 2131297322;
    public static final int xiang_feed_upload_fail_layout = 2131297321;
    public static final int xiang_feed_upload_photo = 2131297319;
    public static final int xiang_feed_upload_status = 2131297320;
    public static final int xiang_feed_uploading_layout = 2131297318;
    public static final int youpai_login = 2131297176;
}
