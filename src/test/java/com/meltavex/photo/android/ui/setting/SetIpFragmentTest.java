package com.meltavex.photo.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hidden server-address item: what it saves is the address the app uses, now and at the next start. */
@RunWith(RobolectricTestRunner.class)
public class SetIpFragmentTest {

    @Test
    public void savedAddressIsUsedAndAppliedAtStart() {
        Intent intent = new TerminalActivity.WrapIntent(RuntimeEnvironment.getApplication(), SetIpFragment.class, null,
                TerminalActivity.class).getIntent();
        TerminalActivity screen = Robolectric.buildActivity(TerminalActivity.class, intent).setup().get();
        EditText address = (EditText) screen.findViewById(R.id.set_ip_address);

        // Text that is not an address is rejected without touching the saved address.
        String before = SettingManager.getInstance().getServerUrl();
        address.setText("not an address");
        screen.findViewById(R.id.set_ip_save).performClick();
        assertEquals(before, SettingManager.getInstance().getServerUrl());

        address.setText(" http://127.0.0.1:8080/ ");
        screen.findViewById(R.id.set_ip_save).performClick();
        assertEquals("http://127.0.0.1:8080", ServiceProvider.picBaseUrl);
        assertTrue(screen.isFinishing());

        // Overwriting the live value and re-running the start-up config shows the address comes
        // back from storage, not from memory.
        ServiceProvider.picBaseUrl = "http://elsewhere";
        ServiceProvider.initAppConfig();
        assertEquals("http://127.0.0.1:8080", ServiceProvider.picBaseUrl);
    }
}
