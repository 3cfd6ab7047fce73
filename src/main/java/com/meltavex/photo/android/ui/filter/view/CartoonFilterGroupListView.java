/*
 * Shows filter groups as one horizontal row of tiles and passes taps on to a listener. setData
 * flattens every group's items into filterItems, selects the first item and calls
 * rebuildItemViews. rebuildItemViews inflates one tile per item and tags it with that item
 * instance. Group 20000 gets a single tile for its first item, and group 10013 gets a tile that
 * opens FilterSettingActivity. onClick maps a tapped tile's tag back to its filterItems position
 * and tells the listener, then setSelectedIndex swaps the old tile's look for the selected one.
 * tileFor matches tags by reference, while getSelectedGroup matches items with equals.
 */
package com.meltavex.photo.android.ui.filter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.filter.data.FilterGroupItem;
import com.meltavex.photo.android.ui.filter.data.FilterItem;
import com.meltavex.photo.android.ui.filter.ui.FilterSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class CartoonFilterGroupListView extends LinearLayout implements View.OnClickListener{

    /**
     * Horizontal row that holds the tiles; this vertical layout has the row as its only child.
     */
    private LinearLayout container;
    /**
     * FilterGroupItem list kept as passed to setData and searched again by getSelectedGroup.
     */
    private List groupItems;
    /**
     * Every FilterItem of every group, in group order; positions here are what the listener
     * receives and what setSelectedIndex takes.
     */
    private List filterItems;
    /**
     * Position in filterItems of the highlighted tile; setData resets it to 0.
     */
    private int selectedIndex = 0;
    /**
     * Item last chosen; a second tap on it is reported as a group tap instead of an item tap.
     */
    private FilterItem selectedItem;
    /**
     * Number of groups, cached from groupItems by setData for rebuildItemViews.
     */
    private int groupCount;
    private OnFilterItemSelectListener listener;

    public CartoonFilterGroupListView(Context context) {
        this(context, null);
    }

    public CartoonFilterGroupListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CartoonFilterGroupListView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.color_cartoon_bg));
        container = new LinearLayout(getContext());
        container.setOrientation(HORIZONTAL);
        // The row's height comes from cartoon_list_item_height, held in the local called width.
        int width = (int) getContext().getResources().getDimension(R.dimen.cartoon_list_item_height);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, width));
    }

    /**
     * Discards all tiles and inflates them again from groupItems in group order; index is the next
     * insertion slot in the row and only moves past tiles that carry a FilterItem tag.
     */
    private void rebuildItemViews() {

        container.removeAllViews();
        int index = 0;
        for (int g = 0; g < groupCount; g++) {
            FilterGroupItem group = (FilterGroupItem) groupItems.get(g);
            int itemCount = group.filterList == null ? 0 : group.filterList.size();
            // Group 20000 gets one cartoon_filter_item tile for its first item only, so its
            // filterList must hold at least one item; its other items stay in filterItems with no
            // tile.
            if (group.id == 20000) {
                View item = inflate(getContext(), R.layout.cartoon_filter_item, null);
                RelativeLayout imgWrapper = (RelativeLayout) item.findViewById(R.id.filter_item_wrapper);
                FrameLayout.LayoutParams lpw = new FrameLayout.LayoutParams(
                        (int)getResources().getDimension(R.dimen.filter_item_width),
                        (int)getResources().getDimension(R.dimen.filter_item_height));
                lpw.leftMargin = (int) getResources().getDimension(R.dimen.filter_item_margin_left);
                lpw.rightMargin = (int) getResources().getDimension(R.dimen.filter_item_margin_right);
                imgWrapper.setLayoutParams(lpw);


                TextView nameText = (TextView) item.findViewById(R.id.filter_preview_name);
                nameText.setText(((FilterItem) group.filterList.get(0)).name);
                nameText.setVisibility(View.VISIBLE);

                ((TextView) item.findViewById(R.id.filter_preview_group_name)).setText(((FilterItem) group.filterList.get(0)).groupName);

                // The tag is the item instance itself, so tileFor can find this tile by reference
                // and onClick can read the item back.
                item.setTag(group.filterList.get(0));
                item.setOnClickListener(this);

                container.addView(item, index);
                index++;
                continue;
            }
            // The group 10013 tile has no tag and no link to this view's listener: a tap only
            // starts FilterSettingActivity.
            if (group.id == 10013) {
                View item = View.inflate(getContext(), R.layout.filter_setting_item, null);
                RelativeLayout imgWrapper = (RelativeLayout) item.findViewById(R.id.wrapper);
                FrameLayout.LayoutParams lpw = new FrameLayout.LayoutParams(
                        (int)getResources().getDimension(R.dimen.filter_item_width),
                        (int)getResources().getDimension(R.dimen.filter_item_height));
                lpw.rightMargin = (int) getResources().getDimension(R.dimen.filter_item_margin_left);
                imgWrapper.setLayoutParams(lpw);
                // the settings entry does not advance the index, so later items are inserted before it
                container.addView(item, index);
                item.setOnClickListener(new OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View view) {
                                                                           FilterSettingActivity.launch(getContext());
                                                                       }
                                                                   });
                continue;
            }
            // Groups with a null or empty list add nothing to the row.
            if (group.filterList == null || itemCount <= 0) {
                continue;
            }
            
            
            // Every other group gets one cartoon_list_item tile per item, in list order, tinted
            // with the group's bgColor.
            for (int i = 0; i < itemCount; i++) {
                FilterItem filterItem = (FilterItem) group.filterList.get(i);
                View item = inflate(getContext(), R.layout.cartoon_list_item, null);
                
                RelativeLayout imgWrapper = (RelativeLayout) item.findViewById(R.id.wrapper);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        (int)getResources().getDimension(R.dimen.filter_item_width),
                        (int)getResources().getDimension(R.dimen.filter_item_height));
                lp.rightMargin = (int) getResources().getDimension(R.dimen.filter_item_margin_right);
                imgWrapper.setLayoutParams(lp);

                item.findViewById(R.id.filter_preview_bg)
                        .setBackgroundColor(getResources().getColor(group.bgColor));
                ((TextView) item.findViewById(R.id.filter_preview_name))
                        .setText(filterItem.name);
                ImageView imageView = (ImageView) item.findViewById(R.id.cartoon_list_item_img_view);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // iconResId is the thumbnail's drawable.
                imageView.setImageResource(filterItem.iconResId);
                ((RelativeLayout) item.findViewById(R.id.filter_preview_layout))
                        .setBackgroundColor(getResources().getColor(group.bgColor));
                TextView groupText = ((TextView) item.findViewById(R.id.filter_preview_group_name));
                groupText.setText(group.name);
                // The group name stays hidden but keeps its space until setSelectedIndex shows it
                // on the selected tile.
                groupText.setVisibility(View.INVISIBLE);
                item.setTag(filterItem);
                item.setOnClickListener(this);


                container.addView(item, index);
                index++;

            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * A null or empty list returns at once, leaving the earlier groups, selection and tiles as
     * they were.
     */
    public final void setData(int groupId, List groups) {

        if (groups == null || groups.isEmpty()) {
            return;
        }
        groupItems = groups;
        // Example: groups with 3, 0 and 2 items give five entries at positions 0 to 4; a group
        // with a null filterList adds none.
        filterItems = new ArrayList();
        groupCount = groupItems.size();
        for (int g = 0; g < groupCount; g++) {
            FilterGroupItem group = (FilterGroupItem) groupItems.get(g);
            if (group.filterList != null) {
                int itemCount = group.filterList.size();
                for (int i = 0; i < itemCount; i++) {
                    filterItems.add(group.filterList.get(i));
                }
            }
        }
        // The selection resets to the first item, but no tile is highlighted here; the next
        // setSelectedIndex dims the tile at position 0 before marking the new one.
        selectedIndex = 0;
        // With no item in any group nothing is selected.
        selectedItem = filterItems.isEmpty() ? null : (FilterItem)filterItems.get(selectedIndex);
        rebuildItemViews();
    }

    public final void setOnFilterItemSelectListener(OnFilterItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The index is a filterItems position, and the tile is the container child tagged with that item. Items of
     * group 20000 use the cartoon_filter_item layout, so they are neither dimmed nor highlighted
     * here.
     */
    public final void setSelectedIndex(int selectedIndex) {
        // The previously selected tile gets its plain look back: thumbnail shown, with bg, name
        // image and group name hidden. tileFor must find a tile here, so the old item needs a tile
        // of its own.
        if(((FilterItem)filterItems.get(this.selectedIndex)).groupId!=20000) {
            View oldTile = tileFor(this.selectedIndex);
            ((ImageView) oldTile.findViewById(R.id.filter_preview_name_image)).setVisibility(View.INVISIBLE);
            oldTile.findViewById(R.id.filter_preview_bg).setVisibility(View.INVISIBLE);
            ((ImageView) oldTile.findViewById(R.id.cartoon_list_item_img_view)).setVisibility(View.VISIBLE);
            ((TextView) oldTile.findViewById(R.id.filter_preview_group_name)).setVisibility(View.INVISIBLE);

        }
        // The field is replaced between the two blocks, so the first block works on the old
        // position and the second on the new one.
        this.selectedIndex = selectedIndex;
        if(((FilterItem)filterItems.get(this.selectedIndex)).groupId!=20000) {
            View newTile = tileFor(this.selectedIndex);
            ImageView nameImage = (ImageView) newTile.findViewById(R.id.filter_preview_name_image);
            View bg = newTile.findViewById(R.id.filter_preview_bg);
            ImageView thumbImage = (ImageView) newTile.findViewById(R.id.cartoon_list_item_img_view);
            // Selected look: the thumbnail leaves the layout with GONE, the group-colored bg and
            // the group name are shown, and the name image stays hidden.
            nameImage.setVisibility(View.INVISIBLE);
            bg.setVisibility(View.VISIBLE);
            thumbImage.setVisibility(View.GONE);

            ((TextView) newTile.findViewById(R.id.filter_preview_group_name)).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Returns the row child whose tag is the very same object as filterItems[position], or null
     * when that item has no tile, as with the later items of group 20000 and every item of group
     * 10013; a position outside filterItems throws.
     */
    private View tileFor(int position) {
        Object item = filterItems.get(position);
        for (int c = 0; c < container.getChildCount(); c++) {
            if (container.getChildAt(c).getTag() == item) {
                return container.getChildAt(c);
            }
        }
        return null;
    }

    /**
     * Handles taps on item tiles; the group 10013 tile has its own click handler and never reaches
     * here.
     */
    @Override
    public void onClick(View view) {
        // Taps are ignored while no listener is set or while the listener refuses them.
        if (listener == null || !listener.canSelect()) {
            return;
        }
        FilterItem item = (FilterItem) view.getTag();
        if (item != null) {
            // indexOf compares with equals and returns the first match, so items equal to one
            // another share the first one's position.
            int position = filterItems.indexOf(item);
            // A second tap on the selected item goes to onGroupSelected and changes nothing here,
            // except for items whose groupId is 10000, which are reported as item taps every time.
            if (selectedItem == item && selectedItem.groupId != 10000) {
                listener.onGroupSelected(item);
            } else {
                // Example: with groups of 3 and 2 items, a tap on the second item of the second
                // group reports position 4.
                listener.onFilterItemSelected(item, position);
                // The listener has already been told even when the item has no tile to highlight.
                if (tileFor(position) != null) {
                    // The highlight and selectedItem move only when the tapped item has a tile.
                    setSelectedIndex(position);
                    selectedItem = item;
                }
            }
        }
    }

    /** The group that holds the selected item, or null before anything is selected. */
    public final FilterGroupItem getSelectedGroup() {
        // contains uses equals, so the first group holding an item equal to selectedItem is
        // returned.
        if (groupItems != null) {
            for (Object group : groupItems) {
                List items = ((FilterGroupItem) group).filterList;
                if (items != null && items.contains(selectedItem)) {
                    return (FilterGroupItem) group;
                }
            }
        }
        return null;
    }

    /** Tells the editor the position of each newly selected item; the item's group is then getSelectedGroup(). */
    public final void setOnCartoonFilterGroupSelectedListener(final OnCartoonFilterGroupSelectedListener groupListener) {
        // Replaces any listener set before; every tap is allowed, and second taps on the selected
        // item are dropped.
        setOnFilterItemSelectListener(new OnFilterItemSelectListener() {
            @Override
            public boolean canSelect() {
                return true;
            }

            @Override
            public void onGroupSelected(FilterItem item) {
            }

            @Override
            public void onFilterItemSelected(FilterItem item, int index) {
                // selectedItem is set here before onClick checks for a tile, so it changes even
                // for an item that gets no highlight.
                selectedItem = item;
                groupListener.onCartoonFilterGroupSelected(index);
            }
        });
    }

    /**
     * Callback that receives only the filterItems position of a chosen item.
     */
    public interface OnCartoonFilterGroupSelectedListener {
        void onCartoonFilterGroupSelected(int position);
    }

    public final FilterItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * Callback for item taps; canSelect is asked before each tap is handled.
     */
    public interface OnFilterItemSelectListener {
        boolean canSelect();

        void onGroupSelected(FilterItem item);

        void onFilterItemSelected(FilterItem item, int index);
    }
}
