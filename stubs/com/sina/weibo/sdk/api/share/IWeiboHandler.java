// Stand-in for the Weibo SDK's handler interfaces: Response is what ShareResponseActivity implements.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
