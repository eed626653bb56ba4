/*
 * Runs a phone-binding login in the background and publishes the resulting profile. runTask calls
 * execute, which passes the three credentials to the session store's bindPhone, reads the subject
 * id from the stored current session, fetches the profile for it and saves that record. onSuccess
 * then casts the result, installs it as the application session and hands it to the listener
 * through the superclass.
 */
package com.pelmetor.uda.account;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.ListenerTask;
import com.pelmetor.uda.api.TaskListener;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.UserProfile2;

class PasswordLoginTask extends ListenerTask {

    private String username;

    private String password;

    private String verifyCode;

    final BookServiceImpl outer;
    
    public PasswordLoginTask(BookServiceImpl outer, String username, String password, String verifyCode,
            TaskListener listener) {
        super(listener);
        this.outer = outer;
        this.username = username;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    public void handleResult(UserProfile2 result) {
        // The session is set before the listener hears of success, so listener code already sees
        // the new profile.
        UdaApplication.getInstance().setSession(result);
        super.onSuccess(result);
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
        outer.sessionStore.bindPhone(username, password, verifyCode);
        
        // This is read only after login returns, so the subject id comes from the session as it
        // stands once login has finished.
        final int subjectId = outer.preferences.getCurrent().getSubjectId();
        UserProfile2 profile = outer.sessionStore.getProfile(0, subjectId);
        outer.preferences.saveRecord(profile);
        return profile;
    }

}
