/*
 * Shows the user's course list and lets them redeem a code for more courses. The list loads
 * through CoursesLoader once on the first start and again on each pull-to-refresh, which first
 * drops the cached "courses" entry. The redeem dialog starts RedeemCodeTask. The loaders and the
 * redeem task share the single loadTask slot, so starting any one cancels whichever is still
 * running. showCourses puts each new list into the adapter and into a new click listener, and taps
 * go to openCourseItem, which opens a screen according to the course type.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.course.CourseSummary;
import com.pelmetor.uda.ui.activity.course.CourseDetailActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class CoursesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    SwipeRefreshLayout refresher;
    private ListView courseList;
    View loadingView;
    private CourseListAdapter adapter;
    /**
     * Set in onCreate so that only the first onStart after creation triggers a load; it is cleared
     * again once used.
     */
    private boolean refreshOnStart = false;
    private Future loadTask;

    private Dialog exchangeDialog;
    private EditText exchangeCodeInput;

    final void refreshLater() {
        // Posts a RefreshStopper to the main thread to run 800 ms later.
        getApp().getMainHandler().postDelayed(new RefreshStopper(this), 800);
    }

    @Override
    public String getPageName() {
        return "CoursesFragment";
    }

    void openCourseItem(CourseSummary courseSummary) {
        if (courseSummary != null) {
            // Type 1 opens the course detail screen, type 2 opens practice mode 1024, and any
            // other type opens nothing, although refreshOnStart is still cleared below.
            if (courseSummary.getType() == 1) {
                getApp().getStatsManager().trackCourseDetail(getActivity());
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("course_id", courseSummary.getId());
                getActivity().startActivity(intent);
            } else if (courseSummary.getType() == 2) {
                getApp().getStatsManager().trackCourseWordRecite(getActivity());
                Intent intent = new Intent(getActivity(), PracticeInitActivity.class);
                intent.putExtra("_practice_mode", 1024);
                startActivity(intent);
            }

            refreshOnStart = false;
        } else {
            Toast.makeText(getActivity(), "数据错误请重新进入", Toast.LENGTH_SHORT).show();
        }
    }

    void showCourses(List<CourseSummary> courses) {
        // A null list is ignored, so the list and the click listener keep their previous contents.
        if (courses != null) {
            if (adapter == null) {
                adapter = new CourseListAdapter(this);
                courseList.setAdapter(adapter);
            }
            adapter.setCourses(courses);

            // bind listener
            courseList.setOnItemClickListener(new CourseItemClickListener(this, courses));
        }
    }

    protected void showExchangeDialog() {
        // The dialog is built once and reused, so the input keeps its earlier text between
        // openings.
        if (exchangeDialog == null) {
            exchangeDialog = new Dialog(getActivity(), R.style.floatingDialog);
            exchangeDialog.setContentView(R.layout.exchange_code_input_dialog);
            exchangeDialog.setCancelable(true);
            exchangeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            exchangeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            exchangeDialog.getWindow().setGravity(Gravity.CENTER);
            exchangeCodeInput = (EditText) exchangeDialog.findViewById(R.id.input_exchange_code);
            exchangeDialog.findViewById(R.id.submit_confirm).setOnClickListener(this);
        }

        // Exceptions from show are swallowed, so a failed show leaves no dialog and no error.
        try{
            exchangeDialog.show();
        } catch(Exception e) {
        }
    }

    protected void submitExchangeCode() {
        String code = exchangeCodeInput.getText().toString();
        // An empty code shows a prompt and leaves the dialog open for correction.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), R.string.please_input_exchange_code, Toast.LENGTH_SHORT).show();
        } else {
            exchangeDialog.dismiss();
            // Redemption takes over the shared loadTask slot, so a running course load is
            // cancelled first.
            AppUtils.cancelFuture(loadTask, true);
            loadTask = new RedeemCodeTask(this, code).execute(getApp().getTaskExecutor());
        }
    }

    @Override
    public void onClick(View view) {
        // Handles both the fragment's exchange button and the dialog's submit button, since both
        // register this fragment as their listener.
        switch (view.getId()) {
            case R.id.course_exchange_by_code:
                getApp().getStatsManager().trackCourseExchange(getActivity());
                showExchangeDialog();
                break;
            case R.id.submit_confirm:
                submitExchangeCode();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshOnStart = true;
        getApp().getStatsManager().trackCourseList(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.course, container, false);
        rootView.findViewById(R.id.course_exchange_by_code).setOnClickListener(this);
        courseList = (ListView) rootView.findViewById(R.id.course_list);
        loadingView = rootView.findViewById(R.id.loading);
        refresher = (SwipeRefreshLayout) rootView.findViewById(R.id.refresher);
        refresher.setColorSchemeResources(R.color.refresh_1, R.color.refresh_2, R.color.refresh_3);
        refresher.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(loadTask, true);
    }

    @Override
    public void onRefresh() {
        // Drops the cached "courses" object so the load started next runs without it. This loader
        // gets false as its flag, while the start-time load in onStart gets true.
        getApp().removeCachedObject("courses");
        AppUtils.cancelFuture(loadTask, true);
        loadTask = new CoursesLoader(this, false).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cancels any running task before the load so only one task holds the slot.
        if (refreshOnStart) {
            AppUtils.cancelFuture(loadTask, true);
            loadTask = new CoursesLoader(this, true).execute(getApp().getTaskExecutor());
            refreshOnStart = false;
        }
    }
}
