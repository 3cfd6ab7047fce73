package com.meltavex.photo.android.ui.thirdpart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;

/**
 * The screen a new third-party user gets: a name for the new account, then registration with the
 * platform's user id and token ("type" argument: 0 RR, 1 WeChat, 2 Weibo, 3 QQ), then the same
 * navigation as an existing user's login.
 */
public class ThirdPartLoginFragment extends BaseFragment {
    private String type;
    private EditText nameEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type stays null when the fragment got no arguments. register() then takes the QQ branch.
        type = args == null ? null : args.getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.third_login_layout, null);
        nameEdit = (EditText) mContentView.findViewById(R.id.third_login_name);
        mContentView.findViewById(R.id.third_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        initTitleBar();
        setTitle(getString(R.string.third_login_title));
        return mContentView;
    }

    final void register() {
        // Surrounding spaces are dropped, so a name of only spaces counts as empty and nothing is
        // sent.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Methods.showShortToast(getString(R.string.third_login_name_empty));
            return;
        }
        String uid;
        String token;
        // The constant is compared first so a null type never throws.
        if ("0".equals(type)) {
            // The empty-string prefix turns the numeric uid into a String.
            uid = "" + RenrenThirdManager.getClient().getUid();
            token = RenrenThirdManager.getAccessToken();
        } else if ("1".equals(type)) {
            uid = SettingManager.getInstance().getWxOpenid();
            token = SettingManager.getInstance().getWxToken();
        } else if ("2".equals(type)) {
            uid = WeiBoThirdManager.getInstance(getActivity()).getUid();
            token = WeiBoThirdManager.getInstance(getActivity()).getToken();
        } else {
            uid = TencentThirdManager.getOpenId();
            token = TencentThirdManager.getTencent().getAccessToken();
        }
        // The second argument stays null for third-party registration. type goes on to the server
        // exactly as the fragment received it.
        ServiceProvider.registerThirdparty(name, null, uid, token, type, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, final JsonValue response) {
                // Only an object reply with code 0 goes on; a failure's msg has already been
                // toasted. The activity check covers a fragment that was detached while the
                // request ran.
                if (response instanceof JsonObject && ServiceError.handleResponseWithToast((JsonObject) response, true)
                        && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole reply goes to navigation, so an existing user's login and
                            // this registration lead to the same screens.
                            ThirdLoginManager.getInstance().navigateAfterLogin((JsonObject) response, getActivity());
                        }
                    });
                }
            }
        });
    }
}
