/*
 * Base screen for practice and exam pages. It reads the practice settings from the launching
 * intent or from saved state, builds an ExerciseItem presenter from the subclass and installs the
 * view that presenter creates as the whole content. Activity results, lifecycle calls and the back
 * key are passed on to the presenter. onSaveInstanceState writes the same six keys that onCreate
 * reads back. getActivityClass maps a practice type code to the activity that shows it.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.course.ActivityResult;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.al.ALReviewActivity;
import com.pelmetor.uda.ui.activity.course.CourseExamActivity;
import com.pelmetor.uda.ui.activity.course.CourseExamReviewActivity;
import com.pelmetor.uda.ui.activity.course.CoursePracticeReviewActivity;
import com.pelmetor.uda.ui.activity.homework.AssignmentPracticeActivity;

/*
 * 考试训练中心
 */
public abstract class BasePracticeActivity extends BaseActivity {
    private int practiceMode;
    /**
     * Practice type code; it is -1 when the intent carries none, and getActivityClass maps -1 to
     * null.
     */
    private int practiceType;
    private int subject;
    private String practiceTitle;
    protected int courseId;// 课程id
    /**
     * Set once in onCreate and null before then, so each callback other than onCreate checks it
     * first.
     */
    private ExerciseItem presenter;// 题目list主体
    protected boolean isWeakSummary;// 弱项加练

    /**
     * Called once from onCreate after the practice fields are filled and onPrepare has run, so it
     * may read getPracticeType and the other getters. It must not return null, because onAttach is
     * called on the result without a check.
     */
    protected abstract ExerciseItem createPresenter();

    /**
     * Returns null for any code not listed, so a caller must check it before building an intent.
     * For example, 7 gives MockExamActivity, 100004 gives PracticeReviewActivity and -1 gives
     * null.
     */
    public static Class<?> getActivityClass(int practiceType) {
        Class<?> clazz = null;
        switch (practiceType) {
            case 0:
                clazz = BrushActivity.class;
                break;
            case 5:
            case 6:
            case 7:
            case 9:
                clazz = MockExamActivity.class;
                break;
            case 10:
                clazz = ChallengeActivity.class;
                break;
            case 11:
                clazz = AssignmentPracticeActivity.class;
                break;
            case 1023:
                clazz = CourseExamActivity.class;
                break;
            case 1024:
                clazz = VocabularyPracticeActivity.class;
                break;
            case 100001:
            case 100004:
                clazz = PracticeReviewActivity.class;
                break;
            case 100002:
                clazz = HistoryReviewActivity.class;
                break;
            case 100003:
                clazz = ALReviewActivity.class;
                break;
            case 100005:
                clazz = CoursePracticeReviewActivity.class;
                break;
            case 100006:
                clazz = CourseExamReviewActivity.class;
                break;
            default:
                break;
        }
        return clazz;
    }

    /**
     * Hook that runs after the practice fields are filled and before the presenter exists.
     */
    protected void onPrepare(Bundle savedInstanceState) {
    }

    /**
     * Hook that runs after the presenter's view is set as content, so findViewById can reach its
     * views here.
     */
    protected void initViews() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share panel sees every result first, whatever the request code. The presenter then
        // gets the same request code, result code and data wrapped in an ActivityResult.
        SharePanel.handleActivityResult(data, requestCode, SharePanel.createHandler(this));
        if (presenter != null) {
            ActivityResult result = new ActivityResult();
            result.set(requestCode, resultCode, data);
            presenter.bindData(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableRegistration();
        // A fresh start reads the launching intent, with defaults 0, -1, 0, null, 0 and false. A
        // recreation reads the keys written by onSaveInstanceState, so the two key lists must stay
        // in step.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            practiceMode = intent.getIntExtra("_practice_mode", 0);
            practiceType = intent.getIntExtra("_practice_type", -1);
            subject = intent.getIntExtra("_subject", 0);
            practiceTitle = intent.getStringExtra("_practice_title");
            courseId = intent.getIntExtra("course_id", 0);
            isWeakSummary = intent.getBooleanExtra("is_weak_summary", false);
        } else {
            practiceMode = savedInstanceState.getInt("_practice_mode");
            practiceType = savedInstanceState.getInt("_practice_type");
            practiceTitle = savedInstanceState.getString("_practice_title");
            subject = savedInstanceState.getInt("_subject");
            isWeakSummary = savedInstanceState.getBoolean("is_weak_summary", false);
            courseId = savedInstanceState.getInt("course_id");
        }
        onPrepare(savedInstanceState);
        // The fields above must already be set, because the subclass builds its presenter from
        // them.
        presenter = createPresenter();
        presenter.onAttach();
        // The view is inflated with the activity's content frame as its parent, then set as the
        // whole content.
        View contentView = presenter.createView(LayoutInflater.from(this), (ViewGroup) findViewById(android.R.id.content));
        setContentView(contentView);
        initViews();
        MissionDialogManager.getInstance().checkMonster(this);
    }

    @Override
    protected void onDestroy() {
        // Guarded because onDestroy can run when onCreate stopped before the presenter was made.
        // The pages name their lifecycle hooks apart from the activity's: onPause tears the page
        // tree down, onDetach shows it and onResume hides it (see ContextPage).
        if (presenter != null)
            presenter.onPause();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is taken over. For it, super.onKeyDown is skipped and handleBack's
        // answer becomes the return value.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            final int key = event.getKeyCode();
            if (key == KeyEvent.KEYCODE_BACK) {
                return handleBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys onCreate reads on recreation. The presenter is not saved; onCreate
        // builds a new one.
        super.onSaveInstanceState(outState);
        outState.putInt("_practice_mode", practiceMode);
        outState.putInt("_practice_type", practiceType);
        outState.putString("_practice_title", practiceTitle);
        outState.putInt("_subject", subject);
        outState.putInt("course_id", courseId);
        outState.putBoolean("is_weak_summary", isWeakSummary);
    }

    /**
     * By default back counts as handled only while a presenter exists and reports itself editable.
     * Subclasses can override this to add their own checks.
     */
    protected boolean handleBack() {
        return presenter != null && presenter.isEditable();
    }

    public int getPracticeMode() {
        return practiceMode;
    }

    public int getPracticeType() {
        return practiceType;
    }

    public int getSubject() {
        return subject;
    }

    public String getPracticeTitle() {
        return practiceTitle;
    }

    public ExerciseItem getPresenter() {
        return presenter;
    }
}
