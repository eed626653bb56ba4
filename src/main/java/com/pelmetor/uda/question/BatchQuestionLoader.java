/*
 * Page loader that resolves a path to one question from the app's local store. A single id runs a
 * BatchQuestionTask in the background, which reads through getLocalStore. A two-section path such
 * as "3/1" instead posts a SubQuestionTask to the main handler to pick a child of a composite page
 * from source. cancel clears source, which only the sub-question path reads.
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
public class BatchQuestionLoader implements PageLoader {
    private ExerciseItem source;

    /**
     * Instantiates a new question loader.
     * 
     * @param source
     */
    public BatchQuestionLoader(ExerciseItem source) {
        this.source = source;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmetor.uda.component.pager.PageLoader#load(java.lang.String, com.pelmetor.uda.component.pager.ResultListener)
     */
    @Override
    public Future load(String action, ResultListener listener) {
        // Null is returned when action holds nothing but slashes.
        Future future = null;
        while (action.startsWith("/")) {
            action = action.substring(1);
        }
        if (!TextUtils.isEmpty(action)) {
            // Sections past the second are ignored, and a non-numeric section makes parseInt
            // throw.
            String[] sections = action.split("[/]");
            if (sections.length > 1) {
                SubQuestionTask task = new SubQuestionTask(source, Integer.parseInt(sections[0]),
                        Integer.parseInt(sections[1]), listener);
                future = task;
                UdaApplication.getInstance().getMainHandler().post(task);
            } else {
                future = new BatchQuestionTask(this, Integer.parseInt(sections[0]), listener)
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
     * Returns the application-wide data store; BatchQuestionTask reads both the question count and
     * the question through it.
     */
    public QuestionStore getLocalStore() {
        return UdaApplication.getInstance().getDataStore();
    }
}
