// Stand-in for the QQ open SDK's token holder: the app id, open id and access token of one sign-in.
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String openId;
    public String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
