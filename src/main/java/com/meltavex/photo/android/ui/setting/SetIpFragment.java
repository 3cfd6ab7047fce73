package com.meltavex.photo.android.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;

/**
 * The API server's address (the hidden item of the settings screen): saved as a setting, which
 * ServiceProvider.initAppConfig applies at every start, and used at once.
 */
public class SetIpFragment extends BaseFragment implements View.OnClickListener {
    private EditText addressInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.set_ip_fragment, null);
        addressInput = (EditText) mContentView.findViewById(R.id.set_ip_address);
        // Starts from the address currently in use.
        addressInput.setText(ServiceProvider.picBaseUrl);
        mContentView.findViewById(R.id.set_ip_save).setOnClickListener(this);
        initTitleBar();
        setTitle(getString(R.string.set_ip_title));
        return mContentView;
    }

    @Override
    public void onClick(View v) {
        String address = addressInput.getText().toString().trim();
        while (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        // Requires an http or https scheme, then a host with no slash or whitespace, then an
        // optional path without whitespace. A bare host without a scheme fails.
        if (!address.matches("https?://[^/\\s]+(/\\S*)?")) {
            Methods.showToast(getString(R.string.set_ip_invalid), false);
            return;
        }
        // Saved so it survives a restart, and also set on picBaseUrl so it applies to requests
        // right away.
        SettingManager.getInstance().setServerUrl(address);
        ServiceProvider.picBaseUrl = address;
        Methods.showToast(getString(R.string.set_ip_saved), false);
        getActivity().finish();
    }
}
