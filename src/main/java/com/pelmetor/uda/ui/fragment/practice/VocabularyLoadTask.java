/*
 * Fetches the practice vocabulary for VocabularyLoadingFragment in the background. It saves the
 * mastered and total counts on the fragment and writes the word list to the data store. A
 * non-empty list opens the practice activity for mode 1024 with the module id and counts, then
 * finishes the loading screen. A null or empty list instead shows a two-button dialog: exit closes
 * the activity, and retry runs VocabularyFetchTask, which resets the vocabulary and then loads
 * again.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.content.Intent;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exercise.WordList;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.activity.practice.BasePracticeActivity;

import java.util.List;

class VocabularyLoadTask extends BackgroundTask {
    final VocabularyLoadingFragment fragment;

    VocabularyLoadTask(VocabularyLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onError(Exception error) {
        fragment.showError(error);
    }

    @Override
    protected void onSuccess(final Object result) {
        showWords((List) result);
    }

    protected void showWords(final List result) {
        if (result != null && !result.isEmpty()) {
            // master and total were set by fetchWords on the background thread before this
            // callback received its result.
            Intent intent = new Intent(fragment.getActivity(),
                    BasePracticeActivity.getActivityClass(1024));
            intent.putExtra("arg_module_id", fragment.moduleId);
            intent.putExtra("arg_master", fragment.master);
            intent.putExtra("arg_total", fragment.total);
            fragment.startActivity(intent);
            fragment.getActivity().finish();
        } else {
            DialogBuilder builder = new DialogBuilder();
            // The dialog sets no cancelable flag, unlike the one in QuestionLoadTask. Its buttons
            // are the only paths shown here out of the empty state.
            builder.setMessage("真厉害，你的单词都记完了喔，你现在可以选择").setHiddenButtons(0)
                    .setNegativeText("退出").setNegativeListener(new ExitClickListener(this))
                    .setPositiveText("重新学习").setPositiveListener(new RetryClickListener(this))
                    .build(fragment.getActivity()).show();
        }
    }

    @Override
    protected Object doInBackground() throws RequestException, WrappedException, BizException, TimeoutException {
        return fetchWords();
    }

    protected List fetchWords() throws RequestException, WrappedException, BizException, TimeoutException {
        WordList wordList = fragment.getApp().getSyncService().getPracticeVocabularies();

        List list = null;
        // A null WordList leaves the counts untouched and returns null, which showWords treats
        // like an empty list.
        if (wordList != null) {
            list = wordList.getVocabulary();
            fragment.master = wordList.getMastered();
            fragment.total = wordList.getTotal();
            // The words are stored before this method returns, so they are already in the data
            // store when the practice activity opens.
            fragment.getApp().getDataStore().updateItems(list);
        }

        return list;
    }
}
