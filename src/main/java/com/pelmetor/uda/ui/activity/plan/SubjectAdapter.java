/*
 * Binds the loaded weekly plan to the list, one row per day, with one label per subject. Rows read
 * activity.subjectPlan directly, so the adapter is set only after a plan has loaded, which is what
 * showSubjectPlan does. Each label takes its text, oval background and selected state from its
 * Subject. It also gets a SubjectTag with its row and index, and the activity as its click
 * listener.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.study.WeekSchedule;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.widget.WrapLayout;

import java.util.List;

class SubjectAdapter extends BaseAdapter
{
    final EditorSubjectPlanActivity activity;

    SubjectAdapter(EditorSubjectPlanActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public int getCount()
	{
		// Fixed at seven rows, and row positions 0 to 6 index the plan's schedule list directly.
		return 7;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
        if (convertView == null)
        {
            // Recycled rows are reused as they are. bindDay clears and rebuilds their labels.
            convertView = LayoutInflater.from(activity).inflate(R.layout.home_learning_plan_edit_subject_item, parent, false);
        }

        bindDay(convertView, position);
        return convertView;
	}
	
    void bindDay(View view, int day)
    {
        WeekSchedule plan = (WeekSchedule) activity.subjectPlan.getPlans().get(day);
        ((TextView) view.findViewById(R.id.week_day)).setText(AppUtils.getWeekdayName(plan.getWeekDay()));
        WrapLayout subjectContainer = (WrapLayout) view.findViewById(R.id.subject_container);
        // Removing the old labels first keeps a recycled row from showing another day's subjects.
        subjectContainer.removeAllViews();

        List<Subject> subjects = plan.getSubjects();
        int count = subjects.size();
        LayoutInflater plainO = LayoutInflater.from(activity);
        for (int i = 0; i < count; i++)
        {
            Subject s = subjects.get(i);
            TextView subjectLabel = (TextView) plainO.inflate(R.layout.home_learning_plan_subject_item_oval, subjectContainer, false);
            subjectLabel.setText(s.getInitial());
            // The background is looked up by subject id in the activity's subjectBackgrounds map.
            subjectLabel.setBackgroundResource(EditorSubjectPlanActivity.subjectBackgrounds.get(s.getId()));
            subjectLabel.setSelected(s.getSelected());
            SubjectTag subjectTag = new SubjectTag(activity, day, i);
            subjectLabel.setTag(subjectTag);
            subjectLabel.setOnClickListener(activity);
            subjectContainer.addView(subjectLabel);
        }
    }
}
