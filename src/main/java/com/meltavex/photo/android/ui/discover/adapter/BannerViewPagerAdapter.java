/*
 * Drives a ViewPager of banner pages that can be swiped forever when there are two or more
 * banners. setItems copies the caller's list. getCount reports Integer.MAX_VALUE in the looping
 * case, and instantiateItem maps each virtual position back to a real banner with a modulo over
 * getRealCount. Each page gets a new BannerHolder with an inflated frame and image view.
 * Subclasses fill that holder by implementing bindData and bindView, which are called in that
 * order.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

public abstract class BannerViewPagerAdapter extends PagerAdapter {
    /**
     * Set once in the constructor and never reassigned, so the null checks below never fire.
     */
    private ArrayList items;
    private Context mContext;

    public BannerViewPagerAdapter(Context context) {
        mContext = context;
        items = new ArrayList();
    }

    /**
     * A null or empty list leaves the pager with no pages; otherwise the elements are copied, so
     * later changes to the caller's list do not show.
     */
    public final void setItems(ArrayList list) {
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The number of distinct banners; instantiateItem uses it as the modulo divisor.
     */
    public final int getRealCount() {
        return (items == null) ? 0 : items.size();
    }
    
    public abstract void bindData(Object obj, BannerHolder holder);

    // ViewPagerAdapter
    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }// a single item does not loop; more items loop over a very large count
        return items.size() <= 1 ? items.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so comparing by identity
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A failed removal is only logged, so paging continues.
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 banners the virtual position 7 maps to 7 % 3 = 1, the second banner.
        // This needs at least one item, because with none the modulo throws ArithmeticException.
        position = position % getRealCount();
        BannerHolder holder = new BannerHolder(mContext);
        try {
        	// If addView fails, the page is still bound and returned.
        	container.addView(holder.container);
		} catch (Exception e) {
			e.printStackTrace();
		}	
        bindData(items.get(position), holder);        
        bindView(items.get(position), holder);  
        return holder.container;
    }
    
    public abstract void bindView(Object obj, BannerHolder holder);
    
    /**
     * Not recycled: each instantiateItem call builds a new holder.
     */
    public static class BannerHolder {
        public FrameLayout container;
        public AutoAttachRecyclingImageView image;

        public BannerHolder(Context context) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; instantiateItem attaches it to the pager.
            container = (FrameLayout) mInflater.inflate(R.layout.banner_viewpager_item, null);
            image = (AutoAttachRecyclingImageView)container.findViewById(R.id.image);
        }
    }
}
