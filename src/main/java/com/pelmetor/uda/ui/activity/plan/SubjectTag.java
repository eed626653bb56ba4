package com.pelmetor.uda.ui.activity.plan;

/**
 * Stores a subject label's row position and its index within that day, so the activity's click
 * handler can find the Subject in the plan.
 */
class SubjectTag
{
    final EditorSubjectPlanActivity activity;
    int day;
    int subjectIndex;

    SubjectTag(EditorSubjectPlanActivity activity, int day, int subjectIndex)
    {
        this.activity = activity;    	
        this.day = day;
        this.subjectIndex = subjectIndex;
    }
}
