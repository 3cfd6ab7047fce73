// Stand-in for the QQ open SDK's error. blR is the SDK's obfuscated name of the error message.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String blR;

    public UiError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.blR = message;
    }
}
