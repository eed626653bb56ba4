/*
 * Page loader backed by an AdaptiveLearningComponent. A single-section path starts a
 * StoreQuestionTask for the store's current index. A two-section path posts a SubQuestionTask to
 * the main handler for a child of a composite page. cancel clears the store that both paths read.
 */
package com.pelmetor.uda.question;

import android.text.TextUtils;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.PageLoader;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.component.practice.AdaptiveLearningComponent;

import java.util.concurrent.Future;

/**
 * The Class QuestionLoader, load a question by id.
 */
public class StoreQuestionLoader implements PageLoader {
    private AdaptiveLearningComponent store;

    /**
     * Instantiates a new question loader.
     */
    public StoreQuestionLoader(AdaptiveLearningComponent store) {
        this.store = store;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmetor.uda.component.pager.PageLoader#load(java.lang.String, com.pelmetor.uda.component.pager.ResultListener)
     */
    @Override
    public Future load(String action, ResultListener listener) {
        // Null when action is empty after leading slashes are stripped.
        Future future = null;
        while (action.startsWith("/")) {
            action = action.substring(1);
        }
        if (!TextUtils.isEmpty(action)) {
            String[] sections = action.split("[/]");
            if (sections.length > 1) {
                // The store is passed where SubQuestionTask expects an ExerciseItem, and the task
                // casts it to PageNode, so the store must be both.
                SubQuestionTask task = new SubQuestionTask(store, Integer.parseInt(sections[0]),
                        Integer.parseInt(sections[1]), listener);
                future = task;
                UdaApplication.getInstance().getMainHandler().post(task);
            } else {
                // The question id comes from the store's current index rather than from the path.
                future = new StoreQuestionTask(this, store.getCurrentIndex(), listener)
                        .execute(UdaApplication.getInstance().getBackgroundExecutor());
            }
        }
        return future;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmetor.uda.component.pager.PageLoader#cancel()
     */
    @Override
    public void cancel() {
        store = null;
    }
}
