/*
 * Registers a phone account in the background, logs in with the same username and password, and
 * hands the new profile to a BookCallback. execute registers, logs in through the application's
 * sync store, fetches the profile with both arguments zero, and saves a new UserProfile with login
 * type 1 as the current session. That object is kept in the session field for handleResult, so
 * handleResult must run after execute. On success the profile and that session are installed in
 * the application, an A/B test refresh starts if stale, the push alias is updated and the listener
 * is told; on error only the listener is told.
 */
package com.pelmetor.uda.account;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.BookCallback;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.course.AbTestConfig;
import com.pelmetor.uda.course.LoginRequest;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.UserProfile;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.util.AppUtils;

class RegisterTask extends BackgroundTask {

    private String username;

    private String password;

    private String verifyCode;

    private BookCallback listener;
    
    final BookServiceImpl outer;
    
    public RegisterTask(BookServiceImpl outer, String username, String password, String verifyCode,
            BookCallback listener) {
        this.outer = outer;
        this.username = username;
        this.password = password;
        this.verifyCode = verifyCode;
        this.listener = listener;
    }

    public void handleResult(UserProfile2 result) {
        UdaApplication.getInstance().setSession(result);
        UdaApplication.getInstance().setUser(session);

        AbTestConfig.fetchIfStale();
        AppUtils.updatePushAlias(UdaApplication.getInstance(), result);

        // The listener is optional; with none, success still applies every side effect above and
        // an error is simply not reported.
        if (listener != null) {
            listener.onBookLoaded(result);
        }
    }

    @Override
    public void onError(Exception e) {
        if (this.listener != null) {
            this.listener.onBookError(e);
        }
    }
    
    @Override
    public void onSuccess(Object result) {
        handleResult((UserProfile2) result);
    }

    private UserProfile session;
    
    @Override
    public Object runTask() throws WrappedException, BizException {
        return execute();
    }

    public UserProfile2 execute() throws WrappedException, BizException {
        outer.sessionStore.registerWithPhone(username, verifyCode, password);

        LoginRequest login = new LoginRequest();
        login.setUsername(username);
        login.setPassword(password);
        // Login goes through the application's sync store, the same path as username login in
        // LoginTask.
        UdaApplication.getInstance().getSyncStore().loginWithCredentials(login);

        UserProfile2 result = outer.sessionStore.getProfile(0, 0);
        session = new UserProfile();
        session.setLoginType(1);
        outer.preferences.saveCurrent(session);
        return result;
    }

}
