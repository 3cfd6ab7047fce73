/*
 * Hosts the home screen: a four-page pager (feed, discover, message center, profile) switched by a
 * bottom tab bar, a comment input shared by the feed, and an overlay menu whose buttons open the
 * gallery or the journal publisher. onCreate wires views, fragments and listeners, registers four
 * broadcast receivers that onDestroy unregisters, and starts services and network requests. The
 * package's small helper classes each keep a reference to this activity and read or write its
 * package-private fields directly, so tabbar, viewPager, currentTabIndex, the refresh and unread
 * flags and the animation flags are state they share. The menu closes through collapseMenu or
 * fadeOutOverlay, each guarded by a flag that its animation listener clears.
 */
package com.meltavex.photo.android.ui.homepage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.activity.base.BaseFragmentActivity;
import com.meltavex.photo.android.addresslist.ServiceSynchContract;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.service.UploadCrashLogService;
import com.meltavex.photo.android.ui.addfriend.UploadAddressListManager;
import com.meltavex.photo.android.ui.camera.CameraProcessService;
import com.meltavex.photo.android.ui.discover.ui.HomePageTabDiscoverFragment;
import com.meltavex.photo.android.ui.homepage.utils.AdvertisementHelper;
import com.meltavex.photo.android.ui.message.HomepageTabMessageCenterFragment;
import com.meltavex.photo.android.ui.message.RegisterTalkResponse;
import com.meltavex.photo.android.ui.newsfeed.CommentPublisherComponent;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.ui.HomePageTabFeedFragment;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.ui.profile.ui.PersonHomePageMainPageFragment;
import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.view.DetectKeyboardLayout;
import com.meltavex.photo.android.view.HomepageBottomTabbar;
import com.meltavex.photo.android.view.HomepageViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomepageActivity extends BaseFragmentActivity {


  private DetectKeyboardLayout keyboardLayout;
  /**
   * Written by KeyboardChangeHandler: true only while the layout reports a keyboard height of 100.
   */
  boolean keyboardVisible;

  /**
   * Set in onCreate; getInstance returns the most recently created activity, or null before any
   * onCreate.
   */
  private static HomepageActivity instance;

  HomepageBottomTabbar tabbar;
  HomepageViewPager viewPager;
  /**
   * Pages in tab order: 0 feed, 1 discover, 2 message center, 3 profile; the indices in
   * TabItemHandler and MessageBadgeReceiver depend on this order.
   */
  private List fragments;
  private HomepageViewPagerAdapter pagerAdapter;
  private View contentView;

  HomePageTabFeedFragment feedFragment;
  private HomePageTabDiscoverFragment discoverFragment;
  HomepageTabMessageCenterFragment messageFragment;
  PersonHomePageMainPageFragment profileFragment;
  /**
   * Set by MessageBadgeReceiver when the stored unread count is positive; TabItemHandler clears it
   * once it has picked the message center's sub-tab.
   */
  boolean hasUnreadMessages = false;
  /**
   * Set from onNewIntent's extra; while true, TabItemHandler picks the message sub-tab from
   * messageFlag instead of unread counts, then clears it.
   */
  boolean fromNotification = false;
  /**
   * Last selected tab. TabItemHandler writes it at the end of onTabSelected, so during that call
   * it still holds the previous tab, which is how a reselection is detected.
   */
  int currentTabIndex;
  boolean messageFlag;
  /**
   * Double-press-to-exit state: set on the first back press and cleared three seconds later by
   * BackPressResetTask.
   */
  boolean backPressedOnce = false;

  boolean feedNeedsRefresh = false;

  /**
   * Feed item whose unsent comment is kept in its emptyTip: saveCommentDraft writes the typed text
   * into it and setCommentData shows it again.
   */
  private NewsfeedItem pendingNewsfeedItem;

  private CommentPublisherComponent commentPublisher;
  private View commentContainer;


  /**
   * Built during field initialization, before onCreate runs; the four receivers are registered in
   * onCreate and unregistered in onDestroy.
   */
  private HomepageBottomTabbar.TabItemClickListener tabItemClickListener = new TabItemHandler(this);
  private BroadcastReceiver campusMessageReceiver = new MessageBadgeReceiver(this);
  private BroadcastReceiver publishSuccessReceiver = new FeedTabReceiver(this);
  private BroadcastReceiver feedMessageReceiver = new FeedMessageReceiver(this);
  private BroadcastReceiver thirdPartyShareReceiver = new ShareReturnReceiver(this);


  public static HomepageActivity getInstance() {
    return instance;
  }

  public static void onDiscoverTabReselected() {
  }


  /*
   * publisher
   */

  public final void setCommentData(NewsfeedItem item, long ownerId, long id,
                                   final String commentText, final String tip, final String hint, long replyId,
                                   long replyUid, int commentType) {
    // All reply parameters reach the publisher first; the draft restore below only replaces the
    // content it shows.
    commentPublisher.setData(ownerId, id, commentText, tip, hint, replyId, replyUid,
        commentType);

    /*
     * 暂存item的emptyTip，以实现占位功能
     */
    pendingNewsfeedItem = item;
    if (pendingNewsfeedItem != null) {
      // Restores a draft only when the caller passes no text and the item holds some: commentText
      // "  " with emptyTip "nice" shows "nice", while commentText "hi" keeps "hi". commentText
      // must be non-null, and a non-null item needs a non-null emptyTip.
      if (commentText.trim().isEmpty()
          && !pendingNewsfeedItem.emptyTip.trim().isEmpty()) {
        String preEmptyTip = pendingNewsfeedItem.emptyTip;
        commentPublisher.showWithContent(preEmptyTip);
      }
    }

  }

  protected final void openGallery(int whichModel) {

    Intent intent = new Intent(this, GalleryActivity.class);

    Bundle bundle = new Bundle();

    bundle.putInt("max_photo_num", 1);
    bundle.putBoolean("gallery_mode_single_2_multi_enable", false);
    bundle.putInt("start_methods", whichModel);

    // Options travel in the bundle: at most one photo, no switch from single to multiple mode, and
    // whichModel passed through as start_methods.
    GalleryActivity.launchForResult(this, 0, bundle);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }


  /**
   * Closes the comment input and keyboard and copies the typed text into the pending item so
   * setCommentData can restore it; with no pending item the text is dropped. Called on start, on a
   * new intent, when the keyboard hides and after returning from a share.
   */
  public final void saveCommentDraft() {
    commentPublisher.hide();
    commentPublisher.hideKeyboard();
    if (pendingNewsfeedItem != null) {
      pendingNewsfeedItem.emptyTip = commentPublisher.getEditText().getText()
          .toString();
    }
  }

  public final boolean isKeyboardVisible() {
    return keyboardVisible;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    //sina weibo
    try{
    // Every result goes to WeiBoThirdManager's SSO handler first; any exception it throws is
    // printed and swallowed so the default handling below still runs.
    WeiBoThirdManager.getInstance(this).getSsoHandler(this).authorizeCallBack(requestCode, resultCode, data);
    }catch(Exception e){
      e.printStackTrace();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // Any state other than GONE counts as an open menu, and closing it takes priority over the
    // exit logic.
    if(overlayView.getVisibility() != View.GONE){
      collapseMenu();
    }
    else{
      // A second press within three seconds, before BackPressResetTask clears the flag, runs the
      // default back handling; otherwise a toast asks for another press.
      if (this.backPressedOnce) {
        super.onBackPressed();
      } else {
        Handler handler = new Handler();
        handler.postDelayed(new BackPressResetTask(this),3000);
        Methods.showToast(getApplicationContext().getString(R.string.press_more_to_exit),
            false);
        this.backPressedOnce = true;
      }
    }

  }

  /**
   * Re-entry guard for fadeOutOverlay; OverlayAnimationListener clears it when the fade ends or is
   * cancelled.
   */
  boolean overlayAnimating;
  ViewGroup overlayView;
  private ImageView closeButton, menuButton, leftButton, rightButton;
  private  View maskView;

  RelativeLayout bottomPanel;
  private View closeArea;
  private View openArea;
  /**
   * Re-entry guard for collapseMenu; cleared by MenuCloseListener, and also by PanelHideListener
   * after a fade.
   */
  boolean menuAnimating;

  /**
   * Resting position of the menu buttons, worked out lazily in collapseMenu from the content view
   * and the menu icon sizes.
   */
  private int menuOffsetX;
  private int menuOffsetY;
  ImageView tipImage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getSystemService(Context.VIBRATOR_SERVICE);



    // Set before anything else; AdvertisementHelper.requestAd at the end of onCreate receives this
    // activity through the static field.
    instance = this;

    ShareSDK.initSDK(this);

    ServiceProvider.addPushToken(new RegisterTalkResponse());

    this.registerReceiver(this.campusMessageReceiver, new IntentFilter("action_campus_message_event"));
    this.registerReceiver(this.publishSuccessReceiver, new IntentFilter("com.meltavex.photo.android.publish_journal_success"));
    this.registerReceiver(this.feedMessageReceiver, new IntentFilter("action_feed_message"));
    this.registerReceiver(this.thirdPartyShareReceiver, new IntentFilter("com.meltavex.photo.android.return_from_third_party_share"));


    this.contentView = View.inflate(this, R.layout.activity_homepage, null);
    this.setContentView(this.contentView);

    Handler handler = new Handler();

    final Intent intent = getIntent();

    if (intent != null) {
      String adStruct = intent.getStringExtra("");
      // When the intent carries an ad payload it goes to AdvertisementHelper and currentTabIndex
      // keeps its default 0; otherwise the tab comes from value_current_tab_index.
      if(adStruct != null && !"".equals(adStruct)){
        AdvertisementHelper.handleAdAction(adStruct, this);
      }else{
        currentTabIndex = getIntent().getIntExtra("value_current_tab_index", 0);
      }
      messageFlag = getIntent().getBooleanExtra("flag", false);
      // The static is written on both branches, so a true from an earlier launch does not carry
      // over to one without the flag.
      if(messageFlag){
        HomepageTabMessageCenterFragment.preferSecondTab = true;
      }else{
        HomepageTabMessageCenterFragment.preferSecondTab = false;
      }
    }



    this.tabbar = (HomepageBottomTabbar) this.contentView.findViewById(R.id.activity_homepage_tabbar);
    // Tab bar and pager both start on currentTabIndex so they show the same page.
    this.tabbar.selectTab(this.currentTabIndex);

    /*
     * publisher建立中
     */
    this.commentContainer = this.contentView.findViewById(R.id.activity_homepage_root_view);
    this.commentPublisher = new CommentPublisherComponent(this, this.commentContainer);
    /*
     * 结束
     */
    this.keyboardLayout = (DetectKeyboardLayout) this.contentView.findViewById(R.id.activity_homepage_main_frame);

    this.viewPager = (HomepageViewPager) this.contentView.findViewById(R.id.activity_homepage_view_pager);
    this.feedFragment = new HomePageTabFeedFragment();
    this.discoverFragment = new HomePageTabDiscoverFragment();
    this.messageFragment = new HomepageTabMessageCenterFragment(this.getApplicationContext());

    this.fragments = new ArrayList();
    this.fragments.add(this.feedFragment);
    this.fragments.add(this.discoverFragment);
    this.fragments.add(this.messageFragment);

    this.profileFragment = new PersonHomePageMainPageFragment();
    this.fragments.add(this.profileFragment);

    this.pagerAdapter = new HomepageViewPagerAdapter(getSupportFragmentManager(), this.fragments);

    // A limit of 4 exceeds the three pages that can be off screen, so all four fragments stay
    // alive across tab switches.
    this.viewPager.setOffscreenPageLimit(4);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setCurrentItem(this.currentTabIndex);

    this.overlayView = (ViewGroup) this.contentView.findViewById(R.id.activit_homepage_bottom_overlay_layout);

    this.closeButton = (ImageView) this.contentView.findViewById(R.id.activit_homepage_overlay_close_button);
    this.menuButton = (ImageView) this.contentView.findViewById(R.id.activit_homepage_overlay_menu_submit);
    this.leftButton = (ImageView) this.contentView.findViewById(R.id.activit_homepage_overlay_menu_btn_journal_publisher);
    this.rightButton = (ImageView) this.contentView.findViewById(R.id.activit_homepage_overlay_menu_btn_picture_publisher);
    this.maskView = this.contentView.findViewById(R.id.activity_homepage_overlay_mask_mid);
    this.contentView.findViewById(R.id.activity_homepage_overlay_mask_bottom);
    this.bottomPanel =
        (RelativeLayout) this.contentView.findViewById(R.id.activit_homepage_pannel_overlay_bottom_menu);
    this.closeArea = this.contentView.findViewById(R.id.activit_homepage_pannel_btn_menu_shut_down);
    this.openArea = this.contentView.findViewById(R.id.activit_homepage_pannel_btn_menu_start_up);

    this.tipImage = (ImageView) this.contentView.findViewById(R.id.activit_homepage_image_tip);

    // Listeners are attached only after every view and fragment above exists, because they
    // dereference those fields.
    this.tabbar.setTabItemClickListener(this.tabItemClickListener);
    /*
     * 调整comment输入框的坐标
     */
    this.keyboardLayout.addKeyboardChangeListener(new KeyboardChangeHandler(this));

    this.feedFragment.setPullDownListener(new FeedPullDownHandler(this));

    this.closeButton.setOnClickListener(this.clickListener);
    this.menuButton.setOnClickListener(this.clickListener);
    this.leftButton.setOnClickListener(this.clickListener);
    this.rightButton.setOnClickListener(this.clickListener);
    this.maskView.setOnClickListener(this.clickListener);

    this.openArea.setOnClickListener(this.clickListener);
    this.closeArea.setOnClickListener(this.clickListener);


    // Background work: refresh followed users, request the profile (NetResponseHandler updates
    // UserInfo from the reply) and start crash-log upload.
    FollowedUserHelper.refreshFriends();
    /*
     * 获取用户资料
     */
    ServiceProvider.requestUserInfo(UserInfo.getInstance().getUid(), UserInfo
        .getInstance().getName(), new NetResponseHandler(this));

    startService(new Intent(this, UploadCrashLogService.class));

    // The address list is uploaded only on the first run, tracked by SettingManager's used flag,
    // which both branches set.
    if(!SettingManager.getInstance().isUsed()){
      UploadAddressListManager.uploadAddressList(this);
      SettingManager.getInstance().setUsed(true);
    }else{
      SettingManager.getInstance().setUsed(true);
    }

    // Started here and stopped in onDestroy.
    this.startService(new Intent(AppInfo.getContext(), ServiceSynchContract.class));

    WeiBoThirdManager.getInstance(this).checkTokenInfo(this);
    TencentThirdManager.getInstance(this);
    AdvertisementHelper.requestAd(HomepageActivity.instance);
  }

  @Override
  protected void onDestroy() {
    // The publisher is released before super.onDestroy and set to null.
    if (null != this.commentPublisher) {
      this.commentPublisher.destroy();
      this.commentPublisher = null;
    }
    super.onDestroy();

    // Unregisters the four receivers registered in onCreate; CameraProcessService, started in
    // onStart, is stopped only here.
    this.unregisterReceiver(this.campusMessageReceiver);
    this.unregisterReceiver(this.publishSuccessReceiver);
    this.unregisterReceiver(this.feedMessageReceiver);
    this.unregisterReceiver(this.thirdPartyShareReceiver);
    this.stopService(new Intent(this, CameraProcessService.class));
    this.stopService(new Intent(this, ServiceSynchContract.class));
  }

  @Override
  public boolean onKeyDown(int i, KeyEvent keyEvent) {
    return super.onKeyDown(i, keyEvent);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    if (intent != null) {
      // Missing extras fall back to tab 0 and false; pager and tab bar then move to the requested
      // tab together.
      this.fromNotification = intent.getBooleanExtra("arg_intent_from_notification", false);
      this.currentTabIndex = intent.getIntExtra("value_current_tab_index", 0);
      this.messageFlag = intent.getBooleanExtra("flag", false);
      this.viewPager.setCurrentItem(this.currentTabIndex);
      this.tabbar.selectTab(this.currentTabIndex);
      // A notification launch also selects the message center's sub-tab at once; fromNotification
      // stays true so the next tap on the message tab with unread messages uses messageFlag as
      // well.
      if (this.fromNotification) {
        this.messageFragment.selectTab(this.messageFlag);
      }
      this.saveCommentDraft();
    }
    TerminalActivity.clearActivityStackTop();
    super.onNewIntent(intent);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Runs every time the activity becomes visible, and any open comment input is closed with its
    // draft saved.
    this.startService(new Intent(this, CameraProcessService.class));
    this.saveCommentDraft();

    TerminalActivity.clearActivityStackTop();
  }

  public final void hideTabbar() {
    this.tabbar.setVisibility(View.GONE);
  }

  /**
   * Called through KeyboardHideRunnable shortly after the keyboard hides.
   */
  public final void showTabbar() {
    this.tabbar.setVisibility(View.VISIBLE);
  }

  public final void showCommentInput() {
    this.commentPublisher.show();
    this.commentPublisher.showInput();
  }

  public final void finishFeedRefresh() {
    if (this.feedFragment != null) {
      this.feedFragment.finishRefresh();
    }
  }

  /** Reloads the home feed (the upload queue calls it once a publish has gone through). */
  public final void refreshNewsfeed() {
    if (this.feedFragment != null) {
      this.feedFragment.onRefresh();
    }
  }

  /**
   * Unlike the feed methods this does not check for null, so it must only be called after
   * onCreate.
   */
  public final void refreshMessageCenter() {
    this.messageFragment.refreshCurrentPage();
  }


  /**
   * Animates the three menu buttons back to the menu icon's resting position while fading the
   * overlay out; MenuCloseListener then hides the overlay and tip image and clears menuAnimating.
   * Calls during a running collapse are ignored.
   */
  protected final void collapseMenu() {
    if (this.menuAnimating) {
      return;
    }
    this.menuAnimating = true;
    // Offsets are computed once the view has a size: a 720x1280 content view with a 120x120 icon
    // gives menuOffsetX (720 - 120) / 2 = 300 and menuOffsetY 1280 - 120 = 1160.
    if (this.menuOffsetX == 0 || this.menuOffsetY == 0) {
      BitmapFactory.Options opt = new BitmapFactory.Options();
      BitmapFactory.decodeResource(getResources(), R.drawable.menu_bottom_icon, opt);
      this.menuOffsetX = (this.contentView.getWidth() - opt.outWidth) / 2;
      this.menuOffsetY = this.contentView.getHeight() - opt.outHeight;

    }
    AnimatorSet set = new AnimatorSet();
    ObjectAnimator alphaAnimate =
        ObjectAnimator.ofFloat(this.overlayView, "alpha", 1f, 0f);
    alphaAnimate.setInterpolator(new DecelerateInterpolator());


    // The menu button starts 85 dp above its rest Y; the left and right buttons start 80 dp to
    // either side and 65 dp up, and all three end at the same point.
    ObjectAnimator menuBtnAnimator =
        ObjectAnimator.ofFloat(this.menuButton, "Y", this.menuOffsetY
            - Methods.dpToPixels(85) * 1.0f, this.menuOffsetY);

    menuBtnAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

    PropertyValuesHolder leftStartPosX =
        PropertyValuesHolder.ofFloat("X", this.menuOffsetX
            - Methods.dpToPixels(80) * 1.0f, this.menuOffsetX);
    PropertyValuesHolder leftStartPosY =
        PropertyValuesHolder.ofFloat("Y", this.menuOffsetY
            - Methods.dpToPixels(65) * 1.0f, this.menuOffsetY);
    ObjectAnimator leftBtnAnimator =
        ObjectAnimator.ofPropertyValuesHolder(this.leftButton, leftStartPosX,
            leftStartPosY);
    leftBtnAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

    PropertyValuesHolder rightStartPosX =
        PropertyValuesHolder.ofFloat("X", this.menuOffsetX
            + Methods.dpToPixels(80) * 1.0f, this.menuOffsetX);
    PropertyValuesHolder rightStartPosY =
        PropertyValuesHolder.ofFloat("Y", this.menuOffsetY
            - Methods.dpToPixels(65) * 1.0f, this.menuOffsetY);
    ObjectAnimator rightBtnAnimator =
        ObjectAnimator.ofPropertyValuesHolder(this.rightButton, rightStartPosX,
            rightStartPosY);
    rightBtnAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

    // Separate play calls add the animators with no ordering, so all four run together; the set's
    // 300 ms duration applies to each of them.
    set.play(menuBtnAnimator);
    set.play(leftBtnAnimator);
    set.play(rightBtnAnimator);
    set.play(alphaAnimate);
    set.setDuration(300);
    set.addListener(new MenuCloseListener(this));

    set.start();

  }

  /**
   * Fades only the overlay's alpha over 300 ms without moving the buttons; PanelHideListener then
   * hides bottomPanel and clears menuAnimating, while OverlayAnimationListener clears
   * overlayAnimating.
   */
  protected final void fadeOutOverlay() {
    if (this.overlayAnimating) {
      return;
    }
    this.overlayAnimating = true;
    ObjectAnimator alphaAnimate =
        ObjectAnimator.ofFloat(this.overlayView, "alpha", 1f, 0f);
    alphaAnimate.setInterpolator(new DecelerateInterpolator());
    alphaAnimate.setDuration(300);
    alphaAnimate.addListener(new PanelHideListener(this));
    alphaAnimate.addListener(new OverlayAnimationListener(this));
    alphaAnimate.start();
  }

  /**
   * Although declared last, field initializers run before onCreate, so this is non-null when
   * onCreate attaches it.
   */
  private View.OnClickListener clickListener = new MenuClickListener(this);
}
