/*
 * Sends a school or group id to the network service's selectSchool method in the background. Only
 * doInBackground is overridden here and its result is Void, so nothing in the interface changes
 * when it completes.
 */
package com.pelmetor.uda.ui.fragment.classes;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class SchoolClassTask extends BackgroundTask{
    final ClassListFragment outer;
    private int schoolId;

    public SchoolClassTask(ClassListFragment outer, int schoolId){
        this.outer = outer;
        this.schoolId = schoolId;
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return fetchSchoolInfo();
    }

    protected Void fetchSchoolInfo() throws WrappedException, BizException{
        return outer.getApp().getNetworkService().selectSchool(schoolId);
    }
}
