/*
 * Navigator that starts a SaveAnswerTask per query on the shared background executor, handing over
 * the path and callback. reset is empty because the instance keeps no state.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.component.pager.Navigator;

/**
 * 保存答案.
 * 
 */
public class AnswerSubmitter implements Navigator {
    public AnswerSubmitter() {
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
        new SaveAnswerTask(this, path, callback).execute(UdaApplication.getInstance()
                .getBackgroundExecutor());
    }
}
