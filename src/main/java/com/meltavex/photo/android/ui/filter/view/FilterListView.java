/*
 * Fills itself with one child view per filter and tracks which one is selected. populate inflates
 * a child for each FilterData, drawn as an icon bubble in mode 1 or as a thumbnail with a colored
 * name label in modes 0 and 2, and tags each child with its FilterData so onClick can map a tap
 * back to its item. Child index equals item index, which lets selectedIndex address both the list
 * and the views. populate must run before clicks or getSelectedIndex, since both read items. A
 * registered listener decides whether taps count and hears of each pick before the markers move.
 */
package com.meltavex.photo.android.ui.filter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.channel.ChannalLoginActivity;
import com.meltavex.photo.android.ui.channel.picture.ChannelCameraActivity;
import com.meltavex.photo.android.ui.filter.FilterData;

import java.util.List;

public class FilterListView extends LinearLayout implements View.OnClickListener {
    /**
     * Receives clicks; while it is null or canSelect returns false, taps change nothing.
     */
    private FilterListView$OnFilterItemSelectListener itemSelectListener;
    /**
     * Modes 0 and 2 use thumbnails with a selected marker, mode 1 uses bubbles whose icon swaps to
     * activeIconResId when chosen; mode 2 never shows the divider.
     */
    private int              displayMode;
    /**
     * Index of the child drawn as selected; onClick uses it to un-highlight the old child before
     * moving to the new one.
     */
    private int              selectedIndex    = 0;
    /**
     * FilterData of the current pick, set only in modes 0 and 2; compared by reference in
     * getSelectedIndex and onClick.
     */
    private FilterData       selectedData;
    /**
     * When true, the divider stays hidden for every selection.
     */
    private boolean          hideFirstMarker;
    private List             items;

    public FilterListView(Context context) {
        this(context, null, 0);
    }

    public FilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FilterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rebuilds all children from scratch. A null or empty list only clears the view and leaves the
     * previous fields as they were. In modes 0 and 2 selectedIndex must lie within items, because
     * its child is marked directly.
     */
    public final void populate(int displayMode, List items, int selectedIndex, boolean hideFirstMarker) {
        this.removeAllViews();
        if (items != null && !items.isEmpty()) {
            this.displayMode = displayMode;
            this.items = items;
            this.selectedIndex = selectedIndex;
            this.hideFirstMarker = hideFirstMarker;
            for (int i = 0; i < this.items.size(); ++i) {
                FilterData item = (FilterData) this.items.get(i);
                View itemView = View.inflate(this.getContext(), R.layout.filter_listview_item, (ViewGroup) null);
                RelativeLayout photos_item = (RelativeLayout) itemView.findViewById(R.id.photos_layout);
                RelativeLayout bubble_item = (RelativeLayout) itemView.findViewById(R.id.bubble_layout);
                // Mode 1 shows the bubble part and hides the thumbnail part; 8 and 0 are View.GONE
                // and View.VISIBLE.
                if (this.displayMode == 1) {
                    photos_item.setVisibility(8);
                    bubble_item.setVisibility(0);
                    // Only the first item gets a left margin of thumb_padding, so the row is inset
                    // at its start.
                    if (i == 0) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubble_item
                                .getLayoutParams();
                        params.leftMargin = (int) this.getResources().getDimension(R.dimen.thumb_padding);
                        bubble_item.setLayoutParams(params);
                    }

                    ((TextView) itemView.findViewById(R.id.bubble_text)).setText(item.name);
                    ((ImageView) itemView.findViewById(R.id.bubble_icon)).setImageResource(item.iconResId);
                } else if (this.displayMode == 0 || this.displayMode == 2) {
                    photos_item.setVisibility(0);
                    bubble_item.setVisibility(8);
                    // Same first-item inset as in mode 1, applied to the thumbnail part.
                    if (i == 0) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photos_item
                                .getLayoutParams();
                        params.leftMargin = (int) this.getResources().getDimension(R.dimen.thumb_padding);
                        photos_item.setLayoutParams(params);
                    }

                    TextView filterNameLabel = (TextView) itemView.findViewById(R.id.filter_name);
                    filterNameLabel.setText(item.name);
                    // labelResId names a color resource, resolved here into the label background.
                    filterNameLabel.setBackgroundColor(this.getResources().getColor(item.labelResId));

                    ((ImageView) itemView.findViewById(R.id.filter_thumb)).setImageBitmap(item.thumbnail);
                }

                // The tag is how onClick finds this item's FilterData and, through indexOf, its
                // position.
                itemView.setTag(item);
                itemView.setOnClickListener(this);
                this.addView(itemView, i);
            }

            // Example: mode 0, selectedIndex 2, hideFirstMarker false marks child 2 and shows its
            // divider; with selectedIndex 0 or mode 2 only the marker appears. Mode 1 draws no
            // initial selection here.
            if (this.displayMode == 0 || this.displayMode == 2) {
                this.getChildAt(selectedIndex).findViewById(R.id.selected_marker).setVisibility(View.VISIBLE);
                if (selectedIndex != 0 && !hideFirstMarker && this.displayMode != 2) {
                    ((RelativeLayout) this.getChildAt(selectedIndex).findViewById(R.id.divider))
                            .setVisibility(View.VISIBLE);
                }

                this.selectedData = (FilterData) this.items.get(selectedIndex);
            }

            this.requestLayout();
            this.invalidate();
        }

    }

    public final void setOnFilterItemSelectListener(FilterListView$OnFilterItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public final FilterData getSelectedData() {
        return this.selectedData;
    }

    /**
     * Searches by reference for selectedData and returns -1 when it is null or not in items, for
     * instance after a mode 1 populate with a new list.
     */
    public final int getSelectedIndex() {
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.items.get(i) == this.selectedData) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener is set or it refuses via canSelect.
        if (this.itemSelectListener != null && this.itemSelectListener.canSelect()) {
            FilterData tag = (FilterData) v.getTag();
            if (tag != null) {
                // Type 3 items are not selectable: they open ChannalLoginActivity with extra type
                // = more, and the current selection stays as it was.
                if (tag.type == 3) {
                    if (this.getContext() instanceof ChannelCameraActivity) {
                    } else {
                        this.getContext();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("type", "more");
                    intent.setClass(getContext(), ChannalLoginActivity.class);
                    this.getContext().startActivity(intent);
                } else {
                    // The listener is told first; in mode 0, tapping the already selected item
                    // reports onSelectedItemClicked instead of a new selection.
                    int tagIndex = this.items.indexOf(tag);
                    if (this.selectedData == tag && this.displayMode == 0) {
                        this.itemSelectListener.onSelectedItemClicked();
                    } else {
                        this.itemSelectListener.onFilterItemSelected(tag, tagIndex);
                    }

                    // Moves the highlight from the old selectedIndex to the tapped child; child
                    // and item indexes match because populate added them in the same order.
                    if (tagIndex < this.getChildCount()) {
                        // Mode 1: restore the old bubble's normal icon and off text color, then
                        // give the new bubble its active icon and on color.
                        if (this.displayMode == 1) {
                            ((ImageView) this.getChildAt(this.selectedIndex).findViewById(R.id.bubble_icon))
                                    .setImageResource(((FilterData) this.items.get(this.selectedIndex)).iconResId);
                            ((TextView) this.getChildAt(this.selectedIndex).findViewById(R.id.bubble_text))
                                    .setTextColor(this.getResources().getColor(R.color.bubble_text_color_off));
                            this.selectedIndex = tagIndex;
                            ((ImageView) this.getChildAt(this.selectedIndex).findViewById(R.id.bubble_icon))
                                    .setImageResource(((FilterData) this.items.get(this.selectedIndex)).activeIconResId);
                            ((TextView) this.getChildAt(this.selectedIndex).findViewById(R.id.bubble_text))
                                    .setTextColor(this.getResources().getColor(R.color.bubble_text_color_on));
                        } else {
                            ((RelativeLayout) this.getChildAt(this.selectedIndex).findViewById(R.id.divider))
                                    .setVisibility(View.INVISIBLE);
                            this.getChildAt(this.selectedIndex).findViewById(R.id.selected_marker)
                                    .setVisibility(View.INVISIBLE);
                            // For modes 0 and 2 the old divider and marker were hidden above; the
                            // new child gets its marker and, under the same rule as populate, its
                            // divider.
                            this.selectedIndex = tagIndex;
                            if (this.selectedIndex != 0 && !this.hideFirstMarker && this.displayMode != 2) {
                                ((RelativeLayout) this.getChildAt(this.selectedIndex).findViewById(R.id.divider))
                                        .setVisibility(View.VISIBLE);
                            }

                            this.getChildAt(this.selectedIndex).findViewById(R.id.selected_marker)
                                    .setVisibility(View.VISIBLE);
                        }

                        // selectedData follows the tap only outside mode 1, so bubble taps never
                        // change getSelectedData.
                        if (this.displayMode != 1) {
                            this.selectedData = tag;
                        }
                    }
                }
            }
        }
    }
}
