package com.meltavex.photo.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The error replies the HTTP path builds on this side, and how ServiceError reports them. */
@RunWith(RobolectricTestRunner.class)
public class ServiceErrorTest {

    /**
     * Sends one user-info request and blocks up to 10 seconds for the callback; the one-slot array
     * and the latch carry the reply out of the callback. The test fails here if no reply comes in
     * time.
     */
    private static JsonObject request() throws InterruptedException {
        final JsonObject[] reply = new JsonObject[1];
        final CountDownLatch done = new CountDownLatch(1);
        ServiceProvider.requestUserInfo(1, null, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                reply[0] = (JsonObject) value;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return reply[0];
    }

    @Test
    public void noNetworkIsCodeMinus98AndItsMessageIsToasted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info the reply is built on this side as code -98, carrying the
        // network_status_invaild text.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JsonObject reply = request();
        assertEquals(-98L, reply.getNum(ServiceError.codeKey));
        assertEquals(app.getString(R.string.network_status_invaild), reply.getString(ServiceError.msgKey));

        // An error reply returns false. Passing true posts a toast, so the main looper is idled
        // before the toast text is read.
        assertFalse(ServiceError.handleResponseWithToast(reply, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.network_status_invaild), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestIsCodeMinus99AndShowsNothingWhenNotAsked() throws Exception {
        // Starting and then stopping the server leaves a base URL with nothing listening, so the
        // request fails and the reply is code -99.
        ApiServer server = ApiServer.start();
        ServiceProvider.picBaseUrl = server.getBaseUrl();
        server.stop();
        JsonObject reply = request();
        assertEquals(-99L, reply.getNum(ServiceError.codeKey));
        // startsWith lets the message carry more text after the network_exception string.
        assertTrue(reply.getString(ServiceError.msgKey)
                .startsWith(RuntimeEnvironment.getApplication().getString(R.string.network_exception)));

        assertFalse(ServiceError.handleResponseWithToast(reply, false));
        assertEquals(-99, ServiceError.getErrorCode(reply));
        shadowOf(Looper.getMainLooper()).idle();
        // With false, no toast is posted even after the looper has run.
        assertNull(ShadowToast.getLatestToast());
    }
}
