package com.meltavex.mobile.android.network.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.photo.android.db.orm.model.LabelModel;
import com.meltavex.photo.android.ui.hashtag.utils.LabelUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Talk login opens the ORM on its event thread, the app's DAOs work on it, and logout closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TalkManagerLoginTest {

    private static List<String> labels() {
        List<String> names = new ArrayList<String>();
        for (Object label : LabelUtils.getInstance().getAllLabels()) {
            names.add(((LabelModel) label).label_name);
        }
        return names;
    }

    private static void save(String label) {
        // Labels are ordered by the wall-clock time they are saved at: give each save its own millisecond.
        long now = System.currentTimeMillis();
        while (System.currentTimeMillis() == now) {
            Thread.yield();
        }
        LabelUtils.getInstance().saveLabel(label);
    }

    @Test
    public void loginOpensTheOrmForTheDaosAndLogoutClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        TalkManager.INSTANCE.login(app, "user", 42L, "secret");
        // Runs the work login queued on the event thread, so the ORM is open before the DAOs below
        // use it.
        shadowOf(EventHandlerThread.INSTANCE.mHandler.getLooper()).idle();
        assertEquals(42L, TalkManager.INSTANCE.getUid());

        save("a");
        save("b");
        // Saving "a" again adds no row and makes it the newest, so it comes first.
        save("a");
        assertEquals(List.of("a", "b"), labels());
        // 2 labels and 15 more make 17; only the 15 newest are kept, so "a" and "b" go.
        for (int i = 0; i < 15; i++) {
            save("t" + i);
        }
        List<String> kept = labels();
        assertEquals(15, kept.size());
        // Newest first.
        assertEquals("t14", kept.get(0));
        assertEquals("t0", kept.get(14));

        TalkManager.INSTANCE.logout();
        try {
            // After logout, getting the database throws IllegalStateException.
            ActiveAndroid.getDatabase();
            fail("the database stays open after logout");
        } catch (IllegalStateException expected) {
        }
    }
}
