package com.meltavex.photo.android.ui.message;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
    private MessageTabPageIndicator messageTabPageIndicator;

    private int index;

    TabClickListener(MessageTabPageIndicator messageTabPageIndicator, int index)
    {
        this.messageTabPageIndicator = messageTabPageIndicator;
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        this.messageTabPageIndicator.indicator.setCurrentItem(index);
    }


}
