/*
 * Navigator that submits through SubmitResultTask: each query pairs the store's current index with
 * the path and callback and runs the task on the background executor. After reset clears the
 * store, query throws NullPointerException.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.component.pager.Navigator;
import com.pelmetor.uda.component.practice.AdaptiveLearningComponent;

/**
 * 提交答案.
 * 
 */
public class ResultSubmitter implements Navigator {
    private AdaptiveLearningComponent store;

    public ResultSubmitter(AdaptiveLearningComponent store) {
        this.store = store;
    }

    @Override
    public void reset() {
        store = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmetor.uda.component.pager.Navigator#query(java.lang.String, com.pelmetor.uda.component.pager.FavoriteCallback)
     */
    @Override
    public void query(String path, FavoriteCallback callback) {
        new SubmitResultTask(this, store.getCurrentIndex(), path, callback)
                .execute(UdaApplication.getInstance().getBackgroundExecutor());
    }
}
