package com.meltavex.newnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.entity.ByteArrayEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;

/** The HTTP path the app's requests take (HttpManager.post2, HttpUrlConnectionUtils) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpManagerTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        HttpManager.init(RuntimeEnvironment.getApplication());
        server = ApiServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Posts a form as HttpProviderWrapper does; returns the parsed reply, or null after a failure. */
    private static Object[] post(String url, String form) throws InterruptedException {
        // Slot 0 gets the parsed reply and slot 1 the error. The array is final, so the anonymous
        // handler can write into it from the HTTP worker thread.
        final Object[] outcome = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        BinaryHttpResponseHandler handler = new BinaryHttpResponseHandler() {
            @Override
            public void handleSuccess(Object ret) {
                outcome[0] = JsonParser.parse(new String((byte[]) ret, StandardCharsets.UTF_8));
            }

            @Override
            public void handleFailure(Throwable error, Object body) {
                outcome[1] = error;
            }

            @Override
            public void onFinish() {
                // The latch is released here rather than in the two handlers, so one count covers
                // success and failure alike.
                done.countDown();
            }
        };
        HttpManager.post2(url, handler)
                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .setEntity(new ByteArrayEntity(form.getBytes(StandardCharsets.UTF_8)))
                .send(false);
        // A request that never finishes fails the test after 10 seconds instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void formRequestReachesTheServerAndItsReplyComesBack() throws Exception {
        Object[] sent = post(server.getBaseUrl() + "/verifycode/get", "unencrypted_phone=13800000001&verify_from=1&");
        assertEquals(0L, ((JsonObject) sent[0]).getNum("code"));
        // The server keeps the code it issued, so the test reads it back instead of receiving a
        // message.
        String code = server.account.sentCode("13800000001");
        assertNotNull(code);

        // This picks a code that surely differs from the issued one: "000000", or "1" when
        // "000000" was the code sent.
        Object[] wrong = post(server.getBaseUrl() + "/verifycode/check",
                "unencrypted_phone=13800000001&verifycode=" + (code.equals("000000") ? "1" : "000000"));
        JsonObject reply = (JsonObject) wrong[0];
        assertEquals(1L, reply.getNum("code"));
        assertEquals("验证码错误", reply.getString("msg"));
    }

    @Test
    public void unreachableServerEndsInFailure() throws Exception {
        String url = server.getBaseUrl() + "/login";
        // The server is stopped before the post, so the connection fails. Slot 0 stays null
        // because only handleSuccess writes it.
        server.stop();
        Object[] outcome = post(url, "login_name=1");
        assertNull(outcome[0]);
        assertNotNull(outcome[1]);
    }
}
