/*
 * Shows film filters as tiles laid out in this view, one child per item in list order, and marks
 * the chosen one with a dot. setItems inflates the tiles and tags each with its item. onClick
 * reports the tapped item's position to the listener, then hides the dot on the old child and
 * shows it, with a short animation, on the new one.
 */
package com.meltavex.photo.android.ui.filter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.filter.data.FilmFilterItem;

import java.util.List;

public class FilmFilterListView extends LinearLayout implements View.OnClickListener {

    /**
     * Items from the last non-empty setItems call; child i of this view is the tile for item i.
     */
    private List filmItems;
    /**
     * Child index whose dot is shown; setItems resets it to 0.
     */
    private int selectedIndex = 0;
    private FilmFilterItem selectedItem;
    private OnItemSelectListener listener;

    public FilmFilterListView(Context context) {
        this(context, null);
    }

    public FilmFilterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FilmFilterListView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }


    public final void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list only removes the tiles; filmItems and the selection keep their old
     * values.
     */
    public final void setItems(List items) {
        removeAllViews();
        if (items == null || items.isEmpty()) {
            return;
        }
        //add horizon list
        filmItems = items;
        selectedIndex = 0;
        removeAllViews();
        int index = 0;
        for (int i = 0 ; i < filmItems.size() ; i++){
           FilmFilterItem filter = (FilmFilterItem) filmItems.get(i);
            View item = inflate(getContext(), R.layout.film_filter_item, null);

            RelativeLayout imgWrapper = (RelativeLayout) item.findViewById(R.id.film_filter_item_wrapper);
            // Only the first tile gets the setting_filter_margin_left left margin; index equals i
            // here.
            if(index ==0){
                FrameLayout.LayoutParams lpw = (FrameLayout.LayoutParams) imgWrapper.getLayoutParams();
                lpw.leftMargin = (int) getResources().getDimension(R.dimen.setting_filter_margin_left);
                imgWrapper.setLayoutParams(lpw);
            }
            TextView nameText = (TextView) item.findViewById(R.id.film_filter_item_textview);
            nameText.setText(filter.name);
            // orderIndex is read as a color resource id for the name background, and type as a
            // drawable resource id for the image.
            nameText.setBackgroundColor(getResources().getColor(filter.orderIndex));

            ImageView imageView = (ImageView) item.findViewById(R.id.film_filter_item_image);
            imageView.setImageResource(filter.type);

            item.setTag(filter);
            item.setOnClickListener(this);

            addView(item,index);
            index++;
        }

        requestLayout();
        invalidate();
    }

    @Override
    public void onClick(View view) {
        if (listener == null || !listener.canSelect()) {
            return;
        }
        FilmFilterItem item = (FilmFilterItem) view.getTag();
        if (item != null) {
            int position = filmItems.indexOf(item);
            listener.onItemSelected(item, position);
            // Positions map one to one onto children, so this check guards the getChildAt calls
            // below; the listener has already been told by now.
            if (position < getChildCount()) {

                // After setItems this hides the dot of child 0 even if none was shown; a second
                // tap on the same item hides and shows the same dot and replays the animation.
                getChildAt(selectedIndex).findViewById(R.id.dot_iv).setVisibility(View.INVISIBLE);

                selectedIndex = position;
                View dotview =  getChildAt(selectedIndex).findViewById(R.id.dot_iv);
                dotview.setVisibility(View.VISIBLE);
                // 设置动画.
                Animation anim = AnimationUtils.loadAnimation(PhotoApplication.getApplication(), R.anim.filter_icon_appear);
                dotview.startAnimation(anim);
                // selectedItem stays null until the first tap, and setItems does not reset it.
                selectedItem = item;
            }
        }
    }

    public final FilmFilterItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * canSelect is asked before each tap; a false result drops the tap with no change.
     */
    public interface OnItemSelectListener {
        boolean canSelect();
        void onItemSelected(FilmFilterItem item, int index);
    }
}
