package com.meltavex.photo.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.net.ServiceProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app web page: it opens the link it is given and hands the Instagram callback back to the app. */
@RunWith(RobolectricTestRunner.class)
public class InnerWebviewFragmentTest {

    @Test
    public void opensTheLinkAndHandsBackTheInstagramCallback() {
        Bundle args = new Bundle();
        // Robolectric's WebView only records the URL, so nothing needs to listen at this address.
        args.putString("url", "http://127.0.0.1:9/page.html");
        args.putString("title", "Help");
        // WrapIntent has TerminalActivity host the fragment class, with args carrying the url and
        // title.
        Intent intent = new TerminalActivity.WrapIntent(RuntimeEnvironment.getApplication(), InnerWebviewFragment.class,
                args, TerminalActivity.class).getIntent();
        TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, intent).setup().get();
        WebView web = (WebView) terminal.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:9/page.html", shadowOf(web).getLastLoadedUrl());

        // A page start at the base URL plus /instagram/oauth/callback counts as the callback, and
        // the whole URL, query included, is passed on.
        String callback = ServiceProvider.picBaseUrl + "/instagram/oauth/callback?code=abc";
        // Called directly because the WebView does not navigate under Robolectric.
        shadowOf(web).getWebViewClient().onPageStarted(web, callback, null);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is the one the callback sent.
        Intent relate = sent.get(sent.size() - 1);
        assertEquals("action.relate.instagram", relate.getAction());
        assertEquals(callback, relate.getStringExtra("url"));
        // After handing the callback back, the hosting activity finishes.
        assertTrue(terminal.isFinishing());
    }
}
