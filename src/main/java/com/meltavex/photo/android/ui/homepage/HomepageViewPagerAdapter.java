/*
 * Supplies a ViewPager with pages taken in order from a list of fragments given by the caller.
 * FragmentStatePagerAdapter can drop pages that are off screen and rebuild them later through
 * getItem, keeping only their saved state.
 */
package com.meltavex.photo.android.ui.homepage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class HomepageViewPagerAdapter extends FragmentStatePagerAdapter {
	private List fragments;

	public HomepageViewPagerAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getCount() {
		// A null list gives an empty pager instead of failing.
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		// Every element must be a Fragment, or the cast throws.
		return (Fragment)fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}
