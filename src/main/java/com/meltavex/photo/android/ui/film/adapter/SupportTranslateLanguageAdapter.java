/*
 * Backs a single-choice list of ten fixed translation targets and marks the one whose code matches
 * the selected type with a check image. The constructor builds the list and takes the starting
 * selection. setSelectedPosition moves the mark by row index and redraws the list. Selection is
 * tracked by code rather than by position, so the check follows whichever item carries that code.
 */
package com.meltavex.photo.android.ui.film.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;

import java.util.ArrayList;
import java.util.List;

public class SupportTranslateLanguageAdapter extends BaseAdapter {
    private List items;
    /**
     * Code of the checked row, compared with each item's type. A null or unknown value leaves
     * every row unchecked.
     */
    private String selectedType;

    /**
     * The order in which items are added here is the row order, so positions passed to
     * setSelectedPosition and getItem index into this sequence of ten.
     */
    public SupportTranslateLanguageAdapter(final Activity activity, final String selectedType) {
        super();
        this.selectedType = selectedType;
        this.items = new ArrayList();
        // Each item pairs a short code, which is the value that selection compares, with the label
        // the row displays.
        final SupportTranslateLanguageAdapter$TranslateLanguageItem likeRequestItem = new SupportTranslateLanguageAdapter$TranslateLanguageItem();
        likeRequestItem.type = "en";
        likeRequestItem.label = "中文 \u2192 英文";
        this.items.add(likeRequestItem);
        final SupportTranslateLanguageAdapter$TranslateLanguageItem likeRequestItem2 = new SupportTranslateLanguageAdapter$TranslateLanguageItem();
        likeRequestItem2.type = "jp";
        likeRequestItem2.label = "中文 \u2192 日文";
        this.items.add(likeRequestItem2);
        final SupportTranslateLanguageAdapter$TranslateLanguageItem likeRequestItem3 = new SupportTranslateLanguageAdapter$TranslateLanguageItem();
        likeRequestItem3.type = "kor";
        likeRequestItem3.label = "中文 \u2192 韩文";
        this.items.add(likeRequestItem3);
        final SupportTranslateLanguageAdapter$TranslateLanguageItem likeRequestItem4 = new SupportTranslateLanguageAdapter$TranslateLanguageItem();
        likeRequestItem4.type = "fra";
        likeRequestItem4.label = "中文 \u2192 法文";
        this.items.add(likeRequestItem4);
        final SupportTranslateLanguageAdapter$TranslateLanguageItem likeRequestItem5 = new SupportTranslateLanguageAdapter$TranslateLanguageItem();
        likeRequestItem5.type = "ru";
        likeRequestItem5.label = "中文 \u2192 俄文";
        this.items.add(likeRequestItem5);
        final SupportTranslateLanguageAdapter$TranslateLanguageItem likeRequestItem6 = new SupportTranslateLanguageAdapter$TranslateLanguageItem();
        likeRequestItem6.type = "ara";
        likeRequestItem6.label = "中文 \u2192 阿拉伯文";
        this.items.add(likeRequestItem6);
        final SupportTranslateLanguageAdapter$TranslateLanguageItem likeRequestItem7 = new SupportTranslateLanguageAdapter$TranslateLanguageItem();
        likeRequestItem7.type = "th";
        likeRequestItem7.label = "中文 \u2192 泰文";
        this.items.add(likeRequestItem7);
        final SupportTranslateLanguageAdapter$TranslateLanguageItem likeRequestItem8 = new SupportTranslateLanguageAdapter$TranslateLanguageItem();
        likeRequestItem8.type = "de";
        likeRequestItem8.label = "中文 \u2192 德文";
        this.items.add(likeRequestItem8);
        final SupportTranslateLanguageAdapter$TranslateLanguageItem likeRequestItem9 = new SupportTranslateLanguageAdapter$TranslateLanguageItem();
        likeRequestItem9.type = "spa";
        likeRequestItem9.label = "中文 \u2192 西班牙文";
        this.items.add(likeRequestItem9);
        final SupportTranslateLanguageAdapter$TranslateLanguageItem likeRequestItem10 = new SupportTranslateLanguageAdapter$TranslateLanguageItem();
        likeRequestItem10.type = "yue";
        likeRequestItem10.label = "中文 \u2192 粤语";
        this.items.add(likeRequestItem10);
    }


    /**
     * Stores the chosen item's code rather than the index. An index outside 0 to 9 throws from
     * List.get. For example, index 2 sets the selection to "kor", and the redraw checks only the
     * third row.
     */
    public final void setSelectedPosition(final int index) {
        this.selectedType = ((SupportTranslateLanguageAdapter$TranslateLanguageItem) this.items.get(index)).type;
        this.notifyDataSetChanged();
    }


    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }


    /**
     * Returns the TranslateLanguageItem at that row; callers can read its type to learn which code
     * a tapped row stands for.
     */
    public Object getItem(final int index) {
        if (this.items != null) {
            return this.items.get(index);
        }
        return null;
    }


    /**
     * Ids are not used; every row returns 0.
     */
    public long getItemId(final int n) {
        return 0L;
    }


    /**
     * Inflates a fresh row on every call and ignores the recycled view, so each row's check state
     * is set from scratch rather than left over from another position.
     */
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        inflate = View.inflate(PhotoApplication.getAppContext(), R.layout.dialog_title_item_view, (ViewGroup) null);
        final TextView textView = (TextView) inflate.findViewById(R.id.singleChoiceItem_title_tv);
        final SupportTranslateLanguageAdapter$TranslateLanguageItem translateLanguageItem = (SupportTranslateLanguageAdapter$TranslateLanguageItem) this.items.get(n);
        textView.setText((CharSequence) translateLanguageItem.label);
        final ImageView imageView = (ImageView) inflate.findViewById(R.id.singleChoiceItem_check_img);
        // equals is called on the item's type, which is always set in the constructor, so a null
        // selectedType does not throw and simply matches no row.
        if (translateLanguageItem.type.equals(this.selectedType)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return inflate;
    }

}
