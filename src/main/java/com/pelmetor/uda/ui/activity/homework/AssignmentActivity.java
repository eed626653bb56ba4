/*
 * Hosts an assignment screen: it reads the assignment JSON and the class and school ids from the
 * launching intent and shows them in an AssignmentFragment that fills the window's content area.
 */
package com.pelmetor.uda.ui.activity.homework;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.classes.AssignmentFragment;

public class AssignmentActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing JSON extra is passed on as null, and missing int extras fall back to 0.
        String assignmentJson = getIntent().getStringExtra("_json");
        int classId = getIntent().getIntExtra("_class_id", 0);
        int schoolId = getIntent().getIntExtra("_school_id", 0);

       // After a restore the fragment manager brings the fragment back itself.
       if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                AssignmentFragment.newInstance(assignmentJson,classId ,schoolId),
                "AssignmentFragment").commit();
    }
}
