/*
 * Lists grades in single-choice mode, checks the user's current grade, and writes the tapped grade
 * and its exam into the host activity's profile. onActivityCreated starts a GradeListLoadTask,
 * which calls showGrades with the list. Until the list has rows it shows the loading view as its
 * empty view. A tap reports the change to the ProfileEditHost as "grade", and onDestroy cancels a
 * load still running.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.GradeInfo;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditHost;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Picks the grade (with the exam that grade sits) from the bundled grade list; the choice goes to
 * the host's profile edit, which saves it.
 */
public class GradeExamSelectFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    ListView listView;

    /**
     * The last list passed to showGrades.
     */
    List grades;

    private Future loadTask;

    public static Fragment newInstance() {
        return new GradeExamSelectFragment();
    }

    @Override
    public String getPageName() {
        return "GradeExamSelectFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ucenter_grade_exam_edit, container, false);
        view.findViewById(R.id.backup).setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.content_list);
        listView.setEmptyView(view.findViewById(R.id.loading));
        // Single choice lets setItemChecked below mark one row and lets GradeAdapter read the mark
        // back.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTask = new GradeListLoadTask(this).execute(getApp().getTaskExecutor());
    }

    void showGrades(List list) {
        grades = list;
        listView.setAdapter(new GradeAdapter(this, list));
        // The user's current grade starts checked.
        UserProfile2 session = getApp().getSession();
        GradeInfo current = session == null ? null : session.getGradeInfo();
        if (current != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Grades are matched by number, so the session's GradeInfo need not be the same
                // object as the one in the list.
                if (((GradeInfo) list.get(i)).getGrade() == current.getGrade()) {
                    listView.setItemChecked(i, true);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GradeInfo grade = (GradeInfo) parent.getAdapter().getItem(position);
        // The activity must implement ProfileEditHost, or this cast throws.
        ProfileEditHost host = (ProfileEditHost) getActivity();
        UserProfile2 profile = host.getProfile();
        profile.setGradeInfo(grade);
        // The exam goes with the grade: a grade without an exam clears it to 0.
        GradeInfo exam = new GradeInfo(new JSONObject());
        // The exam is a GradeInfo built from an empty JSON object and carries the exam number in
        // its grade field, so a grade whose getExam() is 5 stores an exam whose grade is 5.
        exam.setGrade(grade.getExam());
        profile.setExamInfo(exam);
        host.onFieldChanged("grade");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(loadTask, true);
    }
}
