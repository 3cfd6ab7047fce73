package com.meltavex.photo.android.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.meltavex.photo.android.ui.setting.modle.PreferenceItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the preference dialog, one check box per label. The checked labels are kept in
 * {@link #selectedItems}, label id to label name.
 */
public class PreferenceItemAdapter extends BaseAdapter {
    /**
     * Shared by every adapter instance and read elsewhere through the class. The key is the label
     * id as a string and the value is the label name. Entries keep the order in which they were
     * checked.
     */
    public static Map<String, String> selectedItems = new LinkedHashMap<String, String>();

    private final Context context;
    private List<PreferenceItem> items;

    public PreferenceItemAdapter(Context context, List<PreferenceItem> items) {
        this.context = context;
        // A copy: the caller fills its list on the network thread, the list view reads this one on the UI thread.
        this.items = new ArrayList<PreferenceItem>(items);
        // Each new adapter starts from an empty selection, so labels checked in an earlier dialog
        // do not carry over.
        selectedItems.clear();
    }

    /**
     * Adds the checked items of the new list to selectedItems. Entries already in the map are
     * kept, even when their item is missing or unchecked in the new list.
     */
    public void updateItems(List<PreferenceItem> items) {
        this.items = new ArrayList<PreferenceItem>(items);
        for (PreferenceItem item : items) {
            if (item.checked) {
                selectedItems.put(String.valueOf(item.id), item.name);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final PreferenceItem item = items.get(position);
        // The listener is detached first because setChecked on a recycled box would otherwise fire
        // the previous row's listener. That would change the wrong item and the map.
        box.setOnCheckedChangeListener(null);
        box.setText(item.name);
        box.setChecked(item.checked);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                item.checked = checked;
                if (checked) {
                    selectedItems.put(String.valueOf(item.id), item.name);
                } else {
                    selectedItems.remove(String.valueOf(item.id));
                }
            }
        });
        return box;
    }
}
