/*
 * Joins or leaves a class by its code in the background. It shows the fragment's progress before
 * the request and hides it in onFinish, finishes the hosting activity on success, and passes
 * errors to showError.
 */
package com.pelmetor.uda.ui.fragment.classes;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class ClassJoinTask extends BackgroundTask {
    final ClassDetailFragment fragment;
    private String classCode;

    public ClassJoinTask(ClassDetailFragment fragment, String classCode) {
        this.fragment = fragment;
        this.classCode = classCode;
    }

    @Override
    protected void onPreExecute() {
        fragment.showProgress();
    }

    @Override
    protected void onError(Exception e) {
        fragment.showError(e);
    }

    @Override
    protected void onSuccess(Object result) {
        // The result comes from joinClass, which returns Void and so is null; the cast only routes
        // the call to the typed overload.
        this.onSuccess((Void) result);
    }

    protected void onSuccess(Void void1) {
        // Success ends the whole detail screen, not just this fragment.
        fragment.getActivity().finish();
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return joinClass();
    }

    @Override
    protected void onFinish() {
        fragment.hideProgress();
    }

    protected Void joinClass() throws WrappedException, BizException {
        return fragment.getApp().getNetworkService().joinOrExitClass(classCode);
    }
}
