/*
 * Pairs a language code with the label shown for it in a picker.
 */
package com.meltavex.photo.android.ui.film.adapter;

public class SupportTranslateLanguageAdapter$TranslateLanguageItem {
    public String label;
    public String type;
}
