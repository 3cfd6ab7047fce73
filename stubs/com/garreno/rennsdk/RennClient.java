// Stand-in for the RR SDK's client (com.garreno.rennsdk), and for RR's sign-in behind it: RR can't be had here.
// login() signs in the device's one RR account: its uid is fixed by the app id and package, the MAC token is new
// at each sign-in, and the listener hears onLoginSuccess on the main thread. RR keeps the tokens it issued, so a
// server holding one can ask whose it is (uidOfToken), as the app's server asks RR.
package com.garreno.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RennClient {
    private static RennClient instance;
    /** RR's side: the account each issued access token belongs to. */
    private static final Map<String, Long> issuedTokens = new ConcurrentHashMap<String, Long>();

    private String appId;
    private String scope;
    private String tokenType;
    private LoginListener loginListener;
    private AccessToken accessToken;
    private Long uid;
    private final RennService service = new RennService(this);

    private RennClient() {
    }

    public static synchronized RennClient getInstance(Context context) {
        if (instance == null) {
            instance = new RennClient();
        }
        return instance;
    }

    public void init(String appId, String apiKey, String secret) {
        this.appId = appId;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * Signs in at once without showing RR's sign-in page, so the listener never hears
     * onLoginCanceled; the real client asks the user, who may cancel.
     */
    public void login(Activity activity) {
        final LoginListener listener = loginListener;
        AccessToken token = new AccessToken();
        token.accessToken = UUID.randomUUID().toString();
        token.macKey = "mac".equals(tokenType) ? UUID.randomUUID().toString().replace("-", "") : null;
        accessToken = token;
        uid = (UUID.nameUUIDFromBytes((appId + ":" + activity.getPackageName()).getBytes())
                .getMostSignificantBits() >>> 1) % 1000000000L;
        issuedTokens.put(token.accessToken, uid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginSuccess();
                }
            }
        });
    }

    /** The RR uid an access token was issued to, or null: what RR answers a server holding the token. */
    public static Long uidOfToken(String accessToken) {
        return accessToken == null ? null : issuedTokens.get(accessToken);
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Long getUid() {
        return uid;
    }

    public RennService getRennService() {
        return service;
    }

    public interface LoginListener {
        void onLoginSuccess();

        void onLoginCanceled();
    }

    public static class AccessToken {
        public String accessToken;
        public String macKey;
    }
}
