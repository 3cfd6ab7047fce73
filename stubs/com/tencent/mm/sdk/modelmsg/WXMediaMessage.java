// Stand-in for the WeChat SDK's (libammsdk) shared message: title, text, thumbnail and the object shared.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** What a message carries: a web page or an image. */
    public interface IMediaObject {
    }
}
