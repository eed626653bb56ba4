/*
 * When run, calls navigateTo on the held SplashActivity with false and the target class captured
 * when it was built.
 */
package com.pelmetor.uda.ui.activity;

class NavigateRunnable implements Runnable {

    final SplashActivity activity;
    final Class          target;

    NavigateRunnable(SplashActivity activity, Class target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        activity.navigateTo(false, target);
    }
}
