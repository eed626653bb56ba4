/*
 * Navigator that runs a ResetAnswerTask for each query on the app's background executor, passing
 * the path and callback straight through; reset has nothing to clear.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.component.pager.Navigator;

/**
 * 删除保存的答案.
 * 
 */
public class AnswerResetter implements Navigator {
    public AnswerResetter() {
    }

    @Override
    public void reset() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmetor.uda.component.pager.Navigator#query(java.lang.String, com.pelmetor.uda.component.pager.FavoriteCallback)
     */
    @Override
    public void query(String path, FavoriteCallback callback) {
        new ResetAnswerTask(this, path, callback).execute(UdaApplication.getInstance()
                .getBackgroundExecutor());
    }
}
