package com.meltavex.photo.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.ui.thirdpart.IThirdLoginCallback;
import com.meltavex.photo.android.ui.thirdpart.ThirdPartLoginFragment;
import com.meltavex.photo.android.JobTests;
import com.meltavex.photo.android.ui.thirdpart.ThirdPartyJobsTest;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * The WeChat entry screen: WeChat's sign-in answer from the login chooser (the token request to
 * WeChat's own server is built and held; its answer is then handed to the callback as that
 * server gives it), and WeChat's answers of cancel and denial.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private Application app;
    private ApiServer server;
    /** The outside calls (api.weixin.qq.com) the app queued; none of them is run. */
    private final List<Runnable> heldCalls = new ArrayList<Runnable>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ApiServer.start();
        SettingManager.getInstance().setServerUrl(server.getBaseUrl());
        ServiceProvider.initAppConfig();
        ShadowPausedAsyncTask.overrideExecutor(heldCalls::add);
        ThirdPartyJobsTest.resetStatics(WeixinThirdManager.class, "instance", "api");
        WXEntryActivity.shareToThirdLogin = false;
        WXEntryActivity.bindPostBackListener = null;
        WXEntryActivity.thirdLoginCallback = null;
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        server.stop();
    }

    private Intent weixinAnswerToTheChooser() throws InterruptedException {
        LoginRegisterActivity chooser = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        chooser.findViewById(R.id.weixin_icon).performClick();
        return ThirdPartyJobsTest.awaitStarted(ThirdPartyJobsTest.component(WXEntryActivity.class, null));
    }

    @Test
    public void signInAnswerRequestsTheTokenThenLogsInOrRegisters() throws Exception {
        Intent answer = weixinAnswerToTheChooser();
        String code = answer.getStringExtra("_wxapi_sendauth_resp_token");
        assertNotNull(code);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // The token request is built from the code WeChat gave; it waits for WeChat's server.
        assertEquals(code, SettingManager.getInstance().getWxCode());
        assertEquals(1, heldCalls.size());

        new WXEntryActivity$1(entry).onSuccess(
                "{\"access_token\":\"wx-token-1\",\"expires_in\":\"7200\",\"refresh_token\":\"wx-refresh-1\",\"openid\":\"wx-open-1\",\"scope\":\"snsapi_userinfo\"}");
        assertEquals("wx-open-1", SettingManager.getInstance().getWxOpenid());
        assertEquals("wx-token-1", SettingManager.getInstance().getWxToken());
        assertTrue(entry.isFinishing());
        long uid = ThirdPartyJobsTest.registerOn(ThirdPartyJobsTest.awaitStarted(
                ThirdPartyJobsTest.screen(ThirdPartLoginFragment.class)), "1");
        assertEquals("wx-open-1", server.thirdParty.boundId(uid, "1"));

        UserInfo.getInstance().setLoggedIn(false);
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class, weixinAnswerToTheChooser()).setup().get();
        new WXEntryActivity$1(again).onSuccess(
                "{\"access_token\":\"wx-token-2\",\"expires_in\":\"7200\",\"refresh_token\":\"wx-refresh-2\",\"openid\":\"wx-open-1\",\"scope\":\"snsapi_userinfo\"}");
        JobTests.await(() -> UserInfo.getInstance().isLoggedIn());
        assertEquals(uid, UserInfo.getInstance().getUid());
    }

    @Test
    public void signInWhileSharingMakesAnAccountFromTheWeixinProfile() throws Exception {
        WXEntryActivity.shareToThirdLogin = true;
        List<String> heard = hearLogin();
        WeixinThirdManager.getInstance();
        WeixinThirdManager.sendAuthRequest();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                ThirdPartyJobsTest.awaitStarted(ThirdPartyJobsTest.component(WXEntryActivity.class, null))).setup().get();
        WXEntryActivity$1 tokenAnswer = new WXEntryActivity$1(entry);
        tokenAnswer.onSuccess(
                "{\"access_token\":\"wx-token-3\",\"expires_in\":\"7200\",\"refresh_token\":\"wx-refresh-3\",\"openid\":\"wx-open-3\",\"scope\":\"snsapi_userinfo\"}");
        // The token request and then the profile request wait for WeChat's server.
        assertEquals(2, heldCalls.size());
        new WXEntryActivity$1$1(tokenAnswer, "wx-open-3", "wx-token-3").onSuccess(
                "{\"openid\":\"wx-open-3\",\"nickname\":\"Lin\",\"headimgurl\":\"\"}");
        assertTrue(entry.isFinishing());
        JobTests.await(() -> !heard.isEmpty());
        assertEquals("[1]", heard.toString());
        assertEquals("Lin", UserInfo.getInstance().getName());
        assertEquals("wx-open-3", server.thirdParty.boundId(UserInfo.getInstance().getUid(), "1"));
    }

    @Test
    public void refusedTokenAnswerReachesTheLoginCallback() throws Exception {
        List<String> heard = hearLogin();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weixinAnswerToTheChooser()).setup().get();
        // WeChat's server refuses a code it does not know, in its own shape (no token fields).
        new WXEntryActivity$1(entry).onSuccess("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        assertEquals("[failed]", heard.toString());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelAndDenialReachTheLoginCallback() {
        List<String> heard = hearLogin();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancel);
        assertEquals("操作已取消", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        entry.onResp(denied);
        assertEquals("权限限制", ShadowToast.getTextOfLatestToast());
        assertEquals("[cancel, failed]", heard.toString());
        assertTrue(entry.isFinishing());
    }

    /** What the login callback hears: the network's type on success, else "failed" or "cancel". */
    private static List<String> hearLogin() {
        final List<String> heard = new ArrayList<String>();
        WXEntryActivity.setThirdLoginCallback(new IThirdLoginCallback() {
            public void onLoginSuccess(String type) {
                heard.add(type);
            }

            public void onLoginFailed() {
                heard.add("failed");
            }

            public void onLoginCancel() {
                heard.add("cancel");
            }
        });
        return heard;
    }
}
