/*
 * Navigator whose query hands the path and callback to a new ClearAnswerTask on the app's
 * background executor. reset does nothing, because the class holds no state of its own.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.component.pager.Navigator;

/**
 * 删除保存的答案.
 * 
 */
public class AnswerDeleter implements Navigator {
    public AnswerDeleter() {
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
        // Each call builds its own task, so two queries never share a path or callback.
        new ClearAnswerTask(this, path, callback).execute(UdaApplication.getInstance()
                .getBackgroundExecutor());
    }
}
