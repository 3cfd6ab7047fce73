// Stand-in for the WeChat SDK's (libammsdk) request base class: the fields the app sets.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
