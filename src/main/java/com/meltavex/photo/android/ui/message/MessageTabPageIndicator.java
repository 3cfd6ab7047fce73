package com.meltavex.photo.android.ui.message;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.utils.NotificationHelper;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.view.page_indicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MessageTabPageIndicator extends RelativeLayout implements ViewPager.OnPageChangeListener
{
    private int[] tabIds;

    private List tabViews;

    LinePageIndicator indicator;

    private TextView firstBadge;

    private TextView secondBadge;

    private List tabTexts;

    public MessageTabPageIndicator(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    private void bindTabClicks()
    {
        if ((tabViews != null) && (tabViews.size() > 0))
        {
            for (int i = 0; i < tabViews.size(); i++)
            {
                ((RelativeLayout) tabViews.get(i))
                        .setOnClickListener(new TabClickListener(this, i));
            }
        }
    }

    public final void setViewPager(ViewPager viewPager)
    {
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);
    }

    public final void setTabIds(int[] tabIds)
    {
        if (tabIds == null)
        {
            return;
        }
        if (tabIds.length <= 1)
        {
            return;
        }

        this.tabIds = tabIds;
        if (this.tabIds != null && this.tabIds.length > 1)
        {
            this.tabViews = new ArrayList(this.tabIds.length - 1);
            indicator = (LinePageIndicator) findViewById(tabIds[0]);
            indicator.setLineWidth(45);
            indicator.setFading(true);
            for (int i = 1; i < this.tabIds.length; i++)
            {
                this.tabViews.add((RelativeLayout) findViewById(tabIds[i]));
            }
        }
        bindTabClicks();

        tabTexts = new ArrayList();
        tabTexts.add(((RelativeLayout) tabViews.get(0))
                .findViewById(R.id.message_tab_textview_first));
        tabTexts.add(((RelativeLayout) tabViews.get(1))
                .findViewById(R.id.message_tab_textview_second));
        ((TextView) tabTexts.get(0)).setTextColor(getResources().getColor(
                R.color.message_tab_selected_color));
        ((TextView) tabTexts.get(1)).setTextColor(getResources().getColor(
                R.color.message_tab_normal));
    }

    /**
     * 选中某个tab
     * 
     * @param index
     */
    public final void selectTab(int index)
    {
        if (index == 0)
        {
            if (indicator.getCurrentItem() == 0)
            {
                clearFirstBadge();
            }
            else
            {
                indicator.setCurrentItem(0);
                clearFirstBadge();
            }
            MessageManager.getInstance().loadMessages(1, 1);
        }
        else
            if (index == 1)
            {
                if (indicator.getCurrentItem() == 1)
                {
                    clearSecondBadge();
                }
                else
                {
                    indicator.setCurrentItem(1);
                    clearSecondBadge();
                }
                MessageManager.getInstance().loadMessages(1, 2);
            }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        int attentionUnreadMessageCount = SettingManager.getInstance()
                .getAttentionUnreadMessageCount();// 这是关注未读数
        int commentUnreadMessageCount = SettingManager.getInstance()
                .getCommentUnreadMessageCount(); // 评论的未读数目

        if (commentUnreadMessageCount > 0 && position == 0)
        {
            if (this.firstBadge != null)
            {
                this.firstBadge.setVisibility(View.GONE);
            }
            SettingManager.getInstance().setCommentUnreadMessageCount(0);
        }
        else
            if (attentionUnreadMessageCount > 0 && position == 1)
            {
                if (this.secondBadge != null)
                {
                    this.secondBadge.setVisibility(View.GONE);
                }
                SettingManager.getInstance().setAttentionUnreadMessageCount(0);
            }
    }

    @Override
    public void onPageSelected(int position)
    {
        int attentionUnreadMessageCount = SettingManager.getInstance()
                .getAttentionUnreadMessageCount();// 这是关注未读数
        int commentUnreadMessageCount = SettingManager.getInstance()
                .getCommentUnreadMessageCount(); // 评论的未读数目

        if (attentionUnreadMessageCount > 0 && commentUnreadMessageCount > 0)
        {
            if (position == 1)
            {
                MessageManager.getInstance().loadMessages(1, 2);
            }
        }

        if (commentUnreadMessageCount > 0 && position == 0)
        {
            if (this.firstBadge != null)
            {
                this.firstBadge.setVisibility(View.GONE);
                if (HomepageTabMessageCenterFragment.isResumed)
                {
                    MessageManager.getInstance().loadMessages(1, 1);
                    new NotificationHelper(PhotoApplication.getApplication())
                            .cancelAll();
                }
            }

            SettingManager.getInstance().setCommentUnreadMessageCount(0);
        }
        else
            if (attentionUnreadMessageCount > 0 && position == 1)
            {
                if (this.secondBadge != null)
                {
                    this.secondBadge.setVisibility(View.GONE);
                    if (HomepageTabMessageCenterFragment.isResumed)
                    {
                        MessageManager.getInstance().loadMessages(1, 2);
                        new NotificationHelper(PhotoApplication.getApplication())
                                .cancelAll();
                    }
                }
                SettingManager.getInstance().setAttentionUnreadMessageCount(0);
            }

        for (int i = 0; i < tabViews.size(); i++)
        {
            if (position == i)
            {
                ((TextView) tabTexts.get(i)).setTextColor(getResources().getColor(
                        R.color.message_tab_selected_color));
            }
            else
            {
                ((TextView) tabTexts.get(i)).setTextColor(getResources().getColor(
                        R.color.message_tab_normal));
            }
        }
    }

    public final void clearSecondBadge()
    {
        if (this.secondBadge != null)
        {
            SettingManager.getInstance().setAttentionUnreadMessageCount(0);
            this.secondBadge.setVisibility(View.GONE);
        }
    }

    public final void refreshSecondBadge()
    {
        this.secondBadge = (TextView) ((RelativeLayout) tabViews.get(1))
                .findViewById(R.id.message_tab_textview_second_new_message_count);
        int count = SettingManager.getInstance().getAttentionUnreadMessageCount();
        if (count > 0)
        {
            new NormalTabItem(this, this.secondBadge).setCount(count);
            this.secondBadge.setVisibility(View.VISIBLE);
        }
        else
        {
            clearSecondBadge();
        }
    }

    public final void refreshFirstBadge()
    {
        this.firstBadge = (TextView) ((RelativeLayout) tabViews.get(0))
                .findViewById(R.id.message_tab_textview_first_new_message_count);
        int count = SettingManager.getInstance().getCommentUnreadMessageCount();
        if (count > 0)
        {
            new NormalTabItem(this, this.firstBadge).setCount(count);
            this.firstBadge.setVisibility(View.VISIBLE);
        }
        else
        {
            clearFirstBadge();
        }
    }

    public final void clearFirstBadge()
    {
        if (this.firstBadge != null)
        {
            SettingManager.getInstance().setCommentUnreadMessageCount(0);
            this.firstBadge.setVisibility(View.GONE);
        }
    }
}
