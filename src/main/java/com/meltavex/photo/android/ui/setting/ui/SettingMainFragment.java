/*
 * Settings screen that shows the user's avatar, name and description, and routes each settings row
 * to its own screen or dialog through one click handler. It measures the app's cache and files
 * directories on a background thread started in onResume and stopped in onPause. The thread stores
 * a formatted size string and signals a main-looper handler, which shows the string and resets the
 * thread state. Clearing the cache runs an AsyncTask that deletes the same four directories and
 * then starts a new measurement. A broadcast receiver, registered with the profile refresh,
 * fetches a URL and shows a result dialog based on the response code.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.login.UnLoginFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.setting.SetIpFragment;
import com.meltavex.photo.android.ui.setting.view.SettingRelateInsTerminalDialog;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.RecyclingImageLoader;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.view.RenrenConceptDialog;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;

import java.io.File;
import java.text.DecimalFormat;

public class SettingMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set to true after a cache clear finishes; nothing in this class resets it or reads it.
     */
    public static boolean sClearedFlag = false;
    private RoundedImageView avatarView; // 头像
    private TextView nameText; // 名字
    private TextView descriptionText; // 签名
    private RelativeLayout editProfileItem; // 完善个人资料
    private TextView modifyPwdItem; // 修改密码

    private TextView picSaveItem; // 图片保存
    private TextView msgPushItem; // 消息推送
    private TextView picTypeItem; // 图片上传类型
    private TextView setIpItem;// ip设置
    private TextView bindThirdItem; // 绑定第三方设置
    private View accountSafetyView;// 账号安全

    private TextView aboutItem; // 退出登录
    private RelativeLayout clearCacheItem; // 清除缓存
    private TextView abortItem; // 投诉与建议
    private TextView relateInsItem; // 关联Ins
    private View commentPublisherItem; // 评论发表器

    TextView cacheSizeText; // cache值显示
    private UserInfo userInfo;
    /**
     * The confirmation dialog currently showing, for either clearing the cache or logging off; it
     * is dismissed before being replaced and again in onStop.
     */
    private Dialog mDialog;

    // 获取cacheSize线程管理
    private boolean cacheThreadRunning = false;
    /**
     * A Thread can only be started once, so stopCacheSizeThread drops this reference and the next
     * start builds a new one.
     */
    private GetCacheSizeThread cacheSizeThread = null;
    /**
     * Captured once in onCreate; the external directories can be null when shared storage is
     * unavailable, and every user of them checks for null.
     */
    File cacheDir;
    File externalCacheDir;
    File filesDir;
    File externalFilesDir;
    /**
     * Written by the measuring thread and read on the main thread only after that thread has
     * posted its message, so the handler sees the finished value.
     */
    String cacheSizeSummary;

    /**
     * Bound to the main looper, so a message sent from the measuring thread updates the TextView
     * on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // cache size has been computed
                case R.id.id_refresh_cache_size_text:
                    cacheSizeText.setText("" + cacheSizeSummary);
                    // Clears the running flag and the thread reference so the next onResume or
                    // cache clear can measure again.
                    stopCacheSizeThread();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Recursively adds up the lengths of regular files under a directory; for example, a 100-byte
     * file next to a subfolder holding a 200-byte file gives 300. Directory entries add nothing
     * themselves.
     */
    private static long getFileSize(File file) {
        long size = 0;
        if (file != null) {
            try {
                File flist[] = file.listFiles();
                // listFiles returns null for a non-directory or on an I/O error, so that level
                // counts as zero.
                if (flist != null) {
                    for (int i = 0; i < flist.length; i++) {
                        if (flist[i].isDirectory()) {
                            size = size + getFileSize(flist[i]);
                        } else {
                            size = size + flist[i].length();
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * return cache path size
     */
    public static long getPathSize(String path) {
        long cache = 0;
        File file;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path.trim());
            if (null != file && file.exists())
                if (file.isDirectory()) {
                    cache = getFileSize(file);
                } else if (file.isFile()) {
                    cache = file.length();
                }

        }

        return cache;
    }

    /**
     * Handles the "action.relate.instagram" broadcast by sending a raw request to the URL in its
     * "url" extra and choosing a dialog mode from the numeric "code" field.
     */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("url");
            ServiceProvider.sendRawRequest(url, new INetResponse() {

                @Override
                public void onResponse(INetRequest request, JsonValue jsonValue) {
                    // Responses that are not JSON objects are ignored and show no dialog.
                    if (jsonValue instanceof JsonObject) {
                        jsonValue.toJsonString();
                        int code = (int) ((JsonObject) jsonValue).getNum("code");
                        // Code 0 shows the dialog in mode 3, code 1 shows nothing, and any other
                        // code shows mode 4.
                        if (code == 0) {
                            // The dialog is posted through runOnUiThread so it is built and shown
                            // on the main thread.
                            mActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    new SettingRelateInsTerminalDialog(mActivity, 3).show();
                                }
                            });

                        } else if (code != 1) {
                            mActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    new SettingRelateInsTerminalDialog(mActivity, 4).show();
                                }
                            });
                        }
                    }
                }
            });
        }

    };

    /**
     * Loads the 120x120 head-icon variant of the user's head URL, decoded at the header dimension
     * with a placeholder, and fills in the name and description from UserInfo. It then registers
     * the Instagram receiver.
     */
    private void refreshUserInfo() {
        LoadOptions options = new LoadOptions();
        int dp60 = getResources().getDimensionPixelSize(R.dimen.header_profile_due);
        options.setSize(dp60, dp60);
        options.placeholderResId = R.drawable.user_head120;
        avatarView.loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(
                NewsfeedImageHelper$PhotoType.HEAD_ICON_120_120, userInfo.getHeadUrl()), options, null);
        nameText.setText(userInfo.getName());
        descriptionText.setText(userInfo.getDescription());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.relate.instagram");
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(userInfoReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(userInfoReceiver, filter);
        }
    }

    /**
     * Adds the cache directories and the files directories together. Each external directory is
     * counted only when external storage is mounted and both directories of that pair are
     * non-null; otherwise only the internal directory is counted.
     */
    private class GetCacheSizeThread extends Thread {

        public void run() {
            long cache = 0;
            String path, fPath;
            String fOtherPath;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && cacheDir != null && externalCacheDir != null) {
                path = cacheDir.getAbsolutePath() + "/";
                fPath = externalCacheDir.getAbsolutePath() + "/";
                cache = getPathSize(path) + getPathSize(fPath);
            } else if (cacheDir != null) {
                path = cacheDir.getAbsolutePath() + "/";
                cache = getPathSize(path);
            }
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && filesDir != null && externalFilesDir != null) {
                path = filesDir.getAbsolutePath() + "/";
                fOtherPath = externalFilesDir.getAbsolutePath() + "/";
                cache = cache + getPathSize(path) + getPathSize(fOtherPath);
            } else if (filesDir != null) {
                path = filesDir.getAbsolutePath() + "/";
                cache = cache + getPathSize(path);
            }
            // Values under 1024 bytes, including zero, display as "0M". Otherwise the unit is the
            // largest of K, M or G that keeps the value at least 1, formatted with two decimals.
            // For example, 1536 bytes gives "1.50K" and 5242880 bytes gives "5.00M".
            if (cache == 0) {
                cacheSizeSummary = "0M";
            } else {
                DecimalFormat df = new DecimalFormat("#.00");
                if (cache < 1024) {
                    cacheSizeSummary = "0M";
                } else if (cache < 1024 * 1024) {
                    cacheSizeSummary = df.format((double) cache / 1024) + "K";
                } else if (cache < 1024 * 1024 * 1024) {
                    cacheSizeSummary = df.format((double) cache / (1024 * 1024)) + "M";
                } else {
                    cacheSizeSummary = df.format((double) cache / (1024 * 1024 * 1024)) + "G";
                }
            }
            // The empty message carries only the refresh id; the handler reads the result from
            // cacheSizeSummary.
            if (handler != null) {
                handler.sendEmptyMessage(R.id.id_refresh_cache_size_text);
            }
        }

    }

    /**
     * The running flag also blocks restarting a thread that has already finished but has not yet
     * been reset by the handler. Starting a finished Thread again would throw
     * IllegalThreadStateException.
     */
    final void startCacheSizeThread() {
        if (cacheSizeThread == null) {
            cacheSizeThread = new GetCacheSizeThread();
        }
        if (!cacheSizeThread.isAlive() && !cacheThreadRunning) {
            cacheSizeThread.start();
            cacheThreadRunning = true;
        }
    }

    /**
     * Interrupts a live thread, but getFileSize never checks the interrupt flag, so an interrupted
     * walk still runs to its end.
     */
    final void stopCacheSizeThread() {
        if (cacheSizeThread != null) {
            if (cacheSizeThread.isAlive()) {
                cacheSizeThread.interrupt();
            }
            cacheSizeThread = null;
        }
        cacheThreadRunning = false;
    }

    /**
     * Deletes the cache and files directories off the main thread; the progress dialog passed in
     * stays up until the deletion returns.
     */
    class ClearPicDaoAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;

        public ClearPicDaoAsyncTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Methods.deleteRecursively(cacheDir);
            Methods.deleteRecursively(externalCacheDir);
            Methods.deleteRecursively(filesDir);
            Methods.deleteRecursively(externalFilesDir);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            startCacheSizeThread();

            sClearedFlag = true;
            RecyclingImageLoader.clearMemoryCache();
            Methods.showToast("缓存已清除", false);
        }
    }

    /**
     * Resolves the four directories once per fragment instance, so the measuring thread and the
     * clear task use the same paths.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        userInfo = UserInfo.getInstance();
        cacheDir = AppInfo.getApplicationContext().getCacheDir();
        externalCacheDir = AppInfo.getApplicationContext().getExternalCacheDir();
        filesDir = AppInfo.getContext().getFilesDir();
        externalFilesDir = AppInfo.getContext().getExternalFilesDir(null);
    }

    /**
     * Inflates the layout without a parent, looks up every row and attaches this fragment as the
     * click listener of each one. The account safety row is hidden after a third-party login, and
     * the IP row is always hidden here but keeps its listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        mContentView = inflater.inflate(R.layout.fragment_setting_main, null);
        initTitleBar();
        setTitle("设置");

        accountSafetyView = mContentView.findViewById(R.id.account_safety_item);
        commentPublisherItem = mContentView.findViewById(R.id.comment_publisher_item);
        if(SettingManager.getInstance().isThirdHasLogin()) {
            accountSafetyView.setVisibility(View.GONE);
        }
        avatarView = (RoundedImageView) mContentView.findViewById(R.id.user_head);
        avatarView.requestFocus();
        nameText = (TextView) mContentView.findViewById(R.id.user_name);
        descriptionText = (TextView) mContentView.findViewById(R.id.user_description);
        editProfileItem = (RelativeLayout) mContentView.findViewById(R.id.edit_profile_item);
        modifyPwdItem = (TextView) mContentView.findViewById(R.id.modify_pwd_item);
        aboutItem = (TextView) mContentView.findViewById(R.id.logoff_item);
        clearCacheItem = (RelativeLayout) mContentView.findViewById(R.id.clear_cache_item);
        cacheSizeText = (TextView) mContentView.findViewById(R.id.cache_size_text);
        setIpItem = (TextView) mContentView.findViewById(R.id.setIp);
        setIpItem.setVisibility(View.GONE);
        picTypeItem = (TextView) mContentView.findViewById(R.id.pic_upload_type);

        abortItem = (TextView) mContentView.findViewById(R.id.advice_item);
        relateInsItem = (TextView) mContentView.findViewById(R.id.relate_ins);
        picSaveItem = (TextView) mContentView.findViewById(R.id.setting_save_pics);
        msgPushItem = (TextView) mContentView.findViewById(R.id.setting_msg_push);
        bindThirdItem = (TextView) mContentView.findViewById(R.id.setting_bind_renren_weibo);

        // Fills the profile header before the first resume, which calls refreshUserInfo again.
        refreshUserInfo();

        editProfileItem.setOnClickListener(this);
        modifyPwdItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        picTypeItem.setOnClickListener(this);
        setIpItem.setOnClickListener(this);
        abortItem.setOnClickListener(this);
        relateInsItem.setOnClickListener(this);
        picSaveItem.setOnClickListener(this);
        msgPushItem.setOnClickListener(this);
        bindThirdItem.setOnClickListener(this);
        commentPublisherItem.setOnClickListener(this);
        return mContentView;
    }

    /**
     * Dispatches on the clicked view's id. Most rows open a fragment inside TerminalActivity, the
     * Instagram row opens the relate dialog in mode 1, and unknown ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache_item:
                // Dismisses any earlier confirmation so that only one stays on screen.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // The negative button carries the OK label and starts the clear; the positive
                // button, labeled cancel, only closes the dialog.
                mDialog = new RenrenConceptDialog$Builder(mActivity).setMessageId(R.string.setting_clear_cache)
                        .setNegativeButtonId(R.string.ok, new View.OnClickListener() {
                            public void onClick(View v) {
                                ProgressDialog progressDialog = new ProgressDialog(mActivity);
                                progressDialog.setMessage(AppInfo.getContext().getResources()
                                        .getString(R.string.setting_clear_cache_begin));
                                progressDialog.show();
                                // A progress dialog is shown first and handed to the task, which
                                // dismisses it in onPostExecute.
                                new ClearPicDaoAsyncTask(progressDialog).execute((Void) null);
                            }
                        }).setPositiveButtonId(R.string.cancel, new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        }).create();

                mDialog.show();
                break;
            case R.id.edit_profile_item:
                TerminalActivity.start(getActivity(), SettingEditProfileFragment.class, null);
                break;
            case R.id.pic_upload_type:
                TerminalActivity.start(getActivity(), SettingUploadPicTypeFragment.class, null);
                break;
            case R.id.modify_pwd_item:
                TerminalActivity.start(getActivity(), SettingModifyPwdFragment.class, null);
                break;
            case R.id.advice_item:
                TerminalActivity.start(getActivity(), SettingAbortFragment.class, null);
                break;
            case R.id.relate_ins:
                new SettingRelateInsTerminalDialog(mActivity, 1).show();
                break;
            case R.id.setting_save_pics:
                TerminalActivity.start(getActivity(), SettingPicSaveFragment.class, null);
                break;
            case R.id.setting_msg_push:
                TerminalActivity.start(getActivity(), SettingMsgPushFragment.class, null);
                break;
            case R.id.setting_bind_renren_weibo:
                TerminalActivity.start(getActivity(), SettingBindRenrenAndWeiboFragment.class, null);
                break;
            case R.id.comment_publisher_item:
                Bundle bundle = new Bundle();
                // Tells the target screen not to pop up the comment publisher and to hide it.
                bundle.putBoolean("arg_is_popup_comment_publisher", false);
                bundle.putBoolean("arg_hide_comment_publisher", true);
                CommentPublisherActivity.launch(this.mActivity, SettingLikesTerminalFragment.class, bundle);
                break;
            case R.id.logoff_item:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // The OK button, again on the negative slot, logs out. It shows a toast, opens the
                // logged-out screen, shuts down talk, logs the user out and then clears the Weibo
                // third-party state.
                mDialog = new RenrenConceptDialog$Builder(mActivity).setMessageId(R.string.logout).setNegativeButtonId(R.string.ok, new View.OnClickListener() {
                    public void onClick(View v) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Methods.showShortToast(getResources().getString(R.string.logout_success));
                                TerminalActivity.start(getActivity(), UnLoginFragment.class, null);
                                UserInfo.getInstance().shutdownTalk();
                                UserInfo.getInstance().logout(getActivity());
                                // 第三方解除登录状态
                                WeiBoThirdManager.getInstance(getActivity()).clearState();
                            }
                        });
                    }
                }).setPositiveButtonId(R.string.cancel, new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                }).create();
                mDialog.show();
                break;
            case R.id.setIp:
                TerminalActivity.start(getActivity(), SetIpFragment.class, null);
                break;
            default:
                break;
        }
    }


    /**
     * Unregisters the receiver that refreshUserInfo registered on the host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userInfoReceiver != null) {
            mActivity.unregisterReceiver(userInfoReceiver);
        }
    }

    /**
     * Stops the size measurement before the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        stopCacheSizeThread();
        super.onPause();
    }

    /**
     * Refreshes the profile, in case it was edited on another screen, and starts a new size
     * measurement.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        startCacheSizeThread();
    }

    /**
     * Dismisses any open confirmation dialog so it does not stay attached to the activity after
     * the screen stops.
     */
    @Override
    public void onStop() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onStop();
    }

}
