/*
 * Shows which third-party accounts (Renren, Weibo, QQ, Weixin) and which phone number are bound to
 * the current user, and lets the user bind or unbind each one. The UserInfo singleton is the
 * shared state: refreshBindStatus reads it to paint each row, and the toggle methods call
 * ServiceProvider, write the new id back to UserInfo only after a successful response, then
 * repaint that row on the UI thread and log a statistics event. onCreate asks the server for fresh
 * binding data, onCreateView wires each row and its button to onClick, and onStart paints whatever
 * UserInfo already holds.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreno.rennsdk.RennClient;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.setting.ui.bindphone.BindPhoneNumActivity;
import com.meltavex.photo.android.ui.setting.ui.bindphone.BindPostBackListener;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.RenrenConceptDialog;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;

public class SettingBindRenrenAndWeiboFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Whole rows. Tapping a row does the same as tapping its button; see onClick.
     */
    private RelativeLayout renrenRow;
    private RelativeLayout weiboRow;
    private RelativeLayout phoneRow;
    private RelativeLayout qqRow;
    private RelativeLayout weixinRow;

    /**
     * Status icons, switched between checked and unchecked drawables by the show methods.
     */
    private ImageView renrenIcon;
    private ImageView weiboIcon;
    private ImageView qqIcon;
    private ImageView weixinIcon;

    /**
     * Action labels. Their text, background and text color switch between the bound and unbound
     * look.
     */
    private TextView renrenButton;
    private TextView weiboButton;
    private TextView phoneButton;
    private TextView qqButton;
    private TextView weixinButton;

    /**
     * phoneNumberText shows the masked number while a phone is bound and is emptied otherwise.
     */
    private ImageView phoneIcon;
    private TextView phoneNumberText;

    /**
     * Event maps passed to UmengStatistics. Every put into unbindStats uses one fixed key, and the
     * same holds for bindStats, so each map keeps a single entry whose value is overwritten on
     * each event. For example, binding QQ and then Weibo leaves only the Weibo value in bindStats.
     */
    HashMap unbindStats = new HashMap();
    HashMap bindStats = new HashMap();

    /**
     * Repaints all five rows from the cached UserInfo flags. It touches the views, so it must run
     * on the UI thread after onCreateView has assigned them. Each platform row uses its own
     * bound/unbound method pair. The phone bound case is written inline because it also fills in
     * the number.
     */
    final void refreshBindStatus() {
        UserInfo userInfo = UserInfo.getInstance();
        if (userInfo.hasRenrenId()) {
            showRenrenBound();
        } else {
            showRenrenUnbound();
        }

        if (userInfo.hasSinaId()) {
            showWeiboBound();
        } else {
            showWeiboUnbound();
        }

        if (userInfo.hasPhone()) {
            phoneIcon.setImageResource(R.drawable.icon_mb_phone_check);
            phoneButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mb_button_selector));
            phoneButton.setTextColor(mActivity.getResources().getColor(R.color.mb_link_button));
            phoneButton.setText(R.string.setting_bind_button_unscribe);
            // Masking keeps characters 0-1 and everything from index 7 on. An 11-character number
            // therefore shows two characters, five stars, then its last four. A stored phone
            // shorter than 7 characters would make substring throw.
            String phone = UserInfo.getInstance().getPhone();
            // Only the first two and the last digits of the number are shown
            phoneNumberText.setText(mActivity.getResources().getString(R.string.setting_bind_phone_head) + phone.substring(0, 2) + "*****" + phone.substring(7));
        } else {
            showPhoneUnbound();
        }

        if (userInfo.hasQqId()) {
            showQqBound();
        } else {
            showQqUnbound();
        }
        
        if (userInfo.hasWeixinId()) {
            showWeixinBound();
        } else {
            showWeixinUnbound();
        }
    }

    /**
     * This is the unbound look shared by the platform rows: the bind label, the unselected
     * background, the describe color and the unchecked icon. Each matching bound method sets the
     * unbind label, the selector background, the link color and the checked icon. Keep each pair
     * in step when changing the style.
     */
    final void showRenrenUnbound() {
        renrenButton.setText("绑定");
        renrenButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mb_button_unselect));
        renrenButton.setTextColor(mActivity.getResources().getColor(R.color.mb_describe));
        renrenIcon.setImageResource(R.drawable.icon_mb_renren_uncheck);
    }

    final void showRenrenBound() {
        renrenButton.setText("解绑");
        renrenButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mb_button_selector));
        renrenButton.setTextColor(mActivity.getResources().getColor(R.color.mb_link_button));
        renrenIcon.setImageResource(R.drawable.icon_mb_renren_check);
    }

    final void showWeiboUnbound() {
        weiboButton.setText("绑定");
        weiboButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mb_button_unselect));
        weiboButton.setTextColor(mActivity.getResources().getColor(R.color.mb_describe));
        weiboIcon.setImageResource(R.drawable.icon_mb_sina_uncheck);
    }

    final void showWeiboBound() {
        weiboButton.setText("解绑");
        weiboButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mb_button_selector));
        weiboButton.setTextColor(mActivity.getResources().getColor(R.color.mb_link_button));
        weiboIcon.setImageResource(R.drawable.icon_mb_sina_check);
    }

    /**
     * Unlike the platform rows, the phone label comes from a string resource. The number text is
     * emptied so no stale masked number stays on screen.
     */
    final void showPhoneUnbound() {
        phoneIcon.setImageResource(R.drawable.icon_mb_phone_uncheck);
        phoneButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mb_button_unselect));
        phoneButton.setTextColor(mActivity.getResources().getColor(R.color.mb_describe));
        phoneButton.setText(R.string.setting_bind_button_bind);
        phoneNumberText.setText("");
    }


    final void showQqUnbound() {
        qqButton.setText("绑定");
        qqButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mb_button_unselect));
        qqButton.setTextColor(mActivity.getResources().getColor(R.color.mb_describe));
        qqIcon.setImageResource(R.drawable.icon_mb_qq_uncheck);
    }

    final void showQqBound() {
        qqButton.setText("解绑");
        qqButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mb_button_selector));
        qqButton.setTextColor(mActivity.getResources().getColor(R.color.mb_link_button));
        qqIcon.setImageResource(R.drawable.icon_mb_qq_check);
    }


    final void showWeixinUnbound() {
        weixinButton.setText("绑定");
        weixinButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mb_button_unselect));
        weixinButton.setTextColor(mActivity.getResources().getColor(R.color.mb_describe));
        weixinIcon.setImageResource(R.drawable.icon_mb_wx_uncheck);
    }

    final void showWeixinBound() {
        weixinButton.setText("解绑");
        weixinButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.mb_button_selector));
        weixinButton.setTextColor(mActivity.getResources().getColor(R.color.mb_link_button));
        weixinIcon.setImageResource(R.drawable.icon_mb_wx_check);
    }

    /**
     * Unbinds QQ when UserInfo holds a QQ id. Otherwise it runs the QQ login flow and binds the
     * returned openid and token. Unbinding clears the stored id by writing an empty string through
     * bindQqId.
     */
    private void toggleQqBinding() {
        if (UserInfo.getInstance().hasQqId()) {
            ServiceProvider.unbindQq(UserInfo.getInstance().getQqId(), new INetResponse() {
                @Override
                public final void onResponse(INetRequest request, JsonValue response) {
                    // The cached id and the row change only when handleResponseWithToast accepts
                    // the response; otherwise nothing local changes.
                    if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
                        UserInfo.getInstance().bindQqId("", mActivity);
                        Methods.showShortToast("解绑成功");
                        // The statistics call and the view update are posted with runOnUiThread,
                        // so they reach the main thread whichever thread delivers the response.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                unbindStats.put("解绑", "QQ");
                                UmengStatistics.onEvent(mActivity, "AD-3008", unbindStats);
                                showQqUnbound();

                            }
                        });
                    }
                }
            });

        } else {
            // The result of getInstance is discarded here and before each later static call. It is
            // used only for whatever setup it performs before isSupported, loginWithListener and
            // the getters run.
            TencentThirdManager.getInstance(getActivity());
            boolean isSupportLogin = TencentThirdManager.isSupported();
            // When QQ login is not supported, only an upgrade notice is shown and no request is
            // made.
            if (!isSupportLogin) {
                Methods.showShortToast(getActivity().getString(R.string.qq3_upgrade_notice));
            } else {
            	TencentThirdManager.getInstance(getActivity());
                TencentThirdManager.loginWithListener(new IUiListener() {
                    // An error or a cancel ends the flow with a toast, and nothing is sent to the
                    // server.
                    @Override
                    public void onError(UiError error) {
                        Methods.showShortToast("授权失败");
                    }

                    @Override
                    public void onComplete(Object result) {
                    	TencentThirdManager.getInstance(getActivity());
                        // The openid and the access token from the finished login are sent to the
                        // server together in bindQq.
                        String openid = TencentThirdManager.getTencent().getOpenId();
                        TencentThirdManager.getInstance(getActivity());
                        String token = TencentThirdManager.getTencent().getAccessToken();
                        ServiceProvider.bindQq(openid, token, new INetResponse() {
                        	@Override
                            public final void onResponse(INetRequest request, JsonValue response) {

                                if(ServiceError.handleResponseWithToast((JsonObject) response, true)) {

                                    UserInfo userInfo = UserInfo.getInstance();
                                    TencentThirdManager.getInstance(mActivity);
                                    // The id stored locally comes from
                                    // TencentThirdManager.getOpenId, not from the openid variable
                                    // read above.
                                    userInfo.bindQqId(TencentThirdManager.getOpenId(), mActivity);
                                    Methods.showShortToast("绑定QQ账号成功");

                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            bindStats.put("绑定", "QQ");
                                            UmengStatistics.onEvent(mActivity, "AD-3007", bindStats);
                                            showQqBound();
                                        }
                                    });
                                }
                            }
                        });
                    }
                    @Override
                    public void onCancel() {
                        Methods.showShortToast("操作已取消");
                    }
                });
            }
        }
    }



    /**
     * Unbinding mirrors the QQ path. Binding takes two asynchronous steps: the auth request goes
     * out through WeixinThirdManager, and the server bind call waits until the registered
     * BindPostBackListener fires.
     */
    private void toggleWeixinBinding() {
        if (UserInfo.getInstance().hasWeixinId()) {
            ServiceProvider.unbindWeixin(UserInfo.getInstance().getWeixinId(), new INetResponse() {
                @Override
                public final void onResponse(INetRequest request, JsonValue response) {
                    if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
                        UserInfo.getInstance().bindWeixinId("", mActivity);
                        Methods.showShortToast("解绑成功");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                unbindStats.put("解绑", "微信");
                                UmengStatistics.onEvent(mActivity, "AD-3008", unbindStats);
                                showWeixinUnbound();
                            }
                        });
                    }
                }
            });

        } else {
            WeixinThirdManager.getInstance();
            // If the Weixin app is not installed, the flow stops at a notice.
            if (!WeixinThirdManager.isWeixinInstalled()) {
                Methods.showShortToast(getActivity().getString(R.string.weixin_notice2));
            } else {
                // Two static flags are cleared, one on each WXEntryActivity class, before the
                // listener is set. Both are static, so a value left by an earlier flow would
                // persist until it is reset here.
                WXEntryActivity.bindingAccount = false;
                com.meltavex.photo.android.wxapi.WXEntryActivity.shareToThirdLogin = false;
                // The listener is registered before sendAuthRequest so it is in place when the
                // post-back arrives. It reads the openid and token from SettingManager only at
                // post-back time. After a successful bind, the same openid is stored in UserInfo.
                com.meltavex.photo.android.wxapi.WXEntryActivity.setBindPostBackListener(new BindPostBackListener() {
                    @Override
                    public final void onPostBack() {
                        ServiceProvider.bindWeixin(SettingManager.getInstance().getWxOpenid(),
                                SettingManager.getInstance().getWxToken(),
                                new INetResponse() {
                                    @Override
                                    public final void onResponse(INetRequest request, JsonValue response) {
                                        if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
                                            UserInfo.getInstance().bindWeixinId(SettingManager.getInstance().getWxOpenid(), mActivity);
                                            Methods.showShortToast("绑定微信账号成功");
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    bindStats.put("绑定", "微信");
                                                    UmengStatistics.onEvent(mActivity, "AD-3007", bindStats);
                                                    showWeixinBound();
                                                }
                                            });
                                        }
                                    }
                                });
                    }
                });
                WeixinThirdManager.getInstance();
                // sendAuthRequest is the last step here; everything after it happens inside the
                // post-back listener.
                WeixinThirdManager.sendAuthRequest();
            }
        }
    }

    /**
     * Unbinds Renren when an id is cached. Otherwise it logs in through RenrenThirdManager and
     * binds the logged-in user once onLoginSuccess fires.
     */
    private void toggleRenrenBinding() {
        if (UserInfo.getInstance().hasRenrenId()) {
            ServiceProvider.unbindRenren(UserInfo.getInstance().getRenrenId(), new INetResponse() {
                @Override
                public final void onResponse(INetRequest request, JsonValue response) {
                    if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
                        UserInfo.getInstance().bindRenrenId("", mActivity);
                        Methods.showShortToast("解绑成功");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                unbindStats.put("解绑", "人人");
                                UmengStatistics.onEvent(mActivity, "AD-3008", unbindStats);
                                showRenrenUnbound();
                            }
                        });

                    }
                }
            });

        } else {
            RenrenThirdManager.getInstance(getActivity());
            RenrenThirdManager.login(new RennClient.LoginListener() {
                @Override
                public void onLoginSuccess() {
                	RenrenThirdManager.getInstance(getActivity());
                    // getUserId supplies the id sent to the server.
                    ServiceProvider.bindRenren(RenrenThirdManager.getUserId(), new INetResponse() {
                        @Override
                        public final void onResponse(INetRequest request, JsonValue response) {
                            if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
                                UserInfo userInfo = UserInfo.getInstance();
                                RenrenThirdManager.getInstance(mActivity);
                                // The stored id is the RennClient uid, turned into a String by
                                // concatenation with an empty string, so a numeric uid becomes its
                                // decimal text.
                                userInfo.bindRenrenId("" + RenrenThirdManager.getClient().getUid(), mActivity);
                                Methods.showShortToast("绑定人人账号成功");
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        bindStats.put("绑定", "人人");
                                        UmengStatistics.onEvent(mActivity, "AD-3007", bindStats);
                                        showRenrenBound();
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onLoginCanceled() {
                    // A cancelled login only shows a toast and leaves the binding and the row
                    // unchanged.
                    Methods.showShortToast("操作已取消");
                }
            }, getActivity());
        }
    }

    /**
     * Unbinds Weibo when a Sina id is cached. Otherwise it authorizes through WeiBoThirdManager
     * and binds the returned uid and token.
     */
    private void toggleWeiboBinding() {
        if (UserInfo.getInstance().hasSinaId()) {
            ServiceProvider.unbindWeibo(UserInfo.getInstance().getSinaId(), new INetResponse() {
                @Override
                public final void onResponse(INetRequest request, JsonValue response) {
                    if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
                        UserInfo.getInstance().bindSinaId("", mActivity);
                        Methods.showShortToast("解绑成功");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                unbindStats.put("解绑", "微博");
                                UmengStatistics.onEvent(mActivity, "AD-3008", unbindStats);
                                showWeiboUnbound();
                            }
                        });
                    }
                }
            });
        } else {
        	WeiBoThirdManager.getInstance(getActivity()).authorize(getActivity(), new WeiBoThirdManager.ExtendsAuthListener() {
                @Override
                public void onComplete(Bundle values) {
                    String uid = WeiBoThirdManager.getInstance(getActivity()).getUid();
                    String token = WeiBoThirdManager.getInstance(getActivity()).getToken();
                    ServiceProvider.bindWeibo(uid, token, new INetResponse() {
                        @Override
                        public final void onResponse(INetRequest request, JsonValue response) {
                            if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
                                // Unlike the other bind paths, the UserInfo write and the toast
                                // also run inside the posted Runnable, together with the repaint.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserInfo.getInstance().bindSinaId(WeiBoThirdManager.getInstance(mActivity).getUid(), mActivity);
                                        Methods.showShortToast("绑定微博账号成功");
                                        showWeiboBound();
                                        // The uid stored above is read from the manager before
                                        // this revoke call. After this, the manager's access token
                                        // is revoked, while the binding stays recorded on the
                                        // server and in UserInfo.
                                        WeiBoThirdManager.getInstance(mActivity).revokeAccessToken();
                                        bindStats.put("绑定", "微博");
                                        UmengStatistics.onEvent(mActivity, "AD-3007", bindStats);

                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {
                    Methods.showShortToast("取消授权");
                }

                @Override
                public void onAuthFailure() {
                }
            });
            
        }
    }

    /**
     * A bound phone is unbound directly only when all four third-party ids are exactly empty
     * strings. A null id fails the equals check and counts as still bound, which leads to the
     * confirmation dialog. An unbound phone opens BindPhoneNumActivity instead, and its row is
     * repainted by onStart when the fragment starts again.
     */
    private void togglePhoneBinding() {
        if (UserInfo.getInstance().hasPhone()) {
            
            if("".equals(UserInfo.getInstance().getQqId())
            		&& "".equals(UserInfo.getInstance().getSinaId())
            		&& "".equals(UserInfo.getInstance().getWeixinId())
            		&& "".equals(UserInfo.getInstance().getRenrenId())) {
            	 // On the direct path, no dialog is shown. On success, UserInfo's phone is
            	 // cleared, a toast is shown and the row is repainted on the UI thread.
            	 ServiceProvider.unbindPhone(new INetResponse() {
                     @Override
                     public final void onResponse(INetRequest request, JsonValue response) {
                         if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
                             UserInfo.getInstance().bindPhone("",mActivity);
                             Methods.showShortToast("解绑成功");
                             mActivity.runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     unbindStats.put("解绑", "手机号");
                                     UmengStatistics.onEvent(mActivity, "AD-3008", unbindStats);
                                     showPhoneUnbound();
                                 }
                             });
                         }
                     }
                 });
            } else {
            	// Other accounts are still bound, so ask before unbinding the phone
            	if (conceptDialog == null) {
                    // The dialog is built once and cached in conceptDialog, so later taps reuse
                    // the same instance and listeners. The positive button only dismisses it. The
                    // negative button dismisses it and sends the unbind request, then updates
                    // UserInfo and the row on success.
                    conceptDialog = new RenrenConceptDialog$Builder(getActivity()).setMessageId(R.string.settingactivity_cancel2)
                            .setPositiveButtonId(R.string.settingactivity_cancel_ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    conceptDialog.dismiss();
                                }
                            })
                            .setNegativeButtonId(R.string.setting_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    conceptDialog.dismiss();
                                    ServiceProvider.unbindPhone(new INetResponse() {
                                        @Override
                                        public final void onResponse(INetRequest request, JsonValue response) {
                                            if (ServiceError.handleResponseWithToast((JsonObject) response, true)) {
                                                UserInfo.getInstance().bindPhone("",mActivity);
                                                Methods.showShortToast("解绑成功");
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        bindStats.put("绑定", "手机号");
                                                        UmengStatistics.onEvent(mActivity, "AD-3007", bindStats);
                                                        showPhoneUnbound();
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }).create();
                }
                conceptDialog.show();
            }
        } else {
            BindPhoneNumActivity.launch(mActivity);
        }
    }

    /**
     * The confirmation dialog for unbinding the phone while other accounts are still bound. It
     * stays null until the first time it is needed.
     */
    RenrenConceptDialog conceptDialog;

    @Override
    public void onClick(View v) {
        // Each platform has two ids, its button and its whole row, and both route to the same
        // toggle. Any other id falls to the default case and does nothing.
        switch (v.getId()) {
            case R.id.TextView_bind_renren:
            case R.id.mb_bind_renren_row:
            	toggleRenrenBinding();
                break;

            case R.id.TextView_bind_weibo:
            case R.id.mb_bind_weibo_row:
            	toggleWeiboBinding();
                break;
                
            case R.id.TextView_bind_qq:
            case R.id.mb_bind_qq_row:
            	toggleQqBinding();
                break;
                
            case R.id.mb_bind_weixin_row:
            case R.id.TextView_bind_weixin:
            	toggleWeixinBinding();
            	break;
            	
            case R.id.TextView_bind_phone:
            case R.id.mb_bind_phone_row:
            	togglePhoneBinding();
            	break;
            	
            default:
            	break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fetches the current bindings from the server when the fragment is created. The repaint
        // is posted to the UI thread and runs refreshBindStatus, which uses the views assigned in
        // onCreateView.
        super.onCreate(savedInstanceState);
        ServiceProvider.requestBindingInfo(new INetResponse() {
            @Override
            public final void onResponse(INetRequest request, final JsonValue response) {
                // Any response that is not a JsonObject is ignored.
                if (response instanceof JsonObject) {
                    JsonObject object = (JsonObject) response;
                    if (ServiceError.handleResponseWithToast(object, false)) {
                        // Only code 0 copies the five fields into UserInfo. The phone comes from
                        // unencrypted_phone, which is the value refreshBindStatus later slices for
                        // masking.
                        if (object.getNum("code") == 0L) {
                            object.toJsonArray();
                            UserInfo userInfo = UserInfo.getInstance();
                            userInfo.setRenrenId(object.getString("renren_id"));
                            userInfo.setSinaId(object.getString("sina_id"));
                            userInfo.setWeixinId(object.getString("weixin_id"));
                            userInfo.setQqId(object.getString("qq_id"));
                            userInfo.setPhone(object.getString("unencrypted_phone"));
                            // The account is saved asynchronously, and the repaint below does not
                            // wait for that save to finish.
                            userInfo.saveAccountAsync(mActivity);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshBindStatus();
                                }
                            });
                        }
                    } else {
                        long code = object.getNum("code");
                        int compare = code < 3L ? -1 : code == 3L ? 0 : 1;
                        // When handleResponseWithToast rejects the object, the server's msg field
                        // is shown as a toast.
                        Methods.showShortToast(object.getString("msg"));
                    }
                }


            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // resolved against a container here.
        mContentView = inflater.inflate(R.layout.mb_bind_phone_layout, null);

        initTitleBar();
        setTitle(getResources().getString(R.string.setting_item_bind));

        renrenRow = (RelativeLayout) mContentView.findViewById(R.id.mb_bind_renren_row);
        weiboRow = (RelativeLayout) mContentView.findViewById(R.id.mb_bind_weibo_row);
        phoneRow = (RelativeLayout) mContentView.findViewById(R.id.mb_bind_phone_row);
        qqRow = (RelativeLayout) mContentView.findViewById(R.id.mb_bind_qq_row);
        weixinRow = (RelativeLayout) mContentView.findViewById(R.id.mb_bind_weixin_row);
        renrenIcon = (ImageView) mContentView.findViewById(R.id.renren_icon);
        weiboIcon = (ImageView) mContentView.findViewById(R.id.weibo_icon);
        renrenButton = (TextView) mContentView.findViewById(R.id.TextView_bind_renren);
        weiboButton = (TextView) mContentView.findViewById(R.id.TextView_bind_weibo);
        phoneIcon =(ImageView) mContentView.findViewById(R.id.phone_icon);
        phoneButton = (TextView) mContentView.findViewById(R.id.TextView_bind_phone);
        phoneNumberText = (TextView) mContentView.findViewById(R.id.phone_number);
        qqIcon = (ImageView) mContentView.findViewById(R.id.qq_icon);
        qqButton = (TextView) mContentView.findViewById(R.id.TextView_bind_qq);
        weixinIcon = (ImageView) mContentView.findViewById(R.id.weixin_icon);
        weixinButton = (TextView) mContentView.findViewById(R.id.TextView_bind_weixin);
        
        // The fragment itself is the click listener for all ten views; onClick tells them apart by
        // id.
        renrenButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        renrenRow.setOnClickListener(this);
        weiboRow.setOnClickListener(this);
        qqRow.setOnClickListener(this);
        weixinRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        return mContentView;

    }

    @Override
    public void onStart() {
        super.onStart();
        
        // Repaints from cached UserInfo each time the fragment starts, for example after returning
        // from BindPhoneNumActivity, without waiting for the request made in onCreate.
        refreshBindStatus();
    }

}
