/*
 * Loads the lesson for KnowledgeAnalysisFragment: doInBackground calls loadKnowledge, onSuccess
 * passes the result to the host's showKnowledge, and onError passes the exception to showError.
 */
package com.pelmetor.uda.ui.fragment.analysis;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.c.mapping.view.LessonView;

public class KnowledgeLoadTask extends BackgroundTask {
    int kId;
    int vId;
    final KnowledgeAnalysisFragment host;

    public KnowledgeLoadTask(KnowledgeAnalysisFragment host, int kId, int vId) {
        this.host = host;
        this.kId = kId;
        this.vId = vId;
    }

    public void showKnowledge(LessonView knowledge) {
        host.showKnowledge(knowledge);
    }

    @Override
    public void onError(Exception e) {
        host.showError(e);
    }

    @Override
    public void onSuccess(Object result) {
        showKnowledge((LessonView) result);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return loadKnowledge();
    }

    public LessonView loadKnowledge() throws WrappedException, BizException {
        LessonView knowledge;
        // A positive vId asks for that video within knowledge point kId; a vId of 0 or below asks
        // for the knowledge point's own video.
        if ( vId > 0 ) {
            knowledge = host.getApp().getRequestQueue().
                    getVideo(vId, kId);
        } else {
            knowledge = host.getApp().getRequestQueue().
                    getKnowledgeVideo(kId);
        }
        if ( knowledge != null ) {
            // Also updates the host's subject, which collect and onSaveInstanceState use; a
            // subject id of 0 becomes 1.
            host.subject = knowledge.getSubjectId();
            if (host.subject == 0) host.subject = 1;
        }
        return knowledge;
    }
}
