// Stand-in for the WeChat SDK's (libammsdk) web page object: the link shared.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
