package com.meltavex.photo.android.ui.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.photo.android.ui.filter.data.ParamsColorItem;

import java.util.List;

/**
 * Row of colour swatches (ParamsColorDataManager); the selected one is marked. A tap selects the
 * swatch and reports its position.
 */
public class ParamsColorListView extends LinearLayout implements View.OnClickListener {

    public interface OnColorSelectedListener {
        void onColorSelected(int position);
    }

    private OnColorSelectedListener listener;

    public ParamsColorListView(Context context) {
        super(context);
    }

    public ParamsColorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** selectedIndex is the swatch marked at first. */
    public final void setData(int selectedIndex, List colors) {
        removeAllViews();
        if (colors == null) {
            return;
        }
        // Swatches are 32 dp square with a margin of a quarter side all round. At density 2 that
        // is 64 px and 16 px.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (Object color : colors) {
            ParamsColorItem item = (ParamsColorItem) color;
            View swatch = new View(getContext());
            swatch.setBackgroundColor(item.color);
            // setData adds one child per colour in list order, so a child's index equals its
            // position in colors.
            swatch.setTag(item);
            swatch.setOnClickListener(this);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            addView(swatch, params);
        }
        // An index outside 0..count-1 leaves every swatch unselected at half alpha.
        setSelectedIndex(selectedIndex);
    }

    public final void setSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
            child.setAlpha(i == index ? 1.0f : 0.5f);
        }
    }

    public final void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The child index is the position in the colors list.
        int position = indexOfChild(view);
        setSelectedIndex(position);
        if (listener != null) {
            listener.onColorSelected(position);
        }
    }
}
