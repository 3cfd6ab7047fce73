/*
 * Shows a screen whose panel slides up from below, with two actions: open the gallery without
 * logging in, or return to the register-login home screen. onCreateView inflates the layout,
 * starts a 1300 ms translationY animation on the panel and registers the fragment as click
 * listener for both actions. onClick switches on the view id and logs a Umeng event in each
 * branch.
 */
package com.meltavex.photo.android.ui.login;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

public class MakePhotoFragment extends BaseFragment implements View.OnClickListener {
	private View rootView; 
	private LinearLayout galleryLayout;
	private TextView backToHomeText;
	private LinearLayout animatedPanel;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int screenHeight = AppInfo.screenHeight;
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.make_photo_layout, null);
		backToHomeText = (TextView) rootView.findViewById(R.id.back_home_text);
		galleryLayout = (LinearLayout) rootView.findViewById(R.id.to_gallery);
		
		animatedPanel = (LinearLayout) rootView.findViewById(R.id.home_layout);
		// Same slide-in as the home screen but over 1300 ms: translationY starts at screenHeight
		// and moves toward the panel's reported height.
		ValueAnimator animatorPanel = ValueAnimator.ofFloat(screenHeight, animatedPanel.getHeight());
		animatorPanel.setTarget(animatedPanel);
		animatorPanel.setDuration(1300).start();
        animatorPanel.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
             public void onAnimationUpdate(ValueAnimator animation) {
                 float value = ((Float) (animation.getAnimatedValue())).floatValue();
                 animatedPanel.setTranslationY(value);
             }
        });
		
		
		backToHomeText.setOnClickListener(this);
		galleryLayout.setOnClickListener(this);
		return rootView;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_gallery:
			// Matches the home screen's gallery branch: unlogged statistic, Umeng event, then a
			// single-mode gallery launch with the same fixed arguments.
			ServiceProvider.sendUnloginStatistic();
			UmengStatistics.logEvent(getActivity(), "Log3-1001");
			GalleryActivity.launchSingleMode(
					getActivity(),
					1, 
					false,
					0,
					true, 
					1);
			break;
		case R.id.back_home_text:
			UmengStatistics.logEvent(getActivity(), "Log3-1002");
			// Opens the home screen in a new TerminalActivity, then finishes this one so back does
			// not return here; the null check skips finish when the fragment is no longer
			// attached.
			TerminalActivity.start(getActivity(), HomeRegisterLoginFragment.class, null);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			if (getActivity() != null) {
				getActivity().finish();
			}
			break;
		}
	}
}
