// Stand-in for the Weibo SDK (com.sina.weibo.sdk): only the members the app calls; it answers as
// when Weibo is not installed.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
