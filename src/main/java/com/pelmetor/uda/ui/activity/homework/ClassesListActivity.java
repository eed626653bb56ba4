/*
 * Shows the class list for one school: the "school_id" extra, 0 when absent, goes to a
 * ClassListFragment that is added to the content area only on a fresh start.
 */
package com.pelmetor.uda.ui.activity.homework;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.classes.ClassListFragment;

public class ClassesListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int schoolId = getIntent().getIntExtra("school_id", 0);

        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ClassListFragment.newInstance(schoolId),
                "ClassesListFragment").commit();
    }
}
