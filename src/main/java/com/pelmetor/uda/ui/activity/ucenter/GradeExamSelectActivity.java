/*
 * Grade picker on the profile edit base. It shows GradeExamSelectFragment, saves the profile as
 * soon as the grade field changes and ignores fragment switches. refreshProfileFragment shows a
 * saved toast, finishes the screen and updates the push alias from the session.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.pelmetor.uda.ui.fragment.ucenter.GradeExamSelectFragment;
import com.pelmetor.uda.util.AppUtils;

public class GradeExamSelectActivity extends BaseProfileEditActivity {
    @Override
    public void refreshProfileFragment() {
        Toast.makeText(GradeExamSelectActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
        // finish() only marks the activity to close, so this call still runs with the activity as
        // its context.
        AppUtils.updatePushAlias(GradeExamSelectActivity.this, getApp().getSession());
    }
    
    @Override
    public void onFragmentSwitched(Fragment fragment, String tag) {
        // do none
    }
    
    @Override
    public void onFieldChanged(String fieldName) {
        if("grade".equals(fieldName)) {
            saveProfile();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null) {
            Fragment fragment = GradeExamSelectFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "GradeExamSelectFragment").commit();
        }
    }
}
