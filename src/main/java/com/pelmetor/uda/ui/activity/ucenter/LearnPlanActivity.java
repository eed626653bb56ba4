/*
 * Learning plan screen that, unless the start was redirected, adds PlanHomeFragment under its
 * class name on first creation.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.plan.PlanHomeFragment;

public class LearnPlanActivity  extends BaseActivity {

    @Override
    protected void onInitialize(Bundle savedInstanceState, boolean redirected) {
        // Setup runs only when no interceptor redirected.
        super.onInitialize(savedInstanceState, redirected);
        if (redirected) {
            return;
        }
        // Skipped on recreation, so no second copy is stacked over the fragment the manager
        // restores.
        if (savedInstanceState == null) {
            Fragment fragment = PlanHomeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "PlanHomeFragment").commit();
        }
    }
}
