/*
 * Page loader that resolves a single question id through SubjectQuestionTask on the background
 * executor, while a two-section path like "2/0" posts a SubQuestionTask to the main handler for
 * the first child of composite page 2. The task reads the store through getLocalStore. cancel
 * drops source, which only sub-question loads use.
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
public class SubjectQuestionLoader implements PageLoader {
    private ExerciseItem source;

    /**
     * Instantiates a new question loader.
     * 
     * @param source
     */
    public SubjectQuestionLoader(ExerciseItem source) {
        this.source = source;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmetor.uda.component.pager.PageLoader#load(java.lang.String, com.pelmetor.uda.component.pager.ResultListener)
     */
    @Override
    public Future load(String action, ResultListener listener) {
        // Returned as null when action is empty after stripping slashes.
        Future future = null;
        while (action.startsWith("/")) {
            action = action.substring(1);
        }
        if (!TextUtils.isEmpty(action)) {
            // Sections past the second are ignored, and parseInt throws on any non-numeric section
            // it reads.
            String[] sections = action.split("[/]");
            if (sections.length > 1) {
                SubQuestionTask task = new SubQuestionTask(source, Integer.parseInt(sections[0]),
                        Integer.parseInt(sections[1]), listener);
                future = task;
                UdaApplication.getInstance().getMainHandler().post(task);
            } else {
                future = new SubjectQuestionTask(this, Integer.parseInt(sections[0]), listener)
                        .execute(UdaApplication.getInstance().getBackgroundExecutor());
            }
        }
        return future;
    }

    @Override
    public void cancel() {
        source = null;
    }

    /**
     * Gives SubjectQuestionTask the app data store for both the count and the lookup.
     */
    public QuestionStore getLocalStore() {
        return UdaApplication.getInstance().getDataStore();
    }
}
