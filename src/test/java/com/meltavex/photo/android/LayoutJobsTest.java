package com.meltavex.photo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.setting.ui.SettingMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Screens laid out at the start command's 720x1280: their controls lie inside the window with a size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class LayoutJobsTest {

    /** Finds the view by id and checks it is shown whole inside the window, as a user sees it. */
    private static View shown(Activity screen, int id) {
        ShadowLooper.idleMainLooper();
        View view = screen.findViewById(id);
        Rect seen = new Rect();
        assertTrue(screen.getResources().getResourceEntryName(id) + " is not on screen", view.isShown()
                && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight()
                && seen.width() > 0 && seen.height() > 0 && seen.bottom <= 1280 && seen.right <= 720);
        return view;
    }

    @Test
    public void settingsRowsShowAndLogOutAsks() {
        Activity screen = Robolectric.buildActivity(TerminalActivity.class, new TerminalActivity.WrapIntent(
                RuntimeEnvironment.getApplication(), SettingMainFragment.class, null, TerminalActivity.class).getIntent())
                .setup().get();
        for (int row : new int[] {R.id.account_safety_item, R.id.comment_publisher_item, R.id.edit_profile_item,
                R.id.modify_pwd_item, R.id.clear_cache_item, R.id.pic_upload_type, R.id.advice_item, R.id.relate_ins,
                R.id.setting_save_pics, R.id.setting_msg_push, R.id.setting_bind_renren_weibo}) {
            shown(screen, row);
        }
        shown(screen, R.id.logoff_item).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
