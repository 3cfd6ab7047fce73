package com.meltavex.photo.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.homepage.WelcomeActivity;
import com.meltavex.photo.android.utils.SettingManager;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): starts the API replacement, points the app at it, launches the
 * launcher activity as Android would, lets the start sequence run, then prints the screen that
 * shows with its visible texts and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        // Both server URLs point at the API replacement before the app's config is initialised
        // from the settings.
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        SettingManager.getInstance().setWeixinServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
        System.out.println("API replacement: " + server.getBaseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(org.robolectric.RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        Activity current = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Each round gives the main looper 500 ms and follows at most one started activity. Ten
        // rounds (5 s in all) let the start sequence hand on through several screens.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next == null) {
                // No activity was started, so the same screen keeps idling.
                continue;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The started screen becomes current. The one that started it is left as it is.
            current = Robolectric.buildActivity(cls, next).setup().get();
        }
        // Another 2 seconds lets the last screen finish its own delayed work before it is printed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View root = current.getWindow().getDecorView();
        System.out.println("Showing: " + current.getClass().getName());
        printTexts(root);
        // The tree is measured and laid out exactly at 720x1280 so the draw below has a size to
        // fill.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // At ARGB_8888 this takes 4 bytes a pixel: 720 * 1280 * 4 = 3,686,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. Without a target directory there,
        // FileOutputStream throws.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
