package com.pelmetor.uda.ui.activity.homework;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.classes.AssignmentFragment;

/**
 * Hosts an AssignmentFragment built from intent extras; missing class or school ids arrive as 0.
 */
public class AssignmentActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String assignmentJson = getIntent().getStringExtra("_json");
        int classId = getIntent().getIntExtra("_class_id", 0);
        int schoolId = getIntent().getIntExtra("_school_id", 0);

       // Adds the fragment on every creation, including after a restore, with no check for an
       // existing one.
       getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                AssignmentFragment.newInstance(assignmentJson,classId ,schoolId),
                "AssignmentFragment").commit();
    }
}
