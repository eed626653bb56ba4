/*
 * Shows one day's study plan in a ListView: a header of subject chips, event rows from
 * EventListAdapter, and a footer with the gain text and emotion. The plan is parsed from JSON
 * arguments or else fetched by a LoadPlanTask in onActivityCreated, and showPlan draws it. Editors
 * are started on the parent fragment with request codes 128, 256, 512 and 1024. The four-argument
 * onActivityResult then patches the plan in place or reloads it. Background futures are kept so
 * that onDestroy can cancel them.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.study.DailyPlan;
import com.pelmetor.uda.study.RepeatRule;
import com.pelmetor.uda.study.WeekSchedule;
import com.pelmetor.uda.ui.AlertDialog2;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.activity.plan.EditorEventActivity;
import com.pelmetor.uda.ui.activity.plan.EditorGainActivity;
import com.pelmetor.uda.ui.activity.plan.EditorSubjectPlanActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys; ARG_DATE and ARG_TODAY are also reused as intent extra names for
     * EditorEventActivity.
     */
    private final static String ARG_PLAN_JSON = "arg_plan_json";
    private final static String ARG_DATE = "arg_date";
    private static final String ARG_TODAY = "arg_today";

    /**
     * Maps gain emotion types 1 to 4 onto the footer's emotion view ids; typeByEmotionId holds the
     * same pairs reversed. A type outside these keys reads 0 from SparseIntArray.get.
     */
    private static SparseIntArray emotionIdByType = new SparseIntArray(4);
    static SparseIntArray typeByEmotionId = new SparseIntArray(4);

    static {
        emotionIdByType.put(1, R.id.emotion_joy);
        emotionIdByType.put(2, R.id.emotion_not_bad);
        emotionIdByType.put(4, R.id.emotion_fight);
        emotionIdByType.put(3, R.id.emotion_upset);

        typeByEmotionId.put(R.id.emotion_joy, 1);
        typeByEmotionId.put(R.id.emotion_not_bad, 2);
        typeByEmotionId.put(R.id.emotion_fight, 4);
        typeByEmotionId.put(R.id.emotion_upset, 3);
    }

    LayoutInflater inflater;
    DailyPlan plan;
    Date selectedDate;
    private Date today;
    private boolean headerAdded = false;
    private ListView listView;
    private View headerView;
    private View footerView;
    OnPlanSelectedListener listener;
    private SimpleDateFormat dateFormat;

    /**
     * Set in openEventEditor and read in handleEventResult to find the list index the edited event
     * replaces.
     */
    private EventTag editingEvent;
    private AlertDialog2 dialog;
    /**
     * loadTask is the latest plan load, and loadPlan cancels an unfinished one before replacing
     * it. pendingTasks holds every future passed to trackTask; entries stay after they finish and
     * are cleared only in onDestroy.
     */
    private Future loadTask;
    private List pendingTasks = new ArrayList();
    View.OnLongClickListener longClickListener = new EventLongClickListener(this);
    BaseAdapter adapter = new EventListAdapter(this);


    /**
     * Per-subject drawables keyed by subject ids 1 to 9; updateSubjects looks them up with
     * Subject.getId(), and any other id reads 0.
     */
    private static SparseIntArray subjectBackgrounds = new SparseIntArray(9);
    private static SparseIntArray subjectTextStyles = new SparseIntArray(9);

    static {
        subjectBackgrounds.put(2, R.drawable.bg_math);
        subjectBackgrounds.put(1, R.drawable.bg_english);
        subjectBackgrounds.put(4, R.drawable.bg_physical);
        subjectBackgrounds.put(5, R.drawable.bg_chemical);
        subjectBackgrounds.put(9, R.drawable.bg_biology);
        subjectBackgrounds.put(3, R.drawable.bg_chinese);
        subjectBackgrounds.put(7, R.drawable.bg_history);
        subjectBackgrounds.put(6, R.drawable.bg_geography);
        subjectBackgrounds.put(8, R.drawable.bg_politics);

        subjectTextStyles.put(2, R.drawable.text_style_math);
        subjectTextStyles.put(1, R.drawable.text_style_english);
        subjectTextStyles.put(4, R.drawable.text_style_physical);
        subjectTextStyles.put(5, R.drawable.text_style_chemical);
        subjectTextStyles.put(9, R.drawable.text_style_biology);
        subjectTextStyles.put(3, R.drawable.text_style_chinese);
        subjectTextStyles.put(7, R.drawable.text_style_history);
        subjectTextStyles.put(6, R.drawable.text_style_geography);
        subjectTextStyles.put(8, R.drawable.text_style_politics);
    }

    /**
     * Builds a page that already has its plan: onCreate parses the JSON argument, so no load is
     * started.
     */
    public static PlanFragment newInstance(String plan) {
        Bundle args = new Bundle();
        args.putString(ARG_PLAN_JSON, plan);
        PlanFragment f = new PlanFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Builds a page that has only dates, both in the yyyy-MM-dd form that onCreate parses; its
     * plan is loaded later.
     */
    public static PlanFragment newInstance(String todayDate, String selectedDate) {
        Bundle args = new Bundle();
        args.putString(ARG_TODAY, todayDate);
        args.putString(ARG_DATE, selectedDate);
        PlanFragment f = new PlanFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public String getPageName() {
        return "PlanFragment";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the header, footer and subject chips, which are inflated after this call.
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.home_learning_plan_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setEmptyView(rootView.findViewById(R.id.empty));
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableBusRegistration();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // With no saved state the arguments are read instead, so both paths use the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        // Only arguments from the JSON factory carry a plan. onSaveInstanceState writes just the
        // two dates, so a restored page takes the date branch and reloads its plan.
        String planJson = savedInstanceState.getString(ARG_PLAN_JSON);
        if (planJson != null) {
            try {
                plan = DailyPlan.parse(new JSONObject(planJson));
                // Both fields hold the same Date here, so isToday is true for a page built from
                // plan JSON.
                selectedDate = today = plan.getDate();
                // Returning skips date parsing; a JSON error falls through to it instead.
                return;
            } catch (JSONException e) {
                // ignore
            }
        }
        String todayStr = savedInstanceState.getString(ARG_TODAY);
        String selectedDateStr = savedInstanceState.getString(ARG_DATE);
        try {
            today = dateFormat.parse(todayStr);
            selectedDate = dateFormat.parse(selectedDateStr);
        } catch (ParseException e) {
            // If either string fails to parse, both dates fall back to the current time.
            today = new Date();
            selectedDate = new Date();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_TODAY, dateFormat.format(today));
        outState.putString(ARG_DATE, dateFormat.format(selectedDate));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreate leaves plan null on the date path, which leads to a fetch; a parsed plan is
        // drawn directly.
        if (plan == null) {
            loadPlan();
        } else {
            showPlan(plan);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the load and each tracked task, passing true for each, before the base teardown.
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
        for (int i = 0; i < pendingTasks.size(); i++) {
            Future task = (Future) pendingTasks.get(i);
            AppUtils.cancelFuture(task, true);
        }
        pendingTasks.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Event row views carry their EventTag as the view tag, which the last two cases read.
        switch (v.getId()) {
            case R.id.gain:
                openGainEditor();
                break;

            case R.id.edit_subject_plan:
                openSubjectPlanEditor();
                break;

            case R.id.add_event_item:
                openEventCreator();
                break;

            case R.id.event_txt:
                openEventEditor((EventTag) v.getTag());
                break;

            case R.id.event_indicator:
                toggleEventDone((EventTag) v.getTag());
                break;
        }
    }

    protected void onSubjectClick(Subject subject) {
        // Nothing happens while the session has no grade. A toast appears when the subject's
        // categories contain the current grade. Otherwise the subject id is saved as the "subject"
        // setting, and ReturnToScheduleListener receives the outcome.
        if (getApp().getSession().getGrade() != null) {
            if (subject.containsCategory(getApp().getSession().getGradeInfo().getGrade())) {
                Toast.makeText(getActivity(), "还没到学" + subject.getName() + "的时候喔，切换年级试试╭(′▽`)╯", Toast.LENGTH_SHORT).show();
            } else {
                getApp().getResourceLoader().saveSetting("subject", Integer.valueOf(subject.getId()), new ReturnToScheduleListener(this));
            }
        }
    }

    public void setListener(OnPlanSelectedListener l) {
        listener = l;
    }

    private void loadPlan() {
        // An unfinished earlier load is cancelled first, so only the newest LoadPlanTask stays
        // referenced.
        if (loadTask != null && !loadTask.isDone() && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadPlanTask(this).execute(getApp().getTaskExecutor());
    }

    void showPlan(DailyPlan plan) {
        PlanFragment.this.plan = plan;
        // Header and footer are added before setAdapter, which ListView requires on releases
        // before API 19. Later calls only refresh them and notify the adapter.
        if (!headerAdded) {
            headerAdded = true;
            initHeaderAndFooter();
            refreshHeaderAndFooter();
            listView.setAdapter(adapter);
        } else {
            refreshHeaderAndFooter();
            adapter.notifyDataSetChanged();
        }
    }

    private void initHeaderAndFooter() {
        headerView = inflater.inflate(R.layout.home_learning_plan_header, listView, false);
        SubjectViewHolder subjectViewHolder = new SubjectViewHolder(this);
        // bindViews must leave each holder as its view's tag, because updateHeader, updateSubjects
        // and updateGain read it back with getTag.
        subjectViewHolder.bindViews(headerView);

        footerView = inflater.inflate(R.layout.home_learning_plan_gain, listView, false);
        new EmotionViewHolder(this).bindViews(footerView);

        listView.addHeaderView(headerView);
        // The footer is added as not selectable and carries no data object.
        listView.addFooterView(footerView, null, false);
    }

    private void refreshHeaderAndFooter() {
        updateHeader();
        updateGain();
    }

    final void updateGain() {
        Resources res = getActivity().getResources();
        EmotionViewHolder emotionTag = (EmotionViewHolder) footerView.getTag();
        String gainText = plan.getGain().getText();
        // Null or empty gain text shows the no_gain placeholder in the functional color.
        if (gainText == null || "".equals(gainText)) {
            emotionTag.gainView.setTextColor(res.getColor(R.color.functional_text_color));
            emotionTag.gainView.setText(R.string.no_gain);
        } else {
            emotionTag.gainView.setTextColor(res.getColor(R.color.main_text_color));
            emotionTag.gainView.setText(gainText);
        }
        // An unknown type such as 0 or 5 reads 0 and selects nothing; type 4 selects
        // emotion_fight.
        int emotionIndex = emotionIdByType.get(plan.getGain().getEmotion());
        if (emotionIndex != 0) {
            emotionTag.selectedView = emotionTag.emotionContainer.findViewById(emotionIndex);
            emotionTag.selectedView.setSelected(true);
        }
    }

    private void openSubjectPlanEditor() {
        Intent intent = new Intent(getActivity(), EditorSubjectPlanActivity.class);
        intent.putExtra("arg_day", dateFormat.format(selectedDate));
        // onActivityResult below handles code 512 by re-reading the returned subject plan.
        getParentFragment().startActivityForResult(intent, 512);
    }

    private void updateHeader() {
        SubjectViewHolder tag = (SubjectViewHolder) headerView.getTag();
        // Plan editing is offered only on today's page. On other days the button keeps its space
        // but is invisible, and the title uses the functional color.
        if (!isToday()) {
            tag.editPlanView.setVisibility(View.INVISIBLE);
            tag.subjectTitle.setBlockColorRes(R.color.functional_text_color);
        } else {
            tag.editPlanView.setVisibility(View.VISIBLE);
            tag.subjectTitle.setBlockColorRes(R.color.clickable_text_color);
        }
        // isFuture is true when today is after the selected date, and then the add-event view is
        // hidden.
        if (isFuture()) {
            tag.addEventView.setVisibility(View.INVISIBLE);
        } else {
            tag.addEventView.setVisibility(View.VISIBLE);
        }
        updateSubjects();
    }

    private void updateSubjects() {
        SubjectViewHolder tag = (SubjectViewHolder) headerView.getTag();
        boolean active = isToday();
        // Every chip is rebuilt on each call, so changes to the subject list or to the active
        // state redraw fully.
        tag.subjectContainer.removeAllViews();
        if (plan.getSubjectPlans().getSubjects().isEmpty()) {
            tag.subjectContainer.setVisibility(View.GONE);
            tag.emptySubjectView.setVisibility(View.VISIBLE);
        } else {
            tag.subjectContainer.setVisibility(View.VISIBLE);
            tag.emptySubjectView.setVisibility(View.GONE);
            List subjects = plan.getSubjectPlans().getSubjects();
            Resources resources = getActivity().getResources();
            int len = subjects.size();
            for (int i = 0; i < len; i++) {
                Subject subject = (Subject) subjects.get(i);
                TextView subjectItem = (TextView) inflater.inflate(R.layout.home_learning_plan_subject_item, tag.subjectContainer, false);
                subjectItem.setText(subject.getName());
                subjectItem.setBackgroundResource(subjectBackgrounds.get(subject.getId()));
                subjectItem.setTextColor(resources.getColorStateList(subjectTextStyles.get(subject.getId())));
                // Chips of other days are disabled, though each still gets a click listener.
                if (!active) {
                    subjectItem.setEnabled(false);
                }
                tag.subjectContainer.addView(subjectItem);
                subjectItem.setTag(subject);
                subjectItem.setOnClickListener(new PlanSubjectClickListener(this, subject));
                // Each chip starts invisible and scales from 0.6 to 1.0 on both axes. Start times
                // are staggered by 60 ms per index, so the fourth chip (i = 3) starts 180 ms after
                // the first. SubjectItemAnimatorListener receives the chip.
                subjectItem.setVisibility(View.INVISIBLE);

                PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1.0f);
                PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1.0f);
                ObjectAnimator subjectAnim = ObjectAnimator.ofPropertyValuesHolder(subjectItem, scaleXHolder, scaleYHolder);
                subjectAnim.addListener(new SubjectItemAnimatorListener(this, subjectItem));
                subjectAnim.setStartDelay(60 * i);
                subjectAnim.start();
            }
        }
    }

    private void openGainEditor() {
        Intent intent = new Intent(getActivity(), EditorGainActivity.class);
        intent.putExtra("arg_day", dateFormat.format(selectedDate));
        // The current gain goes in as JSON so the editor starts from it; code 1024 routes the
        // result to handleGainResult.
        intent.putExtra("arg_gain_json", plan.getGain().toJsonString());
        getParentFragment().startActivityForResult(intent, 1024);
    }

    private void openEventCreator() {
        Intent intent = new Intent(getActivity(), EditorEventActivity.class);
        intent.putExtra(ARG_DATE, dateFormat.format(selectedDate));
        intent.putExtra(ARG_TODAY, dateFormat.format(today));
        getParentFragment().startActivityForResult(intent, 128);
    }

    private void openEventEditor(EventTag tag) {
        editingEvent = tag;
        Intent intent = new Intent(getActivity(), EditorEventActivity.class);
        intent.putExtra("arg_json", tag.planItem.toJsonString());
        intent.putExtra(ARG_TODAY, dateFormat.format(today));
        intent.putExtra(ARG_DATE, dateFormat.format(selectedDate));
        getParentFragment().startActivityForResult(intent, 256);
    }

    private void toggleEventDone(EventTag tag) {
        // The local item flips at once without waiting for ToggleEventTask, and its future is
        // tracked for onDestroy.
        getApp().getStatsManager().trackImportantItemDone(getActivity());
        Future future = new ToggleEventTask(this, tag).execute(getApp().getTaskExecutor());
        trackTask(future);
        tag.planItem.setActive(!tag.planItem.isActive());
        adapter.notifyDataSetChanged();
    }

    void showDeleteDialog(EventTag tag) {
        dialog = new DialogBuilder().setHiddenButtons(0).build(getActivity());
        // A single confirmation appears when isFuture is true or the item does not repeat. Its
        // negative button, with the confirm string, runs PlanItemCompleteListener, and the
        // positive one, with the cancel string, has no listener. Repeating items get two choices:
        // "delete this" runs PlanItemSkipListener and "delete all" runs PlanItemPostponeListener.
        if (isFuture() || !tag.planItem.isRepeating()) {
            dialog.setMessage(getString(R.string.sure_delete_this_task))
                    .setNegativeText(getString(R.string.confirm))
                    .setPositiveText(getString(R.string.cancel))
                    .setNegativeListener(new PlanItemCompleteListener(this, tag))
                    .show();
        } else {
            dialog.setMessage(getString(R.string.delete_task))
                    .setPositiveText(getString(R.string.delete_this))
                    .setNegativeText(getString(R.string.delete_all))
                    .setNegativeListener(new PlanItemPostponeListener(this, tag))
                    .setPositiveListener(new PlanItemSkipListener(this, tag))
                    .show();
        }
    }

    /**
     * Nothing happens unless the result is RESULT_OK. shouldRefresh false reloads the whole plan,
     * while true patches it by request code; other codes are ignored.
     */
    public void onActivityResult(boolean shouldRefresh, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (!shouldRefresh) {
                loadPlan();
            } else {
                switch (requestCode) {
                    case 128:
                        handleNewEvent(data);
                        break;
                    case 256:
                        handleEventResult(data);
                        break;
                    case 512:
                        handleSubjectPlanResult(data);
                        break;
                    case 1024:
                        handleGainResult(data);
                        break;
                }
            }
        }
    }

    private void handleGainResult(Intent data) {
        String gainText = data.getStringExtra("res_gain");
        // Only the text is replaced; the gain's emotion stays as it was.
        plan.getGain().setText(gainText);
        updateGain();
    }

    private void handleEventResult(Intent data) {
        String json = data.getStringExtra("res_event");
        try {
            RepeatRule newEvent = RepeatRule.parse(new JSONObject(json));
            // Replaces the item at the index recorded in editingEvent; an unparsable result
            // triggers a full reload instead.
            plan.getItems().set(editingEvent.index, newEvent);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            loadPlan();
        }
    }

    private void handleSubjectPlanResult(Intent data) {
        String json = data.getStringExtra("res_subject_plan");
        try {
            WeekSchedule schedule = WeekSchedule.parse(new JSONObject(json));
            // Keeps only subjects flagged selected, so a schedule of 5 subjects with 2 selected
            // leaves 2 chips. Unparsable JSON leaves the plan unchanged.
            List<Subject> selected = new LinkedList<Subject>();
            int len = schedule.getSubjects().size();
            for (int i = 0; i < len; i++) {
                Subject subject = (Subject) schedule.getSubjects().get(i);
                if (subject.getSelected()) {
                    selected.add(subject);
                }
            }
            plan.getSubjectPlans().setSubjects(selected);
            updateSubjects();
        } catch (JSONException e) {
            // ignore
        }
    }

    private void handleNewEvent(Intent data) {
        String json = data.getStringExtra("res_event");
        try {
            RepeatRule newEvent = RepeatRule.parse(new JSONObject(json));
            // An id of 0 triggers a full reload instead of an append, as does unparsable JSON; any
            // other id is appended to the items.
            if (newEvent.getId() == 0) {
                loadPlan();
            } else {
                plan.getItems().add(newEvent);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            loadPlan();
        }
    }

    private boolean isToday() {
        // Date.equals compares exact milliseconds; dates parsed from yyyy-MM-dd strings fall at
        // midnight, so two parses of the same day match.
        return today.equals(selectedDate);
    }

    private boolean isFuture() {
        return today.after(selectedDate);
    }

    void trackTask(Future future) {
        pendingTasks.add(future);
    }

    @Override
    protected boolean shouldShowGuide() {
        // While the list is at its top, child 0 is the header, so child 1 must be an event row for
        // the guide to show.
        return listView != null && listView.getChildCount() > 1
                && listView.getChildAt(1).getTag() instanceof EventViewHolder;
    }

    @Override
    protected int[] getGuideLayoutIds() {
        int[] layoutIds = null;
        // Tips are built only on today's page, and null is returned otherwise. Positions come from
        // on-screen locations, with y raised by 10 and the event tip's x moved right by 20.
        if (isToday()) {
            int[] pos = new int[2];
            SubjectViewHolder holder = (SubjectViewHolder) headerView.getTag();
            holder.editPlanView.getLocationOnScreen(pos);
            // seven values per tip: x, y, width, height, two layout values and the tip text
            layoutIds = new int[14];
            layoutIds[0] = pos[0];
            layoutIds[1] = pos[1] - 10;
            layoutIds[2] = holder.editPlanView.getWidth();
            layoutIds[3] = holder.editPlanView.getHeight();
            layoutIds[4] = 0;
            layoutIds[5] = 21;
            layoutIds[6] = R.string.mask_tip_subject_editor;
            EventViewHolder listHolder = (EventViewHolder) listView.getChildAt(1).getTag();
            View eventView = listHolder.textView;
            eventView.getLocationOnScreen(pos);
            layoutIds[7] = pos[0] + 20;
            layoutIds[8] = pos[1] - 10;
            layoutIds[9] = eventView.getWidth();
            layoutIds[10] = eventView.getHeight();
            layoutIds[11] = 0;
            layoutIds[12] = 3;
            layoutIds[13] = R.string.mask_tip_event;
        }
        return layoutIds;
    }

    @Override
    protected void onGuideDismissed() {

    }
}
