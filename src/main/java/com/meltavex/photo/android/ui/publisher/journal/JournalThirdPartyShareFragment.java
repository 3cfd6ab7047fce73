/*
 * Shows a preview of a published journal (cover, title, creation date, picture count) with five
 * platform checkboxes, in one of two modes chosen by an argument flag. In logged-in mode, checking
 * a box logs a statistics event, shares the feed item to that platform and jumps to the homepage.
 * In unlogin mode, the preview comes from saved argument values and checking a box starts that
 * platform's login. The shared loginCallback then turns the platform code into an activity result
 * and finishes. onCreate must read the arguments before onViewCreated, which picks the data source
 * and builds the listeners from the flag.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.publisher.journal.utils.PublishSynchToThirdHelper;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.thirdpart.IThirdLoginCallback;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.Date;
import java.util.HashMap;

/**
 * The widget fields are filled in onCreateView and used in onViewCreated, clearChecks and
 * loginCallback, so none of those may run before the view is inflated.
 */
public class JournalThirdPartyShareFragment extends BaseFragment {
    private ViewGroup rootView;
    private LayoutInflater inflater;

    private ViewGroup coverContainer;
    private AutoAttachRecyclingImageView coverImage;
    private TextView titleView;
    private TextView dateView;
    private TextView countView;
    protected CheckBox wechatTimelineBox;
    private CheckBox wechatFriendBox;
    private CheckBox weiboBox;
    private CheckBox qzoneBox;
    private CheckBox renrenBox;
    private View separator;
    private ImageView closeButton;
    private TextView tipView;

    /**
     * Selects both the preview data source and the listener set; it stays false when no arguments
     * are given, so logged-in mode is the default.
     */
    private boolean isUnloginCase;
    /**
     * Read only in logged-in mode, where it fills the preview and is handed to every share helper
     * call.
     */
    protected NewsfeedItem feedItem;
    /**
     * savedTitle, savedPictureCount, savedPublishDate and savedCoverPath fill the preview only in
     * unlogin mode; their argument defaults are "", 0, 0 and "".
     */
    private String savedTitle;
    private int savedPictureCount;
    private long savedPublishDate;
    private String savedCoverPath;

    private OnClickListener clickListener;
    private OnCheckedChangeListener checkedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its Java default (false, null, 0), so the fragment
        // runs in logged-in mode.
        Bundle bundle = getArguments();
        if (null != bundle) {
            isUnloginCase = bundle.getBoolean("arg_is_unlogin_case", false);
            feedItem = (NewsfeedItem) bundle.getSerializable("arg_journal_feed_item");
            savedTitle = bundle.getString("arg_journal_title", "");
            savedPictureCount = bundle.getInt("arg_journal_picture_count", 0);
            // Read as milliseconds, because onViewCreated passes it straight to new Date.
            savedPublishDate = bundle.getLong("arg_journal_published_date", 0);
            savedCoverPath = bundle.getString("arg_journal_cover_path", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        // Inflated without a parent, so the root's own layout params are not set here; the child
        // params read below come from the XML.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_journal_send_3rd, null, false);

        coverContainer = (ViewGroup) rootView.findViewById(R.id.third_party_share_cover_container);
        coverImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.third_party_share_cover);
        titleView = (TextView) rootView.findViewById(R.id.third_party_share_title);
        dateView = (TextView) rootView.findViewById(R.id.third_party_share_date);
        countView = (TextView) rootView.findViewById(R.id.third_party_share_picture_count);
        wechatTimelineBox = (CheckBox) rootView.findViewById(R.id.third_party_share_wechat_timeline_box);
        wechatFriendBox = (CheckBox) rootView.findViewById(R.id.third_party_share_wechat_friend_box);
        weiboBox = (CheckBox) rootView.findViewById(R.id.third_party_share_weibo_box);
        qzoneBox = (CheckBox) rootView.findViewById(R.id.third_party_share_qzone_box);
        renrenBox = (CheckBox) rootView.findViewById(R.id.third_party_share_renren_box);
        separator = rootView.findViewById(R.id.third_party_share_separator);
        closeButton = (ImageView) rootView.findViewById(R.id.third_party_share_close_btn);
        tipView = (TextView) rootView.findViewById(R.id.third_party_share_tip);

        // The cast needs the cover container's parent to be a LinearLayout. Its height becomes the
        // screen's short side, so on a 1080x1920 screen the cover area is 1080 px tall with no
        // margins.
        if (null != coverContainer) {
            LayoutParams coverParams = (LayoutParams) coverContainer.getLayoutParams();
            coverParams.height = AppInfo.screenShortSide;
            coverParams.setMargins(0, 0, 0, 0);
        }

        // The image gets the same height as its container, so the cover fills the area top to
        // bottom.
        if (null != coverImage) {
            coverImage.getLayoutParams().height = AppInfo.screenShortSide;
        }

        if (null != separator) {
            // Half the short side, so 540 px on a 1080x1920 screen.
            separator.getLayoutParams().width = AppInfo.screenShortSide / 2;
        }

        // These layout params are changed before the view is attached, so the first layout pass
        // already uses them.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logged-in mode loads the remote cover through setImageUri with the feed item's URL.
        // Unlogin mode uses the standard setImageURI on the parsed saved path.
        if (!isUnloginCase) {
            coverImage.setImageUri(feedItem.coverUrl);
            titleView.setText(feedItem.title);
            tipView.setText(activity.getString(R.string.third_party_share_tips));
            // The date string is the create-label resource, a space and the date in "yyyy.M.dd"
            // form: the month is unpadded and the day is padded to two digits.
            dateView.setText(String.format("%s %s", getActivity().getString(R.string.common_music_option_create), DateFormat
                    .formatDate(new Date(feedItem.time), "yyyy.M.dd")));
            countView.setText(String.valueOf(feedItem.journalCount));
        } else {
            coverImage.setImageURI(Uri.parse(savedCoverPath));
            titleView.setText(savedTitle);
            tipView.setText(activity.getString(R.string.journal_choose_cover_dialog_title));
            dateView.setText(String.format("%s %s", getActivity().getString(R.string.common_music_option_create), DateFormat
                    .formatDate(new Date(savedPublishDate), "yyyy.M.dd")));
            countView.setText(String.valueOf(savedPictureCount));
        }

        if (!isUnloginCase) {
            clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.third_party_share_close_btn:
                            // Closing in logged-in mode opens the homepage instead of just
                            // finishing, matching onBackPressed.
                            goHome();
                            break;
                    }
                }
            };

            checkedListener = new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                    // Only a check reacts. clearChecks unchecks boxes, which fires this listener
                    // with false, and that call must stay a no-op so a reset does nothing.
                    if (isChecked) {
                        switch (btn.getId()) {
                            // Each share case follows the same pattern. It logs event AD-3005 with
                            // a platform label, checks the platform if a check exists, then shares
                            // and goes home. If the check fails, it resets the boxes and shows a
                            // toast.
                            case R.id.third_party_share_wechat_timeline_box: {
                                // {log}: 友盟 统计编码 - 分享按钮点击,编码 = AD-3005
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("分享到", "朋友圈");
                                UmengStatistics.logEvent(activity, "AD-3005", map);

                                if (WeixinThirdManager.getInstance().isWeixinInstalled()) {
                                    // The boolean separates the two WeChat targets: false here for
                                    // the timeline box, true in the friend case below.
                                    PublishSynchToThirdHelper.shareToWeixin(feedItem, false);
                                    goHome();
                                } else {
                                    clearChecks();
                                    Toast.makeText(activity, R.string.common_wechat_not_install, Toast.LENGTH_LONG).show();
                                }
                                break;
                            }

                            case R.id.third_party_share_wechat_friend_box: {
                                // {log}: 友盟 统计编码 - 分享按钮点击,编码 = AD-3005
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("分享到", "微信好友");
                                UmengStatistics.logEvent(activity, "AD-3005", map);

                                if (WeixinThirdManager.getInstance().isWeixinInstalled()) {
                                    PublishSynchToThirdHelper.shareToWeixin(feedItem, true);
                                    goHome();
                                } else {
                                    clearChecks();
                                    Toast.makeText(activity, R.string.common_wechat_not_install, Toast.LENGTH_LONG).show();
                                }
                                break;
                            }

                            case R.id.third_party_share_weibo_box: {
                                // {log}: 友盟 统计编码 - 分享按钮点击,编码 = AD-3005
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("分享到", "微博");
                                UmengStatistics.logEvent(activity, "AD-3005", map);

                                // Weibo has no availability check, so the share and the jump home
                                // always happen.
                                PublishSynchToThirdHelper.shareToWeibo(feedItem);
                                goHome();
                                break;
                            }

                            case R.id.third_party_share_qzone_box: {
                                // {log}: 友盟 统计编码 - 分享按钮点击,编码 = AD-3005
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("分享到", "QQ空间");
                                UmengStatistics.logEvent(activity, "AD-3005", map);

                                // Unlike the other cases, goHome runs before the Qzone share
                                // helper is called.
                                if (TencentThirdManager.getInstance(activity).isSupported()) {
                                    goHome();
                                    PublishSynchToThirdHelper.shareToQzone(feedItem);
                                } else {
                                    clearChecks();
                                    Toast.makeText(activity, R.string.common_tencent_not_support, Toast.LENGTH_LONG).show();
                                }
                                break;
                            }

                            case R.id.third_party_share_renren_box: {
                                // {log}: 友盟 统计编码 - 分享按钮点击,编码 = AD-3005
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("分享到", "人人");
                                UmengStatistics.logEvent(activity, "AD-3005", map);

                                if (RenrenThirdManager.getInstance(activity).isRenrenInstalled()) {
                                    PublishSynchToThirdHelper.shareToRenren(feedItem);
                                    goHome();
                                } else {
                                    clearChecks();
                                    Toast.makeText(activity, R.string.common_renren_not_install, Toast.LENGTH_LONG).show();
                                }
                                break;
                            }
                        }
                    }

                }
            };
        } else {
            // In unlogin mode, closing reports RESULT_CANCELED to the caller and finishes, the
            // same as the back key.
            clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.third_party_share_close_btn:
                            activity.setResult(Activity.RESULT_CANCELED);
                            activity.finish();
                            break;
                    }
                }
            };
            checkedListener = new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                    if (isChecked) {
                        switch (btn.getId()) {
                            // Both WeChat boxes share one login path. onLoginSuccess tells them
                            // apart later by reading wechatTimelineBox, so that box must keep its
                            // check until the callback arrives.
                            case R.id.third_party_share_wechat_timeline_box:
                            case R.id.third_party_share_wechat_friend_box: {
                                if (WeixinThirdManager.getInstance().isWeixinInstalled()) {
                                    // The binding flags and loginCallback are set on both
                                    // WXEntryActivity classes, from two packages, before
                                    // sendAuthRequest, so the callback is registered before the
                                    // auth response can come back.
                                    WXEntryActivity.bindingAccount = true;
                                    WXEntryActivity.setLoginCallback(loginCallback);
                                    com.meltavex.photo.android.wxapi.WXEntryActivity.shareToThirdLogin = true;
                                    com.meltavex.photo.android.wxapi.WXEntryActivity.setThirdLoginCallback(loginCallback);
                                    WeixinThirdManager.getInstance().sendAuthRequest();
                                } else {
                                    clearChecks();
                                    Toast.makeText(activity, R.string.common_wechat_not_install, Toast.LENGTH_LONG).show();
                                }

                                break;
                            }
                            case R.id.third_party_share_weibo_box: {
                                // Weibo login starts with no install check, and its result comes
                                // back through loginCallback like the others.
                                WeiBoThirdManager.getInstance(activity).login(activity, loginCallback);
                                break;
                            }
                            // Qzone login needs TencentThirdManager support. Without it, the boxes
                            // are reset and a toast is shown, and no login starts.
                            case R.id.third_party_share_qzone_box: {
                                if (TencentThirdManager.getInstance(activity).isSupported()) {
                                    TencentThirdManager.getInstance(activity).loginWithCallback(loginCallback);
                                } else {
                                    clearChecks();
                                    Toast.makeText(activity, R.string.common_tencent_not_support, Toast.LENGTH_LONG).show();
                                }

                                break;
                            }
                            case R.id.third_party_share_renren_box: {
                                if (RenrenThirdManager.getInstance(activity).isRenrenInstalled()) {
                                    RenrenThirdManager.getInstance(activity).loginWithCallback(activity, loginCallback);
                                } else {
                                    clearChecks();
                                    Toast.makeText(activity, R.string.common_renren_not_install, Toast.LENGTH_LONG).show();
                                }
                                break;
                            }
                        }
                    }

                }
            };
        }

        // One listener instance serves all five boxes and tells them apart by view id inside the
        // switch.
        closeButton.setOnClickListener(clickListener);
        qzoneBox.setOnCheckedChangeListener(checkedListener);
        wechatTimelineBox.setOnCheckedChangeListener(checkedListener);
        wechatFriendBox.setOnCheckedChangeListener(checkedListener);
        weiboBox.setOnCheckedChangeListener(checkedListener);
        renrenBox.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Finishing the host activity after starting the homepage keeps the back key from returning to
     * this screen.
     */
    final void goHome() {
        startActivity(new Intent(activity, HomepageActivity.class));
        activity.finish();
    }

    /**
     * Resets all five boxes after a failed check or a failed login. Each setChecked(false) reaches
     * the listeners with false, which they ignore.
     */
    final void clearChecks() {
        wechatTimelineBox.setChecked(false);
        wechatFriendBox.setChecked(false);
        renrenBox.setChecked(false);
        weiboBox.setChecked(false);
        qzoneBox.setChecked(false);
    }

    /**
     * Created with the fragment instance, before onViewCreated runs, so it already exists when the
     * unlogin listeners pass it to the platform managers.
     */
    IThirdLoginCallback loginCallback = new IThirdLoginCallback() {

        @Override
        public final void onLoginSuccess(String common) {
            new StringBuilder("mThirdLoginCallback : loginSuccess :: thirdPartyType = ").append(common);
            if (!TextUtils.isEmpty(common)) {
                if (common.equals("0")) {
                    activity.setResult(1);
                } else if (common.equals("2")) {
                    activity.setResult(4);
                } else if (common.equals("3")) {
                    activity.setResult(5);
                } else if (common.equals("1")) {
                    // The box is still checked here, because only failure, cancel or a missing app
                    // clears the checks.
                    if (wechatTimelineBox.isChecked()) {
                        // 微信朋友圈
                        activity.setResult(2);
                    } else {
                        // 微信好友
                        activity.setResult(3);
                    }
                }
            }
            activity.finish();
        }

        @Override
        public final void onLoginFailed() {
            Methods.showShortToast("登录失败");
            clearChecks();
        }

        @Override
        public final void onLoginCancel() {
            // Cancel is treated like failure, with a different toast, so the checkboxes again
            // return to their unchecked state.
            Methods.showShortToast("登录取消");
            clearChecks();
        }

    };

    @Override
    public final boolean onBackPressed() {
        if (isUnloginCase) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            goHome();
        }

        return true;
    }
}
