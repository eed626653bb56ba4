package com.pelmetor.uda.ui.activity.course;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.course.CourseModuleFragment;

/**
 * Shows the modules of a lesson; ids default to 0 and purchase to false.
 */
public class CourseModuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            int courseId = getIntent().getIntExtra("course_id", 0);
            int lessonId = getIntent().getIntExtra("lesson_id", 0);
            boolean isPurchased = getIntent().getBooleanExtra("course_is_purchased", false);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CourseModuleFragment.newInstance(courseId, lessonId, isPurchased), "LessonModuleFragment")
                    .commit();
        }
    }
}
