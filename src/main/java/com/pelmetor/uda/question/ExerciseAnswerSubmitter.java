/*
 * Navigator that, on each query, starts a RequestTask on the background executor with the source's
 * current count, the course id, the path and the callback.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.component.pager.Navigator;
import com.pelmetor.uda.report.ExerciseItem;

public class ExerciseAnswerSubmitter implements Navigator {
    private ExerciseItem source;
    private int courseId;

    public ExerciseAnswerSubmitter(int courseId, ExerciseItem source) {
        this.courseId = courseId;
        this.source = source;
    }

    @Override
    public void reset() {
        source = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmetor.uda.component.pager.Navigator#query(java.lang.String, com.pelmetor.uda.component.pager.FavoriteCallback)
     */
    @Override
    public void query(String path, FavoriteCallback callback) {
        // Requires a source; after reset sets it to null, this line throws NullPointerException.
        int size = source.getCount();
        new RequestTask(this, size, courseId, path, callback).execute(UdaApplication.getInstance()
                .getBackgroundExecutor());
    }
}
