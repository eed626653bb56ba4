/*
 * Uploads an edited profile in the background, refetches it and publishes it to the application
 * and the listener. execute uploads, reads the subject id from the stored current session, and
 * fetches and saves the profile record. When the uploaded profile carries a schedule, it also
 * rewrites the current session and drops the cached "BookSchedule" object. handleResult then sets
 * the session and, only if that branch ran, the updated user, before passing success on.
 */
package com.pelmetor.uda.account;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.ListenerTask;
import com.pelmetor.uda.api.TaskListener;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.UserProfile;
import com.pelmetor.uda.notice.UserProfile2;

/**
 * Uploads the edited profile, then re-reads it. If the uploaded profile has a schedule, it marks
 * the session's schedule type as 2.
 */
class UpdateProfileTask extends ListenerTask {

    private UserProfile2 book;

    private UserProfile bookSchedule;
    
    final BookServiceImpl outer;
    
    public UpdateProfileTask(BookServiceImpl outer, UserProfile2 book, TaskListener listener) {
        super(listener);
        this.outer = outer;
        this.book = book;
    }

    public void handleResult(UserProfile2 result) {
        UdaApplication.getInstance().setSession(result);
        // bookSchedule stays null unless execute took the schedule branch, so setUser runs only
        // after a profile with a schedule was uploaded.
        if (bookSchedule != null) {
            UdaApplication.getInstance().setUser(bookSchedule);
        }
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
        outer.sessionStore.updateProfile(book);

        // The subject id is read after the upload, from the stored session.
        final int subjectId = outer.preferences.getCurrent().getSubjectId();
        UserProfile2 result = outer.sessionStore.getProfile(0, subjectId);

        outer.preferences.saveRecord(result);

        if (book.getSchedule() != null) {
            bookSchedule = outer.preferences.getCurrent();
            bookSchedule.setScheduleType(2);
            outer.preferences.saveCurrent(bookSchedule);
            UdaApplication.getInstance().removeCachedObject("BookSchedule");
        }

        return result;
    }

}
