package com.pelmetor.uda.ui.activity.course;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.course.ModuleResultFragment;

/**
 * Result of a course module practice: hosts ModuleResultFragment with the WeakSummary JSON of
 * extra "course_module_result".
 */
public class CoursePracticeResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableRegistration();
        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            // The JSON string goes to the fragment unparsed; a missing extra passes null.
            String result = getIntent().getStringExtra("course_module_result");
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ModuleResultFragment.newInstance(result), "ModuleResultFragment")
                    .commit();
        }
    }
}
