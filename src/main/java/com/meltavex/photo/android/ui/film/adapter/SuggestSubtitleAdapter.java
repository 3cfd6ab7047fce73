/*
 * Feeds a list view of subtitle suggestions, where each row shows an item's title with its
 * subtitle on the next line. The adapter keeps its own copy of the items; the constructor fills it
 * and setItems replaces it.
 */
package com.meltavex.photo.android.ui.film.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;

import java.util.ArrayList;
import java.util.List;

public class SuggestSubtitleAdapter extends BaseAdapter {
    private List items;

    /**
     * items is always null when the constructor runs, so a new list is made and the given items
     * are copied into it. A null list throws from addAll.
     */
    public SuggestSubtitleAdapter(final List list) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.addAll(list);
    }

    /**
     * Copies the new items instead of keeping the caller's list, so later changes to that list do
     * not reach the rows until the next call. It then notifies the list so it redraws.
     */
    public final void setItems(final List list) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public Object getItem(final int index) {
        if (this.items != null) {
            return this.items.get(index);
        }
        return null;
    }

    /**
     * Ids are not used; every row reports 0.
     */
    public long getItemId(final int n) {
        return 0L;
    }

    /**
     * Reuses a recycled row when one is given. A null title or subtitle shows as the text "null",
     * since StringBuilder appends null that way.
     */
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            inflate = View.inflate(PhotoApplication.getAppContext(), R.layout.music_suggest_subtitle_item, (ViewGroup) null);
        }
        final TextView textView = (TextView) inflate.findViewById(R.id.suggest_subtitle_text_view);
        final SuggestSubtitleAdapter$SubtitleItem subtitleItem = (SuggestSubtitleAdapter$SubtitleItem) this.items.get(n);
        final StringBuilder sb = new StringBuilder();
        sb.append(subtitleItem.title);
        sb.append("\n");
        sb.append(subtitleItem.subtitle);
        textView.setText((CharSequence) sb.toString());
        return inflate;
    }

}
