/*
 * Final publish step. The screen shows a thumbnail of the first chosen photo, offers Renren,
 * Weibo, WeChat and QQ sharing plus a recommend-to-group option, and queues the post. Each service
 * checkbox starts an authorize method or login flow, and its numbered callback classes write back
 * the matching *Authorized flag and checkbox state. The share click requires a ticked box, while
 * the queued job reads only the flags. Arguments are read in onCreate, views and listeners are
 * wired in onCreateView, and onResume registers the fragment as the activity's back handler.
 */
package com.meltavex.photo.android.ui.publisher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.ui.photo.MultiImageManager;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.RecyclingUtils;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import com.meltavex.photo.android.R;

public class ContentSharingFragment extends BaseFragment
{
    private TextView shareButton;

    private ImageView backButton;

    private ViewGroup rootView;

    /** 图片缩略图 */
    private AutoAttachRecyclingImageView photoThumbnail;

    private TextView skipButton;

    /**
     * Package-private, like the other fields without a modifier, because the numbered
     * ContentSharingFragment$ callback classes in this package read and write them directly.
     */
    CheckBox renrenCheckBox;

    CheckBox weiboCheckBox;

    CheckBox weixinCheckBox;

    CheckBox qqCheckBox;

    /**
     * Raw list of PhotoInfoModel, of which only index 0 is ever shown or shared. It is set from
     * arguments in onCreate and replaced by a matching preview result in onActivityResult.
     */
    ArrayList photoInfoList;

    MultiImageManager imageManager;

    /**
     * Each *Authorized flag becomes true only when its service's authorization path succeeds and
     * is cleared when its box is unticked. The share job reads these flags to decide which
     * services the request targets.
     */
    boolean renrenAuthorized;

    boolean weiboAuthorized;

    boolean weixinAuthorized;

    boolean qqAuthorized;

    /**
     * Receives the frame tag name in onCreateView; its text becomes the request's description.
     */
    StringBuffer description;

    /**
     * Built and shown once by ContentSharingFragment$2, together with guideView.
     */
    PopupWindow guidePopup;

    View guideView;

    CheckBox syncCheckBox;

    /**
     * Mirrored from syncCheckBox by ContentSharingFragment$23, also set by
     * ContentSharingFragment$14, and copied into mShouldRecommendToGroup.
     */
    boolean syncChecked;

    /**
     * ContentSharingFragment$14 makes this row visible for super group members.
     */
    ViewGroup syncContainer;

    public ContentSharingFragment()
    {
        int publishType = PublishConstant.PHOTO_PUBLISH_TYPE;
    }

    //----------------------------------------------------------------
    // 继承自BaseFragment，需要重写的一些方法
    //----------------------------------------------------------------

    /**
     * 继承自BaseFragment，需要重写的一些方法
     */
    @Override
    public final boolean onBackPressed()
    {
        // The back key goes through the back button's click listener, ContentSharingFragment$3,
        // which finishes the activity; returning true marks the key as handled.
        backButton.performClick();
        return true;
    }

    //----------------------------------------------------------------
    // Fragment生命周期函数
    //----------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Request code 1 is the code ContentSharingFragment$21 uses to open the photo preview.
            case 1 :
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    Bundle bundle = data.getExtras();

                    int selectedCount = bundle.getInt("selected_photo_count");
                    ArrayList imageList = bundle.getParcelableArrayList("photo_info_list");

                    // The returned list is adopted only when its size equals the reported selected
                    // count. For example, a count of 3 with 3 items replaces the list, while a
                    // count of 2 with 3 items keeps the old one.
                    if (selectedCount == imageList.size())
                    {
                        photoInfoList = imageList;
                        Methods.logWithCaller("now process is" + Methods.getCurrentProcessName(getActivity()));
                    }
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, photoInfoList, imageManager and description all stay null.
        // onCreateView creates description on demand, but the other two stay null.
        if (bundle != null)
        {
            photoInfoList = bundle.getParcelableArrayList("photo_info_list");
            bundle.getInt(PublishConstant.publishTypeKey);
            // A missing list becomes an empty one, so later size checks treat it as having no
            // photos.
            if (photoInfoList == null)
            {
                photoInfoList = new ArrayList();
            }
            imageManager = new MultiImageManager();
            description = new StringBuffer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so no layout parameters from the container are applied to the
        // root.
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_content_sharing, null);

        backButton = (ImageView)rootView.findViewById(R.id.back_iv);
        shareButton = (TextView)rootView.findViewById(R.id.share_tv);
        rootView.findViewById(R.id.sv);

        photoThumbnail = (AutoAttachRecyclingImageView)rootView.findViewById(R.id.photo_iv);
        skipButton = (TextView)rootView.findViewById(R.id.homepage_tv);

        renrenCheckBox = (CheckBox)rootView.findViewById(R.id.share_to_renren_checkbox);
        weiboCheckBox = (CheckBox)rootView.findViewById(R.id.share_to_weibo_checkbox);
        weixinCheckBox = (CheckBox)rootView.findViewById(R.id.share_to_wechat_circle_checkbox);
        qqCheckBox = (CheckBox)rootView.findViewById(R.id.share_to_qq_zone_checkbox);

        syncContainer = (ViewGroup) rootView.findViewById(R.id.layout_recommend_to_organization);
        syncCheckBox = (CheckBox) rootView.findViewById(R.id.recommend_to_organization_checkbox);
        backButton.setOnClickListener(new ContentSharingFragment$3(this));
        // The thumbnail is a 60 dp square loaded from the first photo's file path, with the same
        // placeholder used while loading and on error. With no photos it is hidden, and
        // ContentSharingFragment$21 then has nothing to preview.
        if (photoInfoList != null && photoInfoList.size() > 0)
        {
            int imageWidth = Methods.dpToPixels(60);
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setSize(imageWidth, imageWidth);
            loadOptions.placeholderResId = R.drawable.local_photo_placeholder;
            loadOptions.errorResId = R.drawable.local_photo_placeholder;
            photoThumbnail.setVisibility(View.VISIBLE);
            photoThumbnail.loadImage(RecyclingUtils.Scheme.FILE.wrap(((PhotoInfoModel)photoInfoList.get(0)).filePath),
                    loadOptions, null);
        }
        else
        {
            photoThumbnail.setVisibility(View.GONE);
        }

        // Each service checkbox listener starts that service's authorization when ticked and
        // clears its flag when unticked.
        renrenCheckBox.setOnCheckedChangeListener(new ContentSharingFragment$4(this));
        weiboCheckBox.setOnCheckedChangeListener(new ContentSharingFragment$5(this));
        weixinCheckBox.setOnCheckedChangeListener(new ContentSharingFragment$6(this));

        qqCheckBox.setOnCheckedChangeListener(new ContentSharingFragment$7(this));

        shareButton.setOnClickListener(new ContentSharingFragment$20(this));
        photoThumbnail.setOnClickListener(new ContentSharingFragment$21(this));
        //skip button
        skipButton.setOnClickListener(new ContentSharingFragment$22(this));

        syncCheckBox.setOnCheckedChangeListener(new ContentSharingFragment$23(this));
        Bundle bundle = this.getArguments();
        if (bundle != null)
        {
            String tagInfo = bundle.getString("photo_frame_tag_name");
            if (tagInfo != null && tagInfo.length() > 0)
            {
                if (description == null)
                {
                    description = new StringBuffer();
                }
                // The tag is appended to whatever description already holds, not assigned over it.
                description.append(tagInfo);
            }
        }
        // The cancelled-Weibo-login listener is registered only when the host is
        // ContentSharingActivity. Under any other host, nothing unticks the Weibo box on that
        // cancel.
        if(getActivity() instanceof ContentSharingActivity)
        {
            ContentSharingActivity contentActivity = (ContentSharingActivity)getActivity();
            contentActivity.setCancelLoginListener(new ContentSharingFragment$1(this));
        }
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Methods.logMessage("qbb", "PublisherFragment onDestroy");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // The fragment registers itself as the back handler on every resume, so onBackPressed
        // applies whenever this fragment is showing.
        Methods.logMessage("qbb", "onResume()");
        super.onResume();
        // 设置点击返回事件
        activity.setOnBackPressedListener(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    // 授权人人分享
    public final void authorizeRenren()
    {
        // The analytics event is logged on every call, before the login state is known. The flow
        // is chosen by case. A user not logged in uses ContentSharingFragment$19. With no Renren
        // session, ContentSharingFragment$10 is used. With a session but no bound Renren ID,
        // ContentSharingFragment$9 is used, and it binds the account. A bound ID equal to the
        // session user ID enables sharing at once. A different bound ID uses
        // ContentSharingFragment$8.
        HashMap<String, String> unLoginCountEvent = new HashMap<String, String>();
        unLoginCountEvent.put("未登录时点击", "人人");
        UmengStatistics.onEvent(ContentSharingFragment.this.getActivity(), "BD-2006", unLoginCountEvent);
        SettingManagerChannal settingManagerChannal = new SettingManagerChannal();
        if(settingManagerChannal.isHasLogin())
        {
            if (RenrenThirdManager.getInstance(this.getActivity()).isLoggedIn())
            {
                if (UserInfo.getInstance().hasRenrenId())
                {
                    if (UserInfo.getInstance().getRenrenId().equals(RenrenThirdManager.getInstance(this.getActivity()).getUserId()))
                    {
                        Methods.showShortToast("人人授权成功");
                        renrenAuthorized = true;
                    }
                    else
                    {
                        RenrenThirdManager.getInstance(this.getActivity()).login(new ContentSharingFragment$8(this), this.getActivity());
                    }
                }
                else
                {
                    RenrenThirdManager.getInstance(this.getActivity()).login(new ContentSharingFragment$9(this), this.getActivity());
                }
            }
            else
            {
                RenrenThirdManager.getInstance(this.getActivity()).login(new ContentSharingFragment$10(this), this.getActivity());
            }
        }
        else
        {
            RenrenThirdManager.getInstance(getActivity()).loginWithCallback(getActivity(), new ContentSharingFragment$19(this));
        }

    }

    // 授权微博
    final void authorizeWeibo()
    {

        // No login checks happen here. ContentSharingFragment$5 does them before calling, and
        // ContentSharingFragment$17 handles binding.
        WeiBoThirdManager.getInstance(this.getActivity()).authorize(this.getActivity(), new ContentSharingFragment$17(this));
    }

    // 授权微信
    public final void authorizeWeixin()
    {
        HashMap<String, String> unLoginCountEvent = new HashMap<String, String>();
        unLoginCountEvent.put("未登录时点击", "微信");
        UmengStatistics.onEvent(getActivity(), "BD-2006", unLoginCountEvent);
        if (WeixinThirdManager.getInstance().isWeixinInstalled())
        {
            if (new SettingManagerChannal().isHasLogin() == false)
            {
                ContentSharingFragment$12 iLoginCallback = new ContentSharingFragment$12(this);
                // Two WXEntryActivity classes from different packages are configured, and both get
                // the same ContentSharingFragment$12 callback before the auth request is sent.
                WXEntryActivity.bindingAccount = true;
                com.meltavex.photo.android.wxapi.WXEntryActivity.shareToThirdLogin = true;
                WXEntryActivity.setLoginCallback(iLoginCallback);
                com.meltavex.photo.android.wxapi.WXEntryActivity.setThirdLoginCallback(iLoginCallback);
                WeixinThirdManager.getInstance().sendAuthRequest();

            }
            else
            {
                if (!UserInfo.getInstance().hasWeixinId())
                {
                    // On the bind path, both entry-activity flags are cleared and
                    // ContentSharingFragment$13 is registered as the post-back that sends the bind
                    // request.
                    ContentSharingFragment$13 bindListener = new ContentSharingFragment$13(this);
                    WXEntryActivity.bindingAccount = false;
                    com.meltavex.photo.android.wxapi.WXEntryActivity.shareToThirdLogin = false;
                    com.meltavex.photo.android.wxapi.WXEntryActivity.setBindPostBackListener(bindListener);
                    WeixinThirdManager.getInstance().sendAuthRequest();
                }
                else
                {
                    // A user whose profile already holds a WeChat ID is enabled at once, with no
                    // WeChat request.
                    weixinAuthorized = true;
                    Methods.showShortToast("微信授权成功");
                }
            }
        }
        else
        {
            // Unticking calls ContentSharingFragment$6 with false. The flag is then cleared, and a
            // toast explains that WeChat is not installed.
            weixinCheckBox.setChecked(false);
            weixinAuthorized = false;
            Methods.showToastResource(R.string.no_install_wechat_client);
        }
    }

}
