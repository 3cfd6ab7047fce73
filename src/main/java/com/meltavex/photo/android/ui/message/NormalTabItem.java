package com.meltavex.photo.android.ui.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.photo.android.R;

class NormalTabItem
{
    private TextView label;

    private MessageTabPageIndicator owner;

    public NormalTabItem(MessageTabPageIndicator messageTabPageIndicator, TextView textView)
    {
        this.owner = messageTabPageIndicator;
        this.label = textView;
    }

    public final void setCount(int i)
    {
        new StringBuilder("count = ").append(i);

        ViewGroup.LayoutParams layoutParams = this.label.getLayoutParams();
        if (i > 99)
        {
            this.label.setText("99+");
            layoutParams.width = this.owner.getContext().getResources().getDimensionPixelOffset(
                    R.dimen.photo_w_30);
        }
        else
        {
            this.label.setText(String.valueOf(i));
            if (i >= 10)
            {
                layoutParams.width = this.owner.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.photo_w_20);
            }
            else
            {
                layoutParams.width = this.owner.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.photo_w_15);
            }
        }
        this.label.setVisibility(View.VISIBLE);
    }
}
