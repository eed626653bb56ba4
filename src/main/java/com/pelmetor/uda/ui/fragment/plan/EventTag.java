/*
 * Object attached as a view tag to each event row, pairing the row's position in the plan's items
 * with its RepeatRule.
 */
package com.pelmetor.uda.ui.fragment.plan;

import com.pelmetor.uda.study.RepeatRule;

class EventTag {
    final PlanFragment fragment;
    int index;
    RepeatRule planItem;

    EventTag(PlanFragment fragment, int index, RepeatRule planItem) {
        this.fragment = fragment;
        this.index = index;
        this.planItem = planItem;
    }
}
