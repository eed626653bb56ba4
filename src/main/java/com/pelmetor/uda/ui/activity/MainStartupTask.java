package com.pelmetor.uda.ui.activity;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.util.AppUtils;

/**
 * Start-up work of the main screen, off the main thread: binds the push alias to the signed-in
 * user.
 */
class MainStartupTask extends BackgroundTask {

    final MainActivity activity;

    MainStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground() throws Exception {
        UserProfile2 session = activity.getApp().getSession();
        // Without a signed-in session there is no user to bind, so the alias is left unchanged.
        if (session != null) {
            AppUtils.updatePushAlias(activity.getApplicationContext(), session);
        }
        return null;
    }
}
