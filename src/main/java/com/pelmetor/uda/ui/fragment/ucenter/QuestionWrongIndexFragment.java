/*
 * Shows the wrong-question categories of one subject and opens a filtered question list for a
 * tapped category. onCreate resolves the user's subject, and onCreateView shows its name with a
 * placeholder adapter. onActivityCreated then starts a SubjectLoadTask, which later swaps in the
 * category adapter and item listener. Picking a subject from the popup puts the placeholder back,
 * cancels the running load and starts another; onDestroy cancels whatever load remains.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.notice.KindInfo;
import com.pelmetor.uda.notice.UserProfile;
import com.pelmetor.uda.ui.activity.ucenter.QuestionFilterListActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.OnSubjectSelectedListener;
import com.pelmetor.uda.ui.view.SubjectSelectPopup;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class QuestionWrongIndexFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnSubjectSelectedListener {
	ListView contentList;

	private SubjectSelectPopup subjectPopup;
	private PlaceholderAdapter adapter;
	private TextView subjectTitle;
	private Future loadTask;
	/**
	 * This is the subject currently shown; onItemClick sends its id, so it must be set before any
	 * row is tapped.
	 */
	private Subject subject;

	public static Fragment newInstance() {
		Fragment fragment = new QuestionWrongIndexFragment();

		return fragment;
	}

	private void showSubjectPopup(Subject currentSubject) {
		// The popup is built on first use only, so later calls keep the popup's own selection
		// instead of applying currentSubject.
		if (subjectPopup == null) {
			subjectPopup = new SubjectSelectPopup(getActivity());
			subjectPopup.setSelectedSubject(currentSubject);
			subjectPopup.setListener(this);
		}
		subjectPopup.showAtAnchor(subjectTitle);
	}

	@Override
	public String getPageName() {
		return "QuestionWrongIndexFragment";
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows come from SubjectListAdapter once loading succeeds, so each item is a KindInfo.
		KindInfo kindInfo = (KindInfo) parent.getAdapter().getItem(position);
		int practiceType = kindInfo.getKind();

		startFilterList(kindInfo.getKindName(), practiceType, subject.getId());
	}

	@Override
	public void onSubjectSelected(Subject newSubject) {
		// The placeholder replaces the old categories while the new subject loads.
		contentList.setAdapter(adapter);
		subjectTitle.setText("科目：" + newSubject.getName());
		subject = newSubject;

		// Cancels the earlier load with interruption before starting the next, so only one
		// loadTask is tracked.
		AppUtils.cancelFuture(loadTask, true);
		loadTask = new SubjectLoadTask(this, newSubject.getId())
				.execute(getApp().getTaskExecutor());
	}

	protected void startFilterList(String title, int practiceType, int subjectId) {
		Intent onQuestionListActivity = new Intent(getActivity(), QuestionFilterListActivity.class);
		// The subject id, practice kind and title travel as extras under these keys.
		onQuestionListActivity.putExtra("_subject", subjectId);
		onQuestionListActivity.putExtra("_practice_type", practiceType);
		onQuestionListActivity.putExtra("_practice_title", title);
		startActivity(onQuestionListActivity);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load passes the user's subject id; onCreate looks up the subject from the same
		// id.
		loadTask = new SubjectLoadTask(this, getApp().getUserProfile().getSubjectId())
		.execute(getApp().getTaskExecutor());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.subject_title:
				showSubjectPopup(subject);
				break;
			case R.id.backup:
				getActivity().finish();
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserProfile user = getApp().getUserProfile();
		subject = getApp().getSettingsStore().findItem(user.getSubjectId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ucenter_common_category, container, false);

		view.findViewById(R.id.backup).setOnClickListener(this);
		subjectTitle = (TextView) view.findViewById(R.id.subject_title);
		// Uses the subject found in onCreate, which must not be null here.
		subjectTitle.setText("科目：" + subject.getName());
		subjectTitle.setOnClickListener(this);

		contentList = (ListView) view.findViewById(R.id.content);

		adapter = new PlaceholderAdapter(this);
		contentList.setAdapter(adapter);
		// R.id.empty is shown while the adapter reports no rows.
		contentList.setEmptyView(view.findViewById(R.id.empty));

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		AppUtils.cancelFuture(loadTask, true);
		loadTask = null;
	}
}
