/*
 * Selects a school on the server, then starts the class lookup for the assignment fragment. It
 * shows the fragment's loading view first; on success it launches ClassCodeLoadTask, whose
 * onFinish hides that view again.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class ClassSelectTask extends BackgroundTask {
    final AssignmentFragment fragment;
    /**
     * Although named classId, AssignmentFragment passes its schoolId here.
     */
    private int classId;

    public ClassSelectTask(AssignmentFragment fragment, int classId) {
        this.fragment = fragment;
        this.classId = classId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onError(Exception e) {
        super.onError(e);
        fragment.showError(e);
    }

    @Override
    protected void onSuccess(Object result) {
        this.onSuccess((Void) result);
    }

    protected void onSuccess(Void void1) {
        // we've chose the class, then we should fetch the class data.
        super.onSuccess(void1);
        // The follow-up lookup uses the fragment's own classId, not this task's id, and is stored
        // in fragment.loadTask so the fragment's onDestroy can cancel it.
        fragment.loadTask = new ClassCodeLoadTask(fragment, fragment.classId + "").execute(fragment.getApp().getTaskExecutor());
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return fetchClassById();
    }

    protected Void fetchClassById() throws WrappedException, BizException {
        return fragment.getApp().getNetworkService().selectSchool(classId);
    }
}
