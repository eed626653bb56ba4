// Stand-in for the Weibo SDK (com.sina.weibo.sdk): only the members the app calls; it answers as
// when Weibo is not installed.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
