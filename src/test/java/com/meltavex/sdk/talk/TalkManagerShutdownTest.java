package com.meltavex.sdk.talk;

import static org.junit.Assert.assertNull;

import com.meltavex.sdk.talk.messagecenter.ConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's logout shuts the second talk SDK down, which the app never starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TalkManagerShutdownTest {

    @Test
    public void shutdownOfASdkThatNeverStartedDoesNothing() {
        TalkManager.INSTANCE.shutdown();
        assertNull(ConnectionManager.sConnection);
        TalkManager.INSTANCE.shutdown();
        assertNull(ConnectionManager.sConnection);
    }
}
