/*
 * Shows one class's details by passing the "class_detail" string from the launching intent to a
 * ClassDetailFragment placed in the content area.
 */
package com.pelmetor.uda.ui.activity.homework;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.classes.ClassDetailFragment;

public class ClassesDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String detail = getIntent().getStringExtra("class_detail");
        // A null or empty extra adds no fragment, which leaves the content area empty.
        if(!TextUtils.isEmpty(detail)){
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    ClassDetailFragment.newInstance(detail),
                    "ClassesDetailFragment").commit();
        }
    }
}
