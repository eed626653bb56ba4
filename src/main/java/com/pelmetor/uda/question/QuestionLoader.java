/*
 * Page loader that maps a path to a question page. A single id starts a QuestionFetchTask on the
 * background executor. A two-section path such as "3/1" posts a SubQuestionTask to the main
 * handler, which delivers child 1 of composite page 3. cancel drops source, which sub-question
 * loads walk.
 */
package com.pelmetor.uda.question;

import android.text.TextUtils;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.PageLoader;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.report.ExerciseItem;

import java.util.concurrent.Future;

/**
 * The Class QuestionLoader, load a question by id.
 */
public class QuestionLoader implements PageLoader {
    private ExerciseItem source;

    /**
     * Instantiates a new question loader.
     * 
     * @param source
     */
    public QuestionLoader(ExerciseItem source) {
        this.source = source;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmetor.uda.component.pager.PageLoader#load(java.lang.String, com.pelmetor.uda.component.pager.ResultListener)
     */
    @Override
    public Future load(String action, ResultListener listener) {
        // Stays null, and is returned as null, when action is empty after stripping; "//" is one
        // example.
        Future future = null;
        while (action.startsWith("/")) {
            action = action.substring(1);
        }
        if (!TextUtils.isEmpty(action)) {
            // Only the first two sections count, and parseInt throws on a non-numeric one.
            String[] sections = action.split("[/]");
            if (sections.length > 1) {
                SubQuestionTask task = new SubQuestionTask(source, Integer.parseInt(sections[0]),
                        Integer.parseInt(sections[1]), listener);
                future = task;
                UdaApplication.getInstance().getMainHandler().post(task);
            } else {
                future = new QuestionFetchTask(this, Integer.parseInt(sections[0]), listener)
                        .execute(UdaApplication.getInstance().getBackgroundExecutor());
            }
        }
        return future;
    }

    @Override
    public void cancel() {
        source = null;
    }
}
