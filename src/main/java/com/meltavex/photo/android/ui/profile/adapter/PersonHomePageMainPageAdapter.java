/*
 * Fragment pager adapter that reports zero pages, so a pager using it builds none; the destroy and
 * instantiate overrides only delegate to the base class.
 */
package com.meltavex.photo.android.ui.profile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class PersonHomePageMainPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Hands a null FragmentManager to the base constructor; being protected, it can be called only
     * from subclasses or this package.
     */
    protected PersonHomePageMainPageAdapter() {
        super(null);
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) ((List) null).get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}
