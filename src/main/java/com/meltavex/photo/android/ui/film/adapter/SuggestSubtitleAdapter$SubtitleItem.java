/*
 * Holds the title and subtitle shown together in one suggestion row.
 */
package com.meltavex.photo.android.ui.film.adapter;

public class SuggestSubtitleAdapter$SubtitleItem {
    public String subtitle;
    public String title;
}
