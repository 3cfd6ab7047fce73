package com.meltavex.photo.android.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.login.HomeRegisterLoginFragment;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.ui.login.UnLoginFragment;
import com.meltavex.photo.android.utils.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launcher's two routes: logged out to the login chooser, logged in on to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private Intent startedAfterSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(welcome.isFinishing());
        return next;
    }

    @Test
    public void backDuringTheSplashOpensNothingAfterIt() {
        SettingManager.getInstance().setHasLogin(false);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void loggedOutReachesTheLoginChooser() {
        SettingManager.getInstance().setHasLogin(false);
        Intent next = startedAfterSplash();
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());

        LoginRegisterActivity chooser = Robolectric.buildActivity(LoginRegisterActivity.class, next).setup().get();
        Fragment shown = chooser.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof HomeRegisterLoginFragment);
    }

    @Test
    public void loggedInReachesTheTerminalWithUnLoginFragment() {
        SettingManager.getInstance().setHasLogin(true);
        Intent next = startedAfterSplash();
        assertEquals(TerminalActivity.class.getName(), next.getComponent().getClassName());

        TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, next).setup().get();
        Fragment shown = terminal.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof UnLoginFragment);

        // its button is live once the entry animation is over, and leads on to the home screen
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        terminal.findViewById(R.id.jump_home_rel).performClick();
        Intent home = Shadows.shadowOf(terminal).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("value_current_tab_index", 0));
    }
}
