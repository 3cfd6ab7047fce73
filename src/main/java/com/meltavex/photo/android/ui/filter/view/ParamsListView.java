package com.meltavex.photo.android.ui.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.ui.filter.data.ParamItem;

import java.util.List;

/**
 * Row of fine-tuning tools (ParamsDataManager.getParamItems): one tile per ParamItem, its icon above
 * its name. A tap reports the item's type; the editor then marks it with setParamSelected.
 */
public class ParamsListView extends LinearLayout implements View.OnClickListener {

    public interface OnParamItemClickedListener {
        void onParamItemClicked(int type);
    }

    private List params;
    private OnParamItemClickedListener listener;

    public ParamsListView(Context context) {
        super(context);
    }

    public ParamsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setParams(List params) {
        this.params = params;
        removeAllViews();
        if (params == null) {
            return;
        }
        for (Object param : params) {
            ParamItem item = (ParamItem) param;
            TextView tile = new TextView(getContext());
            tile.setText(item.name);
            // An iconId of 0 means no icon; the tile then shows only its name.
            if (item.iconId != 0) {
                tile.setCompoundDrawablesWithIntrinsicBounds(0, item.iconId, 0, 0);
            }
            // Padding is in raw pixels, not dp.
            tile.setPadding(12, 4, 12, 4);
            // setParamSelected and onClick cast the tag back to ParamItem, so every child must
            // come from setParams.
            tile.setTag(item);
            tile.setOnClickListener(this);
            addView(tile);
        }
    }

    /** Marks (or unmarks) the tile of the given type; the others keep their state. */
    public final void setParamSelected(int type, boolean selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every tile with a matching type changes, if several share one.
            if (((ParamItem) child.getTag()).type == type) {
                child.setSelected(selected);
            }
        }
    }

    public final void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public final void setOnParamItemClickedListener(OnParamItemClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tile is not marked here; the listener decides, through setParamSelected.
            listener.onParamItemClicked(((ParamItem) view.getTag()).type);
        }
    }
}
