/*
 * Shows a guest version of the discovery screen: a header image, a login button and a pager
 * holding a photo list and an album list. onCreateView registers loginReceiver with the host
 * activity, and onDestroyView unregisters it, so the two calls must stay paired. Receiving any of
 * the three login or share actions finishes the host activity. The login button opens
 * LoginRegisterActivity.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.ui.discover.view.DiscoverTabPageIndicator;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.ui.thirdpart.ThirdConstant;

import java.util.ArrayList;
import java.util.List;

public class ChannelDiscoverForGuestFragment extends BaseFragment {
	private View mContentView;
	private ImageView headerImage;
	private ImageView backgroundImage;
	private TextView loginButton;
	private List fragments;
	private ViewPager viewPager;
	private DiscoverFragmentPagerAdapter pagerAdapter;
	private DiscoverTabPageIndicator tabIndicator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.channel_discover_for_guest_fragment, null);
		
		// Returning true consumes every touch that reaches the root view, so the touch is not
		// passed any further.
		mContentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});

		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PhotoEditActivity.LOGIN_SUCCESS_ACTION);
        intentFilter.addAction(ThirdConstant.CHANNAL_LOGIN_SHARE_ACTION);
        intentFilter.addAction(ThirdConstant.LOGIN_SUCCESS_ACTION);
    	// The receiver is registered on the activity, not the fragment, so it outlives this view
    	// unless onDestroyView removes it.
    	getActivity().registerReceiver(loginReceiver, intentFilter);

    	
    	headerImage = (ImageView) mContentView.findViewById(R.id.headerImage);
    	backgroundImage = (ImageView) mContentView.findViewById(R.id.backgroundImage);
    	loginButton = (TextView) mContentView.findViewById(R.id.loginButton);
    	
    	// The header is made a square whose side is the background bitmap's pixel height, so a
    	// 480-pixel-tall bitmap gives a 480x480 header. The layout must give backgroundImage a
    	// BitmapDrawable, or this cast fails.
    	Bitmap bitmap = ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap();
    	ViewGroup.LayoutParams headerImageParams = headerImage.getLayoutParams();
    	headerImageParams.height = bitmap.getHeight();
    	headerImageParams.width = headerImageParams.height;
    	
		viewPager = (ViewPager) mContentView.findViewById(R.id.discovery_view_pager);
		// With only two pages, a limit of 2 keeps both page fragments alive while the user
		// switches between them.
		viewPager.setOffscreenPageLimit(2);
		tabIndicator = (DiscoverTabPageIndicator) mContentView.findViewById(R.id.tests);
		tabIndicator.setTabViewIds(new int[]{
				R.id.discover_photo_tab,
				R.id.discover_album_tab,
				R.id.discover_photo_by_people_tab
		});
		
		fragments = new ArrayList();
		fragments.add(new DiscoverPhotoFragment());
		fragments.add(new DiscoverAlbumFragment());
		// The child fragment manager ties the page fragments' lifecycle to this fragment rather
		// than to the activity.
		pagerAdapter = new DiscoverFragmentPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
	    tabIndicator.setViewPager(viewPager);
	    
	    loginButton.setOnClickListener(clickListener);
	    
		return mContentView;

	}
	
	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView and uses the same activity, which must still
		// be attached at this point.
		getActivity().unregisterReceiver(loginReceiver);
		super.onDestroyView();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
				case R.id.loginButton:
					startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
					break;
            }
        }
    };
    
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	getActivity().finish();
        }
    };

    /**
     * The order of the list is the page order, and a null list gives zero pages.
     */
    class DiscoverFragmentPagerAdapter extends FragmentPagerAdapter {
        private List fragments;// 每个Fragment对应一个Page

        public DiscoverFragmentPagerAdapter(FragmentManager fm, List fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager does not already hold a
            // fragment for the position, so these instances are used when each page is first
            // created.
            return (Fragment) fragments.get(position);
        }
    }
	
}
