// Stand-in for the Weibo SDK (com.sina.weibo.sdk): only the members the app calls; it answers as
// when Weibo is not installed.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public WebpageObject mediaObject;
}
