/*
 * Shows a course's lessons in a list, reloads them in the background whenever the fragment starts
 * while marked stale, and routes taps from the list and from pop-up dialogs to other screens. The
 * course arrives as a JSON string in the arguments, or in the saved state after recreation, and is
 * parsed once in onCreate. onStart then runs LessonLoadTask, whose result reaches showLessons and
 * fills a LessonListAdapter. Listener classes in this package write the shared lesson and module
 * fields before calling the dialog and launch methods here, so those fields must be set first.
 * Every method that starts another screen sets needsRefresh, so the list reloads when the user
 * comes back.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.course.CourseDetail;
import com.pelmetor.uda.f.course.LessonInfo;
import com.pelmetor.uda.f.course.LessonList;
import com.pelmetor.uda.f.course.ModuleSummary;
import com.pelmetor.uda.ui.activity.course.CourseInitActivity;
import com.pelmetor.uda.ui.activity.course.CourseModuleActivity;
import com.pelmetor.uda.ui.activity.course.CourseWeakReportActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseLessonFragment extends BaseFragment implements View.OnClickListener {
    private ListView lessonList;
    /**
     * Package-visible so LessonLoadTask can show it before a load and hide it afterwards; null
     * until onCreateView runs.
     */
    View loadingView;

    /**
     * Created on the first non-null lesson list and then reused, so later reloads only replace its
     * data.
     */
    private LessonListAdapter adapter;

    /**
     * Holds the tip dialog in use; each show method dismisses a still-showing dialog before
     * building the next one.
     */
    private Dialog dialog;

    /**
     * Not null once onCreate has run, because a failed parse falls back to a CourseDetail built
     * from an empty JSON object.
     */
    private CourseDetail course;
    private boolean purchased;
    /**
     * Handle of the latest LessonLoadTask; it is cancelled before a new load starts and in
     * onDestroy.
     */
    private Future loadTask;
    @Override
    public String getPageName() {
        return "CourseLessonFragment";
    }

    /**
     * Lesson and module picked by the last tap, written by the listener classes; the Intent
     * builders read lesson's id, so it must be set before they run.
     */
    LessonInfo lesson;
    ModuleSummary module;
    /**
     * Set by onCreate and by every navigation method; onStart reloads only while it is true and
     * then clears it.
     */
    boolean needsRefresh = false;

    /**
     * A null result is ignored, so rows already on screen stay in place.
     */
    void showLessons(LessonList lessons) {
        if(lessons != null) {
            if(adapter == null) {
                adapter = new LessonListAdapter(this);
                lessonList.setAdapter(adapter);
            }
            adapter.setLessons(lessons);
        }
    }

    /**
     * Takes the lesson id from the shared lesson field, so callers set lesson first; the module id
     * and title come from the parameter, not from the module field.
     */
    void openModule(ModuleSummary module) {
        Intent intent = new Intent(getActivity(), CourseInitActivity.class);
        intent.putExtra("_practice_mode", 1022);
        intent.putExtra("course_id", course.getId());
        intent.putExtra("lesson_id", lesson.getId());
        intent.putExtra("module_id", module.getId());
        intent.putExtra("course_is_purchased", purchased);
        intent.putExtra("title", module.getTitle());
        getActivity().startActivity(intent);
        needsRefresh = true;
    }

    /**
     * Called from a lesson row, with isExamLesson true for the adapter's last row. A locked lesson
     * gets the trial tip with a purchase entry; otherwise the learn tip is shown, and on the exam
     * row its buttons are rebound to start a test or weak training.
     */
    void showLessonTipDialog(boolean isExamLesson) {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(getActivity(), R.style.floatingDialog1);
        if(lesson.isLocked()) {
            dialog.setContentView(R.layout.dialog_course_lesson_trial_tip);
            dialog.findViewById(R.id.course_lesson_purchase_entry).setOnClickListener(this);

        } else {
            dialog.setContentView(R.layout.dialog_course_lesson_learn_tip);
            TextView expBtn = (TextView) dialog.findViewById(R.id.course_lesson_learn);
            expBtn.setOnClickListener(this);
            // The listener set here replaces the fragment listener set just above, so for the exam
            // row onClick never sees this button.
            if(isExamLesson) {
                expBtn.setText(R.string.start_test);
                expBtn.setOnClickListener(new StartTestClickListener(this));
            }

            TextView weakBtn = (TextView) dialog.findViewById(R.id.course_lesson_weak);
            weakBtn.setOnClickListener(this);
            // Without weak knowledge the button is disabled; on the exam row with weak knowledge
            // it starts weak-point practice instead of opening the report.
            if(!lesson.hasWeakKnowledge()) {
                weakBtn.setEnabled(false);
            } else if(isExamLesson) {
                weakBtn.setOnClickListener(new WeakTrainingClickListener(this));
            }
        }

        dialog.findViewById(R.id.blank).setOnClickListener(this);
        dialog.findViewById(R.id.close).setOnClickListener(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new LessonDialogCancelListener(this));
        // After show, the window is stretched to the full display width and anchored at the top.
        if(!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception ex) {
                // ignore
            }
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            lp.gravity = Gravity.TOP;
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Sends module id 0 and is_weak_summary true together with the shared lesson's id, so lesson
     * must be set before this call.
     */
    final void openWeakReport() {
        Intent intent = new Intent(getActivity(), CourseWeakReportActivity.class);
        intent.putExtra("_practice_mode", 1022);
        intent.putExtra("course_id", course.getId());
        intent.putExtra("lesson_id", lesson.getId());
        intent.putExtra("module_id", 0);
        intent.putExtra("course_is_purchased", purchased);
        intent.putExtra("is_weak_summary", true);
        getActivity().startActivity(intent);
        needsRefresh = true;
    }

    /**
     * Unlike the other launchers it sends only the course id and the weak flag, uses mode 1023
     * instead of 1022, and starts the activity through the fragment rather than its host activity.
     */
    final void openPractice(boolean isWeak) {
        Intent intent = new Intent(getActivity(), PracticeInitActivity.class);
        intent.putExtra("_practice_mode", 1023);
        intent.putExtra("course_id", course.getId());
        intent.putExtra("is_weak_summary", isWeak);
        startActivity(intent);
        needsRefresh = true;
    }

    /**
     * Starts the order flow for the parsed course through the app's view helper; needsRefresh
     * makes the list reload when the fragment starts again.
     */
    private void openPurchase() {
        getApp().createViewHelper().launchOrder(getActivity(), course);
        needsRefresh = true;
    }

    // tip shown when a locked module is clicked
    final void showModuleLockDialog() {
        if(dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                // ignore
            }
            dialog = null;
        }
        dialog = new Dialog(getActivity(), R.style.floatingDialog1);
        dialog.setContentView(R.layout.dialog_course_module_lock_tip);
        dialog.findViewById(R.id.blank).setOnClickListener(this);
        dialog.findViewById(R.id.close).setOnClickListener(this);
        dialog.findViewById(R.id.course_lesson_trial_tips).setOnClickListener(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new ModuleLockDialogCancelListener(this));
        if(!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception ex) {
                // ignore
            }
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            lp.gravity = Gravity.TOP;
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Exceptions from dismiss are swallowed, and the dialog field keeps its reference; a later
     * show method dismisses it again only if it is still showing.
     */
    final void dismissDialog() {
        if(dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * Reached from the learn button of the lesson tip dialog; opens the module list for the shared
     * lesson.
     */
    private void openCourseModules(){
        Intent intent = new Intent(getActivity(), CourseModuleActivity.class);
        intent.putExtra("course_id", course.getId());
        intent.putExtra("lesson_id", lesson.getId());
        intent.putExtra("course_is_purchased", purchased);
        getActivity().startActivity(intent);
        needsRefresh = true;
    }
    /**
     * Handles the back button and the dialog controls bound to this fragment; any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.close:
            case R.id.blank:
            case R.id.course_lesson_trial_tips:
                dismissDialog();
                break;
            case R.id.course_lesson_learn:
                dismissDialog();
                openCourseModules();
                break;
            case R.id.course_lesson_weak:
                dismissDialog();
                openWeakReport();
                break;
            case R.id.course_lesson_purchase_entry:
                dismissDialog();
                openPurchase();
                break;
        }
    }
    /**
     * The course travels as a JSON string that onCreate parses; both keys match the ones
     * onSaveInstanceState writes.
     */
    public static CourseLessonFragment newInstance(String course, boolean purchased) {
        Bundle args = new Bundle();
        args.putBoolean("course_is_purchased", purchased);
        args.putString("course_detail", course);
        CourseLessonFragment instance = new CourseLessonFragment();
        instance.setArguments(args);
        return instance;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the arguments, while recreation reads the state saved under the same
        // keys.
        if(savedInstanceState == null) {
            try {
                course = CourseDetail.parse(new JSONObject(getArguments().getString("course_detail")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            purchased = getArguments().getBoolean("course_is_purchased");
        } else {
            try {
                course = CourseDetail.parse(new JSONObject(savedInstanceState.getString("course_detail")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            purchased = savedInstanceState.getBoolean("course_is_purchased");
        }
        // A missing or unparsable course becomes an empty one, so the later getId and toJsonString
        // calls have an object to work on.
        if(course == null) {
            course = new CourseDetail(new JSONObject());
        }
        // Makes the first onStart load the lessons.
        needsRefresh = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.course_lesson_list, container, false);
        rootView.findViewById(R.id.back).setOnClickListener(this);
        lessonList = (ListView)rootView.findViewById(R.id.course_lesson_list);
        loadingView = rootView.findViewById(R.id.loading);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(loadTask, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The course is saved as JSON so onCreate can rebuild it after recreation.
        outState.putString("course_detail", course.toJsonString());
        outState.putBoolean("course_is_purchased", purchased);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any earlier load is cancelled before a new one starts, so loadTask refers only to the
        // newest task. Clearing the flag means that returning from a screen that did not set it
        // again skips the reload.
        if(needsRefresh) {
            AppUtils.cancelFuture(loadTask, true);
            loadTask = new LessonLoadTask(this, course.getId()).execute(getApp().getTaskExecutor());
            needsRefresh = false;
        }
    }
}
