/*
 * Submits the vocabulary practice on a background executor and then replaces the screen with the
 * practice result. submitAnswers reads the top-level entries from the data store and sends them
 * through the sync service. On success the result activity starts with mode 1024 and the
 * component's module id, and the current activity finishes. onPreExecute shows a loading indicator
 * and onFinish dismisses it, each only while the component still has a context.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.content.Intent;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;

import java.util.List;

class PracticeResultTask extends BackgroundTask {

    final VocabularyComponent component;

    PracticeResultTask(VocabularyComponent component) {
        this.component = component;
    }

    @Override
    protected void onPreExecute() {
        if (component.getContext() != null) {
            ((BaseActivity) component.getContext()).showDefaultLoading();
        }
    }

    @Override
    protected void onSuccess(Object o) {
        // submitAnswers always returns null, so the cast only passes that null on.
        openResult((Void) o);
    }

    protected void openResult(Void result) {
        Intent intent = new Intent(component.getContext(), PracticeResultActivity.class);
        intent.putExtra("_practice_mode", 1024);
        intent.putExtra("arg_module_id", component.moduleId);
        component.getContext().startActivity(intent);

        ((Activity) component.getContext()).finish();
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException, TimeoutException {
        return submitAnswers();
    }

    @Override
    protected void onFinish() {
        if (component.getContext() != null) {
            ((BaseActivity) component.getContext()).dismissProgress();
        }
    }

    protected Void submitAnswers() throws WrappedException, BizException, TimeoutException {
        List answers = UdaApplication.getInstance().getDataStore().listTopLevel();
        UdaApplication.getInstance().getSyncService().submitPracticeVocabularies(answers);

        return null;
    }
}
