package com.meltavex.sdk.talk.messagecenter;

/**
 * 连接基类异常父类  
 */
public class ConnectionException extends Exception {

   
}
