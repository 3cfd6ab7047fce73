package com.meltavex.sdk.talk.messagecenter;

/**
 * 连接登录失败异常
 * 
 */
public class LoginErrorException extends ConnectionException {

}
