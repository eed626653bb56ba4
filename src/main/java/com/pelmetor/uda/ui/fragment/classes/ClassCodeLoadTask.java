/*
 * Looks up a class by its code on the network in the background and hands the Classroom to
 * AssignmentFragment.onClassLoaded. Error code 1004 gets an extra toast, and every error is also
 * passed to the fragment's showError. onFinish hides the loading view that ClassSelectTask shows.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.view.View;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.homework.Classroom;

class ClassCodeLoadTask extends BackgroundTask {
    final AssignmentFragment fragment;
    String classCode;

    public ClassCodeLoadTask(AssignmentFragment fragment, String classCode) {
        this.fragment = fragment;
        this.classCode = classCode;
    }

    protected void onClassLoaded(Classroom theClass){
        fragment.onClassLoaded(theClass);
    }

    @Override
    protected void onError(Exception e) {
        // Only ErrorCodeException with code 1004 adds the "class code does not exist" toast; the
        // general error display below runs in every case.
        if (e instanceof ErrorCodeException && ((ErrorCodeException) e).getCode() == 1004) {
            Toast.makeText(fragment.getActivity(), "班级码不存在", Toast.LENGTH_SHORT).show();
        }

        fragment.showError(e);
    }

    @Override
    protected void onSuccess(Object result) {
        // doInBackground returns the result of fetchClassByCode, so the cast to Classroom holds.
        this.onClassLoaded((Classroom) result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return fetchClassByCode();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Relies on the fragment's rootView being set, since it is read without a null check.
        fragment.rootView.findViewById(R.id.loading).setVisibility(View.GONE);
    }

    protected Classroom fetchClassByCode() throws WrappedException, BizException {
        return fragment.getApp().getNetworkService().getClassByCode(classCode);
    }
}
