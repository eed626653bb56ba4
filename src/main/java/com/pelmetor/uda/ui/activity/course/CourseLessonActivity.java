package com.pelmetor.uda.ui.activity.course;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.course.CourseLessonFragment;

/**
 * Shows the lesson list for a course from the detail string and purchase flag in the intent.
 */
public class CourseLessonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The course id is read but its value is discarded.
            getIntent().getIntExtra("course_id", 0);
            boolean courseIsPurchased = getIntent().getBooleanExtra("course_is_purchased", false);
            String detailsInfo = getIntent().getStringExtra("course_detail");
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CourseLessonFragment.newInstance(detailsInfo, courseIsPurchased), "CourseLessonFragment")
                    .commit();
        }
    }
}
