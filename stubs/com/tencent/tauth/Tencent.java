// Stand-in for the QQ open SDK (com.tencent.tauth): only the members the app calls; it answers as
// when QQ is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class Tencent {
    /** What login and share report to their listener: QQ is not there to answer. */
    private static final int ERROR_QQ_ABSENT = -6;

    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** expiresIn: seconds from now, as text. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        listener.onError(absent());
        return ERROR_QQ_ABSENT;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(absent());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(absent());
    }

    /** A nonzero answer means the chat could not be opened. */
    public int startWPAConversation(Activity activity, String uin, String message) {
        return ERROR_QQ_ABSENT;
    }

    /** No QQ screen ran, so no result comes back to hand on. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static UiError absent() {
        return new UiError(ERROR_QQ_ABSENT, "QQ not installed", "未安装QQ");
    }
}
