/*
 * Entry screen for users who are not logged in, with one button to make a photo and one to go
 * home. onCreate reads an action string from the arguments. onCreateView inflates the layout and
 * runs a scale-in animation whose listener wires both buttons to onClick when it ends. onClick
 * logs a statistics event, then opens the gallery, or else opens the homepage or the login screen
 * depending on the saved login state.
 */
package com.meltavex.photo.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.R;

public class UnLoginFragment extends BaseFragment
implements View.OnClickListener
{
  RelativeLayout galleryButton;
  RelativeLayout loginButton;
  private View mView;
  /**
   * Read from the arguments in onCreate, empty when there are none, and passed on in the homepage
   * intent.
   */
  private String action;
  private ScaleAnimation entryAnimation;
  private LinearLayout contentLayout;

  public final boolean onBackPressed()
  {
    // Finishes the hosting activity before deferring to the base class's handling.
    getActivity().finish();
    return super.onBackPressed();
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;

    case R.id.jump_home_rel:
      UmengStatistics.logEvent(getActivity(), "Log3_1010");
      // A logged-in user goes to the homepage on tab index 1 with the action attached; otherwise
      // the login fragment opens in a TerminalActivity.
      if (new SettingManagerChannal().isHasLogin())
      {
        Intent intent = new Intent(getActivity(), HomepageActivity.class);
        intent.putExtra("value_current_tab_index", 1);
        intent.putExtra("", this.action);
        startActivity(intent);
        return;
      }
      TerminalActivity.start(getActivity(), UserLoginFragment.class, null);
      return;

    case R.id.jump_make_photo_rel:
      ServiceProvider.sendUnloginStatistic();
      UmengStatistics.logEvent(getActivity(), "Log3_1009");
      GalleryActivity.launchSingleMode(getActivity(), 1, false, 0, true, 1);
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null)
    {
      // The same key string is used when onClick puts the action into the homepage intent.
      this.action = arguments.getString("");
      return;
    }
    this.action = "";
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    this.mView = inflater.inflate(R.layout.register_ligin_page, null);
    this.galleryButton = ((RelativeLayout)this.mView.findViewById(R.id.jump_make_photo_rel));
    this.loginButton = ((RelativeLayout)this.mView.findViewById(R.id.jump_home_rel));
    this.contentLayout = ((LinearLayout)this.mView.findViewById(R.id.root_layout));
    // Scales from 70% to full size on both axes, pivoting on the view's own centre
    // (relative-to-self mode with 0.5, 0.5).
    this.entryAnimation = new ScaleAnimation(0.7F, 1.0F, 0.7F, 1.0F, 1, 0.5F, 1, 0.5F);
    LinearInterpolator interpolator = new LinearInterpolator();
    this.entryAnimation.setInterpolator(interpolator);
    this.entryAnimation.setDuration(400L);
    // With fillAfter false the view is not held at the final transform once the 400 ms end, and
    // that transform is full size anyway.
    this.entryAnimation.setFillAfter(false);
    // the buttons become clickable once the entry animation has finished
    this.entryAnimation.setAnimationListener(new UnLoginFragment$1(this));
    this.entryAnimation.start();
    // The animation is attached to the content layout, so the whole page scales in.
    this.contentLayout.setAnimation(this.entryAnimation);
    return this.mView;
  }
}
