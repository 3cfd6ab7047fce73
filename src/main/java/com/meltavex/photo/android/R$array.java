/*
 * Holds the IDs of six array resources, each with package byte 0x7f and type byte 0x06; a caller
 * passes one to a Resources array getter to read the items.
 */
package com.meltavex.photo.android;

public final class R$array {
    public static final int all_filter_list_items = 0x7f060000;
    public static final int beauty_list_items = 0x7f060001;
    public static final int edit_list_items = 0x7f060002;
    public static final int film_filter_list_items = 0x7f060003;
    public static final int free_filter_list_items = 0x7f060004;
    public static final int photo_frame_list_items = 0x7f060005;
}
