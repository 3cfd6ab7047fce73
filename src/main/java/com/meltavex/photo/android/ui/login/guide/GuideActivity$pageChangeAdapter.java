/*
 * Pager adapter over the guide activity's pre-inflated page views. instantiateItem adds the stored
 * view at a position to the pager and returns that same view as its key, isViewFromObject matches
 * keys by identity, and destroyItem removes the view again. getCount reads activity.pages on every
 * call.
 */
package com.meltavex.photo.android.ui.login.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuideActivity$pageChangeAdapter extends PagerAdapter
{

    private GuideActivity activity;

    private GuideActivity$pageChangeAdapter(GuideActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    GuideActivity$pageChangeAdapter(GuideActivity activity, byte unused)
    {
        this(activity);
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        View view = (View)activity.pages.get(position);
        container.addView(view);
        return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
