/*
 * Fetches a practice's cards for CourseInitActivity, stores them in the app's data store, then
 * hands over to CoursePracticeActivity. loadCourseContent is the background step. Its ModuleInfo
 * goes to onPracticeLoaded, errors go to the activity's handleError, and onFinish finishes the
 * init activity.
 */
package com.pelmetor.uda.ui.activity.course;

import android.content.Intent;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.course.ModuleInfo;

class LoadPracticeTask extends BackgroundTask {

    final CourseInitActivity activity;

    LoadPracticeTask(CourseInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onPracticeLoaded(((ModuleInfo) result));
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException, TimeoutException {
        return loadCourseContent();
    }

    @Override
    public void onError(Exception e) {
        activity.handleError(e);
    }

    @Override
    protected void onFinish() {
        // Finishes the init activity when the task ends.
        activity.finish();
    }

    public void onPracticeLoaded(ModuleInfo moduleInfo) {

        // With no cards there is nothing to practise, so a short toast is shown and the init
        // screen closes.
        if (moduleInfo == null || moduleInfo.getCards().size() == 0) {
            Toast.makeText(
                    activity, R.string.course_no_content, Toast.LENGTH_SHORT)
                    .show();
            activity.finish();
            return;
        }
        // The module's current index is passed on as arg_curr_idx.
        int currentPosition = moduleInfo.getCurrentIndex();
        Intent intent = new Intent(activity, CoursePracticeActivity.class);
        intent.putExtra("_practice_mode", activity.practiceMode);
        intent.putExtra("arg_curr_idx", currentPosition);
        intent.putExtra("course_id", activity.courseId);
        intent.putExtra("lesson_id", activity.lessonId);
        intent.putExtra("module_id", activity.moduleId);
        intent.putExtra("is_weak_summary", activity.isWeakSummary);
        // A weak-point summary uses a fixed title string instead of the module's own title.
        if (!activity.isWeakSummary) {
            intent.putExtra("title", moduleInfo.getModuleTitle());
        } else {
            intent.putExtra("title", activity.getString(R.string.course_lesson_weak_summary));
        }

        activity.startActivity(intent);
        activity.finish();

    }

    public ModuleInfo loadCourseContent() throws WrappedException, BizException, TimeoutException {
        // Calls updateItems(null) on the data store before fetching, and the fetched cards are
        // inserted afterwards.
        activity.getApp().getDataStore().updateItems(null);
        ModuleInfo moduleInfo;
        // Normal practice loads one module's cards. The weak-point summary loads weak cards by
        // course and lesson only, without the module id.
        if (!activity.isWeakSummary) {
            moduleInfo = activity.getApp().getSyncService().getModuleCards(activity.courseId, activity.lessonId, activity.moduleId);
        } else {
            moduleInfo = activity.getApp().getSyncService().getWeakCards(activity.courseId, activity.lessonId);
        }
        activity.getApp().getDataStore().insertEntries(moduleInfo.getCards());
        return moduleInfo;

    }

}
