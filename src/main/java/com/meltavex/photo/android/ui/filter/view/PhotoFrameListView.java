package com.meltavex.photo.android.ui.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.photo.android.ui.filter.data.PhotoFrame;

import java.util.List;

/**
 * Row of photo frames (PhotoFrameDataManager), one thumbnail each; position 0 is "no frame". A
 * tap marks the frame and reports its position.
 */
public class PhotoFrameListView extends LinearLayout implements View.OnClickListener {

    public interface OnFrameItemClickedListener {
        void onFrameItemClicked(int position);
    }

    private OnFrameItemClickedListener listener;

    public PhotoFrameListView(Context context) {
        super(context);
    }

    public PhotoFrameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setFrames(List frames) {
        removeAllViews();
        if (frames == null) {
            return;
        }
        // Thumbnails are 56 dp square with 4 px margins.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (Object frame : frames) {
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A thumbId of 0 leaves the thumbnail empty, but it is still clickable.
            if (((PhotoFrame) frame).thumbId != 0) {
                thumb.setImageResource(((PhotoFrame) frame).thumbId);
            }
            // The frame's name is read out by accessibility services.
            thumb.setContentDescription(((PhotoFrame) frame).name);
            thumb.setOnClickListener(this);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            addView(thumb, params);
        }
    }

    public final void setOnFrameItemClickedListener(OnFrameItemClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The child index equals the position in frames, where 0 is no frame.
        int position = indexOfChild(view);
        // Only the tapped frame stays marked.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (listener != null) {
            listener.onFrameItemClicked(position);
        }
    }
}
