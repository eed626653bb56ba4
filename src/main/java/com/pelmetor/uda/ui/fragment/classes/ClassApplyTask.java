/*
 * Background task that sends the given id to the network service's selectSchool call. Only
 * doInBackground is overridden, so results and errors get the base class handling.
 */
package com.pelmetor.uda.ui.fragment.classes;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class ClassApplyTask extends BackgroundTask {

    final ClassDetailFragment fragment;
    private int classId;

    public ClassApplyTask(ClassDetailFragment fragment, int classId) {
        this.fragment = fragment;
        this.classId = classId;
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return applyForClass();
    }

    protected Void applyForClass() throws WrappedException, BizException {
        // ClassDetailFragment passes the class's pad school id here.
        return fragment.getApp().getNetworkService().selectSchool(classId);
    }
}
