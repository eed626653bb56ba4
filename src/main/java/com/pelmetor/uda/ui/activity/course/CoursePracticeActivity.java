/*
 * Runs a course module's practice on top of the adaptive learning flow. The first screen is chosen
 * in addInitialFragment, which reads the course, lesson and module ids, title, weak-summary flag
 * and current index from the saved state or the intent, then calls loadQuestion. That first call,
 * or any call for position 0, shows an AdaptiveStepFragment with the title directly; later calls
 * run SubmitPracticeTask. Activity results go to the current step fragment's practice, and back
 * opens one of two exit dialogs depending on the weak-summary flag.
 */
package com.pelmetor.uda.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.ActivityResult;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveStepFragment;

public class CoursePracticeActivity extends AdaptiveLearningActivity {

    // true until the initial question has been shown
    boolean currentFragment = true;
    boolean practiceFinished = false;
    int courseId;
    int lessonId;
    int moduleId;
    String title;
    boolean isWeakSummary = false;
    /**
     * Set by loadQuestion when it builds a step directly; read by onActivityResult.
     */
    AdaptiveStepFragment adaptiveStepFragment = null;
    private int currentIndex;
    /**
     * Sends the step for this course, lesson and module to the sync service; failures come out as
     * the declared exceptions.
     */
    void saveResult(Step step) throws WrappedException, BizException {
        getApp().getSyncService().submitModuleCard(courseId, lessonId, moduleId, step);
    }

    @Override
    public void loadQuestion(int position) {
        // Stored before branching, so onSaveInstanceState records the position being shown or
        // loaded.
        currentIndex = position;
        // currentFragment is true only during the first call from addInitialFragment, so a restore
        // at index 4 shows step 4 directly instead of submitting.
        if (position == 0 || currentFragment) {
            adaptiveStepFragment = AdaptiveStepFragment.newInstanceWithTitle(practiceMode, position, subject, title);
            replaceFragment(adaptiveStepFragment);
        } else {
            new SubmitPracticeTask(this, position).execute(getApp().getTaskExecutor());

        }
    }

    @Override
    protected void addInitialFragment(Bundle savedInstanceState) {
        // Called from the parent's onInitialize on every start that is not redirected, restores
        // included, so the step is rebuilt here and replaces any fragment the manager restored.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("arg_curr_idx");
            courseId = savedInstanceState.getInt("course_id");
            lessonId = savedInstanceState.getInt("lesson_id");
            moduleId = savedInstanceState.getInt("module_id");
            title = savedInstanceState.getString("title");
            isWeakSummary = savedInstanceState.getBoolean("is_weak_summary");
        } else {
            Intent starter = getIntent();
            currentIndex = starter.getIntExtra("arg_curr_idx", 0);
            courseId = getIntent().getIntExtra("course_id", 0);
            lessonId = getIntent().getIntExtra("lesson_id", 0);
            moduleId = getIntent().getIntExtra("module_id", 0);
            title = getIntent().getStringExtra("title");
            isWeakSummary = getIntent().getBooleanExtra("is_weak_summary", false);
        }

        loadQuestion(currentIndex);
        // Cleared after the first call, so every later loadQuestion at a nonzero position goes
        // through SubmitPracticeTask.
        currentFragment = false;
    }

    @Override
    public boolean showExitDialog() {
        // Weak-summary practice gets its own message and a BackClickListener; otherwise the
        // adaptive message and a CloseClickListener are used.
        if (isWeakSummary) {
            new DialogBuilder()
                    .setMessage(getString(R.string.exit_when_course_lesson_weak))
                    .setHiddenButtons(0)
                    .setNegativeText(getString(android.R.string.cancel))
                    .setPositiveText(getString(android.R.string.ok))
                    .setPositiveListener(new BackClickListener(this))
                    .build(this)
                    .show();
        } else {
            new DialogBuilder()
                    .setMessage(getString(R.string.exit_when_adaptive_leaning))
                    .setHiddenButtons(0)
                    .setNegativeText(getString(android.R.string.cancel))
                    .setPositiveText(getString(android.R.string.ok))
                    .setPositiveListener(new CloseClickListener(this))
                    .build(this)
                    .show();

        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored until loadQuestion has created a step fragment.
        if (adaptiveStepFragment != null) {
            // The request code, result code and data are wrapped together and handed to the step's
            // practice, when it has one.
            ActivityResult activityResult = new ActivityResult();
            activityResult.set(requestCode, resultCode, data);
            if (adaptiveStepFragment.getPractice() != null)
                adaptiveStepFragment.getPractice().bindData(activityResult);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The parent stores subject and mode; this adds the values addInitialFragment reads back.
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_weak_summary", isWeakSummary);
        outState.putInt("arg_curr_idx", currentIndex);
        outState.putInt("course_id", courseId);
        outState.putInt("lesson_id", lessonId);
        outState.putInt("module_id", moduleId);
        outState.putString("title", title);
    }

}
