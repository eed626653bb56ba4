/*
 * Loading screen shown while a course practice is prepared. It reads the mode, subject, course,
 * lesson and module ids and the weak-summary flag from the saved state or, on first launch, from
 * the intent, where the mode defaults to 1022. It then shows a running sprite animation and starts
 * LoadPracticeTask on the task executor. The animation runs only while the activity is resumed,
 * and the load is cancelled on destroy. All six values are written back in onSaveInstanceState.
 */
package com.pelmetor.uda.ui.activity.course;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class CourseInitActivity extends BaseActivity {

    /**
     * Package-private, so other classes in this package can read them.
     */
    int                      practiceMode;
    int                      courseId;
    int                      lessonId;
    int                      moduleId;
    boolean                  isWeakSummary = false;
    private int              subject;
    private AnimationDrawable spriteAnimation;
    private Future           loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the saved values take precedence over the intent, so they survive
        // recreation.
        if (savedInstanceState != null) {
            practiceMode = savedInstanceState.getInt("_practice_mode");
            subject = savedInstanceState.getInt("_subject");
            courseId = savedInstanceState.getInt("course_id", 0);
            lessonId = savedInstanceState.getInt("lesson_id", 0);
            moduleId = savedInstanceState.getInt("module_id", 0);
            isWeakSummary = savedInstanceState.getBoolean("is_weak_summary");
        } else {
            Intent starter = getIntent();
            practiceMode = starter.getIntExtra("_practice_mode", 1022);
            subject = starter.getIntExtra("_subject", 0);
            courseId = starter.getIntExtra("course_id", 0);
            lessonId = starter.getIntExtra("lesson_id", 0);
            moduleId = starter.getIntExtra("module_id", 0);
            isWeakSummary = starter.getBooleanExtra("is_weak_summary", false);
        }
        setContentView(R.layout.practice_loading);
        // The sprite view's background must be an AnimationDrawable, or this cast throws.
        spriteAnimation = (AnimationDrawable) findViewById(R.id.running_sprite).getBackground();
        // Started on every creation, restored or not; the Future is kept so onDestroy can cancel
        // it.
        loadTask = new LoadPracticeTask(this).execute(getApp().getTaskExecutor());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(loadTask, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped here and restarted in onResume, so the animation runs only while the screen is
        // in the foreground.
        spriteAnimation.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        spriteAnimation.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_weak_summary", isWeakSummary);
        outState.putInt("_practice_mode", practiceMode);
        outState.putInt("_subject", subject);
        outState.putInt("course_id", courseId);
        outState.putInt("lesson_id", lessonId);
        outState.putInt("module_id", moduleId);
    }
}
