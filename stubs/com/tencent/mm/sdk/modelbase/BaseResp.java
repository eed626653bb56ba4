// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): only the members the app calls; it answers
// as when WeChat is not installed.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    /** The kind of request answered; 5 = pay. */
    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
