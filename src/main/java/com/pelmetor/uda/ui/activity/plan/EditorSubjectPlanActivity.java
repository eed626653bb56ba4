/*
 * Shows a week of subjects, one list row per day, lets the user toggle each subject, and returns
 * the schedule for the chosen day. After the swipe opens, LoadSubjectTask fetches the weekly plan,
 * and showSubjectPlan binds it through SubjectAdapter. Each subject label carries a SubjectTag and
 * sends its clicks to this activity, which flips the Subject's selected flag and the view
 * together. Done runs SubjectPlanSaveTask. save picks the WeekSchedule whose weekday matches
 * arg_day and returns it as JSON in res_subject_plan. onDestroy cancels both pending tasks.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.study.PlanList;
import com.pelmetor.uda.study.WeekSchedule;
import com.pelmetor.uda.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

public class EditorSubjectPlanActivity extends SwipeDismissActivity implements View.OnClickListener
{
    private ListView list;
    PlanList subjectPlan;
    private Date date;
    private Future saveFuture;
    private Future loadFuture;
    public BaseAdapter adapter;
    /**
     * Maps subject ids 1 to 9 to the oval background drawn behind each subject label.
     * SubjectAdapter looks it up by Subject.getId.
     */
    static SparseIntArray subjectBackgrounds;

    static
    {
        subjectBackgrounds = new SparseIntArray(9);
        subjectBackgrounds.put(1, R.drawable.bg_english_o);
        subjectBackgrounds.put(2, R.drawable.bg_math_o);
        subjectBackgrounds.put(3, R.drawable.bg_chinese_o);
        subjectBackgrounds.put(4, R.drawable.bg_physical_o);
        subjectBackgrounds.put(6, R.drawable.bg_geography_o);
        subjectBackgrounds.put(7, R.drawable.bg_history_o);
        subjectBackgrounds.put(8, R.drawable.bg_politics_o);
        subjectBackgrounds.put(9, R.drawable.bg_biology_o);
        subjectBackgrounds.put(5, R.drawable.bg_chemical_o);
    }

    {
        // Instance initializer, so the adapter exists before initContent runs. It is attached to
        // the list only once a plan has loaded.
        adapter = new SubjectAdapter(this);
    }

    /**
     * Runs when the load finishes. Until then the done button has no listener and the list shows
     * its empty view.
     */
    void showSubjectPlan(PlanList plans)
    {
        this.subjectPlan = plans;

        findViewById(R.id.done).setOnClickListener(this);
        list.setAdapter(adapter);
    }

    final void save()
    {
        getApp().getStatsManager().trackStudyPlanSet(this);

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Converts the Calendar weekday of date to the app's week index. The first schedule with
        // that weekday is the one returned.
        int day = AppUtils.toWeekIndex(c.get(Calendar.DAY_OF_WEEK));
        List<WeekSchedule> plans = subjectPlan.getPlans();
        int count = plans.size();
        WeekSchedule actualPlan = null;
        for (int i = 0; i < count; i++)
        {
            WeekSchedule plan = plans.get(i);
            if (day == plan.getWeekDay())
            {
                actualPlan = plan;
                break;
            }
        }

        setResult(RESULT_OK, getIntent().putExtra("res_subject_plan", actualPlan.toJsonString()));
        finish();
    }

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        setContentView(R.layout.home_learning_plan_edit_subject);
        list = (ListView) findViewById(R.id.list);
        list.setEmptyView(findViewById(R.id.empty));

        String day = getIntent().getStringExtra("arg_day");
        SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            date = fd.parse(day);
        }
        catch (ParseException ignore)
        {
        }

        getApp().getStatsManager().trackGoSetStudyPlan(this);
    }

    @Override
    protected boolean shouldShowGuide()
    {
        // The tip needs a row on screen, because getGuideResIds reads the first list child.
        return list.getChildCount() > 0;
    }

    // Two mask tips, seven values each
    @Override
    protected int[] getGuideResIds()
    {
        // poss receives the screen x and y of the second subject label in the first row. The first
        // tip sits 10 px right of it and 10 px above it, so a label at (100, 400) gives x 110 and
        // y 390, with the label's own width and height.
        int[] poss = new int[2];
        int[] data = new int[14];
        View subjectLayout = ((ViewGroup) list.getChildAt(0).findViewById(R.id.subject_container)).getChildAt(1);
        subjectLayout.getLocationOnScreen(poss);
        int coolY = poss[1] - 10;
        data[0] = poss[0] + 10;
        data[1] = coolY;
        data[2] = subjectLayout.getWidth();
        data[3] = subjectLayout.getHeight();
        data[4] = 0;
        data[5] = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        data[6] = R.string.mask_tip_subject_edit;

        // The second tip starts halfway down the editor container, spans its full width and is
        // centred.
        View cool = findViewById(R.id.editor_container);
        data[7] = 0;
        data[8] = cool.getHeight()/2;
        data[9] = cool.getWidth();
        data[10] = 0;
        data[11] = 0;
        data[12] = Gravity.CENTER;
        data[13] = R.string.mask_tip_swipe_dismiss;
        return data;
    }

    @Override
    protected void onSwipeOpen()
    {
        // Loading starts only after the swipe-in has opened, not in initContent.
        loadFuture = new LoadSubjectTask(this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.done)
        {
            if (subjectPlan == null)
            {
                finish();
            }
            saveFuture = new SubjectPlanSaveTask(this).execute(getApp().getTaskExecutor());
            return;
        }

        // Any other click comes from a subject label. Its tag gives the row position and the index
        // within that day, and the view and the model are flipped together so that a rebind shows
        // the same state.
        SubjectTag st = (SubjectTag) v.getTag();
        WeekSchedule subjectOfDay = (WeekSchedule) subjectPlan.getPlans().get(st.day);
        Subject subject = (Subject) subjectOfDay.getSubjects().get(st.subjectIndex);
        if (subject.getSelected())
        {
            v.setSelected(false);
            subject.setSelected(false);
        }
        else
        {
            v.setSelected(true);
            subject.setSelected(true);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AppUtils.cancelFuture(loadFuture, true);
        loadFuture = null;
        AppUtils.cancelFuture(saveFuture, true);
        saveFuture = null;
    }
}
