// Stand-in for the QQ open SDK's error: its code and message.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.errorMessage = message;
    }
}
