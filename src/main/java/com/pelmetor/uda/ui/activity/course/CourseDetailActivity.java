/*
 * Shows a CourseDetailFragment for the course_id in the starting intent (default 0), tagged
 * "CourseDetailFragment".
 */
package com.pelmetor.uda.ui.activity.course;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.course.CourseDetailFragment;

public class CourseDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on a restore, because the fragment manager brings the fragment back.
        if (savedInstanceState == null) {
            int courseId = getIntent().getIntExtra("course_id", 0);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CourseDetailFragment.newInstance(courseId), "CourseDetailFragment")
                    .commit();
        }
    }
}
