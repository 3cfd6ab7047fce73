/*
 * Holds the integer resource IDs of the app's animation resources, one public static final int per
 * animation, so code can pass them to Android animation and transition APIs instead of naming a
 * file. Each value packs three fields: the top byte 0x7f is the app package, the next byte 0x04 is
 * the animation type, and the low 16 bits are the entry index. For example, abc_fade_out at
 * 0x7f040001 is entry 1 of that type.
 */
package com.meltavex.photo.android;

public final class R$anim {
    /**
     * Entry indexes run without gaps from 0x0000 to 0x0021 in the same order as the fields, so the
     * 34 IDs here are distinct. Because these are compile-time constants, each number is inlined
     * into the calling code, so callers must name the field rather than copy its hex value.
     */
    public static final int abc_fade_in = 0x7f040000;
    public static final int abc_fade_out = 0x7f040001;
    public static final int abc_slide_in_bottom = 0x7f040002;
    public static final int abc_slide_in_top = 0x7f040003;
    public static final int abc_slide_out_bottom = 0x7f040004;
    public static final int abc_slide_out_top = 0x7f040005;
    public static final int activity_switch_bottom_2_up = 0x7f040006;
    public static final int activity_switch_left_right_close_enter = 0x7f040007;
    public static final int activity_switch_left_right_close_exit = 0x7f040008;
    public static final int activity_switch_left_right_open_enter = 0x7f040009;
    public static final int activity_switch_left_right_open_exit = 0x7f04000a;
    public static final int activity_switch_no_effect_close_enter = 0x7f04000b;
    public static final int activity_switch_no_effect_close_exit = 0x7f04000c;
    public static final int activity_switch_no_effect_open_enter = 0x7f04000d;
    public static final int activity_switch_no_effect_open_exit = 0x7f04000e;
    public static final int activity_switch_pop_out_close_enter = 0x7f04000f;
    public static final int activity_switch_pop_out_close_exit = 0x7f040010;
    public static final int activity_switch_pop_out_open_enter = 0x7f040011;
    public static final int activity_switch_pop_out_open_exit = 0x7f040012;
    public static final int activity_switch_top_bottom_close_enter = 0x7f040013;
    public static final int activity_switch_top_bottom_close_exit = 0x7f040014;
    public static final int activity_switch_top_bottom_open_enter = 0x7f040015;
    public static final int activity_switch_top_bottom_open_exit = 0x7f040016;
    public static final int activity_switch_up_2_bottom = 0x7f040017;
    public static final int double_click_to_like_newsfeed = 0x7f040018;
    public static final int on_screen_hint_enter = 0x7f040019;
    public static final int on_screen_hint_exit = 0x7f04001a;
    public static final int photo_edit_filter_list_item_select_anim = 0x7f04001b;
    public static final int ptr_slide_in_bottom = 0x7f04001c;
    public static final int ptr_slide_in_top = 0x7f04001d;
    public static final int ptr_slide_out_bottom = 0x7f04001e;
    public static final int ptr_slide_out_top = 0x7f04001f;
    public static final int push_bottom_in = 0x7f040020;
    public static final int push_bottom_out = 0x7f040021;
}
