/*
 * Page loader for indexed questions. Single-section paths start an IndexedQuestionTask in the
 * background, and two-section paths such as "3/1" post a SubQuestionTask to the main handler for a
 * child of a composite page. The background task reads the local store through getLocalStore.
 * cancel clears source, which both paths read.
 */
package com.pelmetor.uda.question;

import android.text.TextUtils;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.PageLoader;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.storage.QuestionStore;

import java.util.concurrent.Future;

/**
 * The Class QuestionLoader, load a question by id.
 */
public class IndexedQuestionLoader implements PageLoader {
    private ExerciseItem source;
    private int courseId;

    /**
     * Instantiates a new question loader.
     * 
     * @param source
     */
    public IndexedQuestionLoader(ExerciseItem source, int courseId) {
        this.source = source;
        this.courseId = courseId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmetor.uda.component.pager.PageLoader#load(java.lang.String, com.pelmetor.uda.component.pager.ResultListener)
     */
    @Override
    public Future load(String action, ResultListener listener) {
        // Null when action is empty once leading slashes are removed.
        Future future = null;
        while (action.startsWith("/")) {
            action = action.substring(1);
        }
        if (!TextUtils.isEmpty(action)) {
            String[] sections = action.split("[/]");
            if (sections.length > 1) {
                SubQuestionTask task = new SubQuestionTask(source, Integer.parseInt(sections[0]),
                        Integer.parseInt(sections[1]), listener);
                future = task;
                UdaApplication.getInstance().getMainHandler().post(task);
            } else {
                // The task receives source.getCount() as its type and courseId as its question id;
                // type 100003 or 100005 switches it to an entry lookup.
                future = new IndexedQuestionTask(this, source.getCount(), courseId, listener)
                        .execute(UdaApplication.getInstance().getBackgroundExecutor());
            }
        }
        return future;
    }

    @Override
    public void cancel() {
        source = null;

    }

    public QuestionStore getLocalStore() {
        return UdaApplication.getInstance().getDataStore();
    }
}
