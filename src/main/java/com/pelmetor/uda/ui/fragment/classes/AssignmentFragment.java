/*
 * Lists the assignments of one class and opens practice or result screens from them. The class
 * comes from arguments or saved state as JSON plus ids. onActivityCreated starts a load chain:
 * with a nonzero schoolId, ClassSelectTask runs first and then starts ClassCodeLoadTask; otherwise
 * ClassCodeLoadTask runs directly. When the load succeeds, onClassLoaded stores the class, updates
 * the title and attaches a fresh AssignmentAdapter, whose paging fills the list. The adapter and
 * the tasks reach back into this fragment's package-private view fields, so those fields must be
 * set in onCreateView before either runs.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.homework.Assignment;
import com.pelmetor.uda.f.homework.Classroom;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.ui.activity.homework.ClassesDetailActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Stores the arguments under the same keys that onSaveInstanceState writes, so onCreate can
     * read both sources the same way.
     */
    public static Fragment newInstance(String classDetailJson, int classId, int schoolId) {
        Fragment fragment = new AssignmentFragment();
        Bundle args = new Bundle();
        args.putString("_json", classDetailJson);
        args.putInt("_class_id", classId);
        args.putInt("_school_id", schoolId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 此班级信息
     */
    private Classroom classInfo;
    /**
     * 此班级ID
     */
    int classId;
    private int schoolId;
    /**
     * Null until a class has loaded; every use is guarded or runs only after onClassLoaded.
     */
    AssignmentAdapter adapter;
    View rootView;
    SwipeRefreshLayout refresher;
    ListView listView;
    View emptyView;
    /**
     * Holds whichever ClassCodeLoadTask is running, including one started by ClassSelectTask, so
     * onDestroy can cancel it.
     */
    Future loadTask;

    void onClassLoaded(Classroom theClass) {
        // Task callbacks can arrive after the fragment has left its activity; touching views then
        // would fail, so the result is dropped.
        if (getActivity() == null || isDetached()) {
            // don't do anything now.
            return;
        }

        classInfo = theClass;
        updateTitle();

        // refresh the list
        adapter = new AssignmentAdapter(this, 20);
        adapter.setClassId(classId);
        listView.setAdapter(adapter);
    }

    private void updateTitle() {
        String title = classInfo.getName();
        if (!TextUtils.isEmpty(title)) {
            // Titles of 8 or more characters are cut to their first 7 plus "...", for example 9
            // characters become 10; a 7-character title is kept as is.
            if (title.length() >= 8) {
                title = title.substring(0, 7) + "...";
            }
        }

        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(title);
    }

    @Override
    public String getPageName() {
        return "AssignmentFragment";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A nonzero school id means the school has to be selected on the server before the class
        // can be fetched. ClassSelectTask then chains into ClassCodeLoadTask itself.
        if (schoolId != 0) {
            new ClassSelectTask(this, schoolId).execute(getApp().getTaskExecutor());
        } else {
            // The numeric class id is passed as a string to the code lookup, for example 42
            // becomes "42".
            loadTask = new ClassCodeLoadTask(this, "" + classId).execute(getApp().getTaskExecutor());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.class_detail:
                // Ignored until a class is available, because the detail screen receives the class
                // serialized as JSON.
                if (classInfo != null) {
                    getApp().getStatsManager().trackClassDetail(getActivity());
                    Intent intent = new Intent(getActivity(), ClassesDetailActivity.class);
                    intent.putExtra("class_detail", classInfo.toJsonString());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String classInfoJson;
        if (savedInstanceState == null) {
            classId = getArguments().getInt("_class_id");
            classInfoJson = getArguments().getString("_json");
            schoolId = getArguments().getInt("_school_id");
        } else {
            classInfoJson = savedInstanceState.getString("_json");
            classId = savedInstanceState.getInt("_class_id");
            schoolId = savedInstanceState.getInt("_school_id");
        }
        // Invalid JSON is swallowed and leaves classInfo null; the class is then loaded over the
        // network instead.
        if (classInfoJson != null) {
            try {
                JSONObject json = new JSONObject(classInfoJson);
                classInfo = Classroom.fromJson(json);
            } catch (JSONException e) {
                // ignore
            }
        }
        if (classInfo != null) {
            // A parsed class takes priority, so its id overrides the passed _class_id.
            classId = classInfo.getId();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.homework_assignment, container, false);
        refresher = (SwipeRefreshLayout) rootView.findViewById(R.id.refresher);
        refresher.setColorSchemeResources(R.color.refresh_1, R.color.refresh_2, R.color.refresh_3);
        refresher.setOnRefreshListener(this);
        rootView.findViewById(R.id.backup).setOnClickListener(this);
        rootView.findViewById(R.id.class_detail).setOnClickListener(this);

        if (classInfo != null) {
            updateTitle();
        }

        listView = (ListView) rootView.findViewById(R.id.content);
        emptyView = rootView.findViewById(R.id.empty);
        listView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(loadTask, true);

        if (adapter != null) {
            adapter.reset();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Assignment curAssignment = (Assignment) parent.getAdapter().getItem(position);

        if (curAssignment != null) {
            // Any status other than 1 opens the result screen with an ExerciseResult built from an
            // empty JSON object. Status 1 opens the practice start screen in mode 11 instead.
            if (curAssignment.getStatus() != 1) {
                // 已提交
                Intent intent = new Intent(getActivity(), PracticeResultActivity.class);
                intent.putExtra("_from", 1);
                intent.putExtra("_subject", 0);
                intent.putExtra("_practice_type", curAssignment.getId());
                intent.putExtra("_practice_mode", 100004);
                intent.putExtra("_practice_title", curAssignment.getName());
                intent.putExtra("_id", classInfo.getId());

                ExerciseResult result = new ExerciseResult(new JSONObject());
                intent.putExtra("practice_result", result.toJsonString());
                getActivity().startActivity(intent);
            } else {
                // 未完成
                Intent intent = new Intent(getActivity(), PracticeInitActivity.class);
                intent.putExtra("_practice_mode", 11);
                intent.putExtra("_practice_type", curAssignment.getId());
                intent.putExtra("_practice_title", curAssignment.getName());
                intent.putExtra("_subject", 0);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Does nothing until onClassLoaded has created the adapter.
        if (adapter != null) {
            adapter.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.stop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null JSON string is saved when no class is loaded; onCreate then skips parsing and
        // relies on the ids.
        outState.putString("_json", classInfo != null ? classInfo.toJsonString() : null);
        outState.putInt("_class_id", classId);
        outState.putInt("_school_id", schoolId);
    }

}
