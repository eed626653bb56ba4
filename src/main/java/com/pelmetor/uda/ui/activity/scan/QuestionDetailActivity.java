/*
 * Shows one question by id: on first creation it reads the _question extra and adds the fragment
 * that BaseQuestionFragment.createForId builds, under the tag QuestionFragment.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.analysis.BaseQuestionFragment;

public class QuestionDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableRegistration();
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String id = intent.getStringExtra("_question");
            // A missing or empty id adds nothing, so the screen stays blank.
            if (!TextUtils.isEmpty(id)) {
                Fragment fragment = BaseQuestionFragment.createForId(id);
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, fragment, "QuestionFragment")
                        .commit();
            }
        }
    }

}
