// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): only the members the app calls; it answers
// as when WeChat is not installed.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
