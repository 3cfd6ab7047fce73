package com.meltavex.photo.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltavex.newnet.HttpManager;
import com.meltavex.photo.android.json.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceErrorTest {

    @Before
    public void setUp() {
        HttpManager.init(RuntimeEnvironment.getApplication());
    }

    private static JsonObject reply(long code, String msg) {
        JsonObject o = new JsonObject();
        o.put(ServiceError.codeKey, code);
        o.put(ServiceError.msgKey, msg);
        return o;
    }

    @Test
    public void successIsCodeZeroAndShowsNothing() {
        assertTrue(ServiceError.handleResponseWithToast(reply(0, null), true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void errorCodesShowTheServersMessageOnlyWhenAsked() {
        assertFalse(ServiceError.handleResponseWithToast(reply(-98, "no network"), false));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        assertFalse(ServiceError.handleResponse(reply(-99, "network exception")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("network exception", ShadowToast.getTextOfLatestToast());
        assertEquals(-99, ServiceError.getErrorCode(reply(-99, "x")));
        assertFalse(ServiceError.isSuccess(null));
    }
}
