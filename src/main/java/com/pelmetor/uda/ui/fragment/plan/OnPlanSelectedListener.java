/*
 * Callback that receives the RepeatRule an action was taken on; PlanHomeFragment implements it to
 * update the neighbouring pages.
 */
package com.pelmetor.uda.ui.fragment.plan;

import com.pelmetor.uda.study.RepeatRule;

public interface OnPlanSelectedListener {
    void onPlanSelected(RepeatRule item);
}
