/*
 * Future that runs on the main handler and finds, among the source's child pages, the one whose
 * index equals questionId. If that page holds a CompositeQuestion, it delivers the child at index
 * with the path "questionId/index" and the child count. The source is treated as a PageNode and
 * each matching node as an ItemPage. Nothing is delivered when no page matches or the match is not
 * composite.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.component.async.SimpleFuture;
import com.pelmetor.uda.component.pager.ItemPage;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.f.c.b.question.CompositeQuestion;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.report.ExerciseItem;

import java.util.List;

/**
 * 获取子项详细.
 * 
 */
public class SubQuestionTask extends SimpleFuture {
    private ExerciseItem source;
    private int questionId;
    private int index;
    private ResultListener callback;

    /**
     * Instantiates a new sub question task.
     */
    public SubQuestionTask(ExerciseItem source, int questionId, int index,
            ResultListener callback) {
        this.source = source;
        this.questionId = questionId;
        this.index = index;
        this.callback = callback;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmetor.uda.component.async.SimpleFuture#execute()
     */
    @Override
    protected void execute() {
        try {
            List<PageNode> pages = ((PageNode) source).getChildren();
            if (pages != null && !pages.isEmpty()) {
                for (PageNode node : pages) {
                    if (node.getIndex() == questionId) {
                        CourseCardView item = (CourseCardView) ((ItemPage) node).getItem();
                        if (item instanceof CompositeQuestion) {
                            List<CourseCardView> items = ((CompositeQuestion) item).getChildren();
                            // For questionId 3 and index 1 on a composite with 4 children, child 1
                            // is delivered with the path "3/1" and the count 4. An out-of-range
                            // index throws before the listener is called.
                            callback.deliver(items.get(index), questionId + "/" + index,
                                    items.size());
                            return;
                        }
                    }
                }
            }
        } finally {
            // The source is released on every exit, including return and exceptions, so the task
            // keeps no page tree after running.
            source = null;
        }
    }
}
