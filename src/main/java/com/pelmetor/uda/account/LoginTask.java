/*
 * Signs in through the TokenManager, fetches the remote profile and stores it. The path depends on
 * which fields the constructor filled: a non-null OpenIdToken gives login type 2, a non-empty
 * username and password give type 1, and anything else falls back to a device id as type 3.
 * onPreExecute first clears WebView cookies. On success the profile becomes the session, the
 * stored UserProfile becomes the user, and the ResultListener receives the profile; errors go only
 * to onResultError.
 */
package com.pelmetor.uda.account;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.ResultListener;
import com.pelmetor.uda.api.TokenManager;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.component.DeviceHelper;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.course.AbTestConfig;
import com.pelmetor.uda.course.LoginRequest;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.UserProfile;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.util.AppUtils;

class LoginTask extends BackgroundTask {

    private ResultListener listener;

    /**
     * Starts empty and is replaced by preferences.getCurrent() at the end of execute; handleResult
     * then passes it to setUser.
     */
    private UserProfile session = new UserProfile();

    private String username;

    private String password;

    private OpenIdToken loginInfo;
    
    final BookServiceImpl outer;
    

    public LoginTask(BookServiceImpl outer, ResultListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    public LoginTask(BookServiceImpl outer, OpenIdToken info, ResultListener listener) {
        this.outer = outer;
        this.loginInfo = info;
        this.listener = listener;
    }

    public LoginTask(BookServiceImpl outer, String username, String password, ResultListener listener) {
        this.outer = outer;
        this.username = username;
        this.password = password;
        this.listener = listener;
    }

    @Override
    @TargetApi(21)
    public void onPreExecute() {
        super.onPreExecute();
        // API 21 and up removes cookies asynchronously with a callback. Older versions use
        // CookieSyncManager, remove all cookies, set an empty uck cookie for the url.server.api
        // address and sync.
        if (DeviceHelper.isSdkAtLeast21()) {
            CookieManager.getInstance().removeAllCookies(new CookieFlushCallback(this));
        } else {
            CookieSyncManager.createInstance(UdaApplication.getInstance());
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().setCookie(UdaApplication.getInstance().getProperty("url.server.api"), "uck=; path=/");
            CookieSyncManager.getInstance().sync();
        }
    }

    public void handleResult(UserProfile2 result) {
        UdaApplication.getInstance().setSession(result);
        UdaApplication.getInstance().setUser(session);

        AbTestConfig.fetchIfStale();
        AppUtils.updatePushAlias(UdaApplication.getInstance(), result);

        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public void onError(Exception e) {
        if (this.listener != null) {
            this.listener.onResultError(e);
        }
    }
    
    @Override
    public void onSuccess(Object result) {
        handleResult((UserProfile2) result);
    }

    @Override
    public Object runTask() throws WrappedException, BizException {
        return execute();
    }

    public UserProfile2 execute() throws WrappedException, BizException {

        TokenManager syncStore = UdaApplication.getInstance().getSyncStore();
        int loginType = 0;
        // The token is checked first, then the credentials, then the device id; e.g. a token plus
        // credentials still logs in as type 2.
        if (loginInfo != null) {
            // 授权令牌登录
            loginType = 2;
            syncStore.loginWithOpenId(loginInfo);
        }
        else if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // 用户名登录
            loginType = 1;
            LoginRequest login = new LoginRequest();
            login.setUsername(username);
            login.setPassword(password);
            syncStore.loginWithCredentials(login);
        }
        else {
            // 设备ID登录
            loginType = 3;
            // The saved device data is tried first, then the data service given the hardware id
            // and MAC address; the result is written back so later logins read it directly.
            String deviceId = UdaApplication.getInstance().getSettingsStore().readDeviceData();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UdaApplication.getInstance().getDataService()
                        .getDeviceId(DeviceHelper.getInstance().getDeviceId(), DeviceHelper.getInstance().getMacAddress());
            }
            // If both sources give an empty or null id, the login fails before any token call.
            if (TextUtils.isEmpty(deviceId)) {
                throw new BizException("device id is empty");
            }
            UdaApplication.getInstance().getSettingsStore().writeDeviceData(deviceId);
            syncStore.loginWithTicket(deviceId);
        }

        // load remote profile
        UserProfile2 result = outer.sessionStore.getProfile(0, 0);

        // Saves the profile, then runs clearAll, then puts login_type, so the type is the last
        // write before getCurrent reads the profile back.
        outer.preferences.saveRecord(result);
        outer.preferences.clearAll();

        outer.preferences.putExtra("login_type", loginType);
        // The profile read here already carries the login_type just written.
        session = outer.preferences.getCurrent();
        return result;
    }

}
