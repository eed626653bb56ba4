/*
 * Runs the question fetch for PracticeLoadingFragment and routes the outcome. fetchQuestions runs
 * in the background, stores whatever loadQuestions returned, and throws when the list is empty. On
 * success, launchPractice opens the practice activity for the mode; on failure, onError shows a
 * dialog, a toast or the generic error display depending on the error code. Every path except the
 * dialog finishes the hosting activity right away, and onFinish stops the loading sprite.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.content.Intent;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.activity.practice.BasePracticeActivity;

import java.util.List;

class QuestionLoadTask extends BackgroundTask {
    final PracticeLoadingFragment fragment;

    public QuestionLoadTask(PracticeLoadingFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onError(Exception error) {
        // Codes 1014 and 1015 get a non-cancellable dialog with the close control hidden, whose
        // text and positive action depend on the code. The user must press a button, and both
        // button listeners finish the activity.
        if (error instanceof ErrorCodeException
                && (((ErrorCodeException) error)
                .getCode() == 1014 || ((ErrorCodeException) error)
                .getCode() == 1015)) {
            int code = ((ErrorCodeException) error).getCode();
            DialogBuilder db = new DialogBuilder();
            String actionText = code == 1014 ? "去做任务" : "去刷题";
            String message = code == 1014 ? "你的U币余额不足啦，快去做点儿任务赚U币吧！" : "你的学霸值不足啦，快去刷刷题来赚分吧";
            db.setCancelable(false).setHideClose(true).setNegativeText("知道啦")
                    .setHiddenButtons(0).setNegativeListener(new DialogFinishListener(this)).setPositiveText(actionText)
                    .setPositiveListener(new DialogActionListener(this, code)).setMessage(message).build(fragment.getActivity()).show();
        } else if (error instanceof ErrorCodeException
                && (((ErrorCodeException) error).getCode() == 1005)) {
            // Code 1005 shows a short toast and closes the screen at once, with no dialog.
            Toast.makeText(fragment.getActivity(), "优小答体力不支了，每天只能挑战3次，明天再来哦~", Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
        } else {
            // Every other failure goes to the fragment's standard error display before the screen
            // closes. This includes the code 0 error from fetchQuestions when the list is empty.
            fragment.showError(error);
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onSuccess(Object result) {
        launchPractice((Void) result);
    }

    /**
     * Copies every session parameter from the fragment into the intent under the same keys the
     * loading fragment uses, so the practice screen gets the whole session. The target class is
     * chosen by practiceMode.
     */
    public void launchPractice(Void result) {
        fragment.getApp().getStatsManager().trackExercising(fragment.getActivity(), fragment.subject,
                fragment.practiceType, fragment.practiceMode);

        Intent intent = new Intent(fragment.getActivity(),
                BasePracticeActivity.getActivityClass(fragment.practiceMode));
        intent.putExtra("_subject",
                fragment.subject);
        intent.putExtra("_practice_mode",
                fragment.practiceMode);
        intent.putExtra("course_id", fragment.courseId);
        intent.putExtra("is_weak_summary", fragment.weakSummary);

        intent.putExtra("_practice_type",
                fragment.practiceType);
        intent.putExtra("_practice_title",
                fragment.practiceTitle);
        fragment.startActivity(intent);
        // Finishing removes the loading screen, so back navigation from the practice screen skips
        // it.
        fragment.getActivity().finish();
    }

    @Override
    public Object doInBackground() throws RequestException, WrappedException, BizException, TimeoutException {
        return fetchQuestions();
    }

    @Override
    public void onFinish() {
        // Stops the loading sprite when the task reports it is finished, whatever the outcome.
        fragment.spriteAnimation.stop();
    }

    public Void fetchQuestions() throws RequestException,
            WrappedException, BizException, TimeoutException {
        List questionList = fragment.loadQuestions();
        // The store is replaced before the emptiness check, so a null or empty list still
        // overwrites the stored questions before the error is raised.
        fragment.getRepository().replaceQuestions(questionList);

        if(questionList == null || questionList.isEmpty()){
            // Code 0 matches none of the special branches in onError, so the generic branch shows
            // this no_more_question message.
            throw new ErrorCodeException(0, fragment.getString(R.string.no_more_question));
        }
        return null;
    }


}
