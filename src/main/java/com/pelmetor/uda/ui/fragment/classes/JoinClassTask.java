/*
 * Runs the class-code lookup on the app's task executor, between the fragment's showProgress and
 * hideProgress calls. On success the returned Classroom is passed to showClassDetail; on failure
 * the error goes to the fragment's showError.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.content.Intent;
import android.widget.Toast;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.homework.Classroom;
import com.pelmetor.uda.ui.activity.homework.ClassesDetailActivity;

/**
 * Looks a class up by its code and opens its detail screen, where it can be joined.
 */
class JoinClassTask extends BackgroundTask {

    final ClassListFragment outer;

    String code;

    public JoinClassTask(ClassListFragment outer, String code) {
        this.outer = outer;
        this.code = code;
    }

    @Override
    protected void onPreExecute() {
        outer.showProgress();
    }

    protected void showClassDetail(Classroom detail) {
        // Setting firstLoad makes ClassListFragment fetch the list again when it resumes after the
        // detail screen.
        outer.firstLoad = true;
        // No screen is opened if the fragment no longer has an activity.
        if (outer.getActivity() != null) {
            Intent intent = new Intent(outer.getActivity(), ClassesDetailActivity.class);
            intent.putExtra("class_detail", detail.toJsonString());
            outer.startActivity(intent);
        }
    }

    @Override
    protected void onError(Exception ex) {
        // Error code 1004 adds a fixed toast first, and every error, including that one, still
        // reaches showError.
        if (ex instanceof ErrorCodeException && ((ErrorCodeException) ex).getCode() == 1004) {
            Toast.makeText(outer.getActivity(), "班级码不存在", Toast.LENGTH_SHORT).show();
        }
        outer.showError(ex);
    }

    @Override
    protected void onSuccess(Object data) {
        showClassDetail((Classroom) data);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return fetchClassByCode();
    }

    @Override
    protected void onFinish() {
        outer.hideProgress();
    }

    protected Classroom fetchClassByCode() throws WrappedException, BizException {
        return outer.getApp().getNetworkService().getClassByCode(code);
    }
}
