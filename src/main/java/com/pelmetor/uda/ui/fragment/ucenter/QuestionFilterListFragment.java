/*
 * Lists the questions of one practice type, subject and filter, and opens a history review at the
 * tapped position. These settings come from the arguments on a first start and from the saved
 * state afterwards, both under the same public keys, which ProgressRadarFragment also uses as
 * intent extras. onActivityCreated starts a QuestionFilterLoadTask on the background executor. On
 * success that task sets the empty view and installs a QuestionListAdapter built from these
 * fields, and onDestroy resets that adapter and cancels the task.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.storage.PagedAdapter;
import com.pelmetor.uda.f.c.b.question.QuestionRecord;
import com.pelmetor.uda.storage.QuestionStore;
import com.pelmetor.uda.ui.activity.practice.HistoryReviewActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class QuestionFilterListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	public final static String KEY_PRACTICE_TYPE = "_practice_type";
	public final static String KEY_SUBJECT = "_subject";
	public final static String KEY_PRACTICE_TITLE = "_practice_title";
	public final static String KEY_FILTER = "_filter";

	public static Fragment newInstance(String title, int practiceType, int filter, int subjectId) {
		Fragment fragment = new QuestionFilterListFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_FILTER, filter);
		args.putInt(KEY_PRACTICE_TYPE, practiceType);
		args.putString(KEY_PRACTICE_TITLE, title);
		args.putInt(KEY_SUBJECT, subjectId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * These fields are package-private so QuestionFilterLoadTask can fill the list and adapter and
	 * read the settings.
	 */
	ListView listView;
	View emptyView;
	PagedAdapter adapter;
	int practiceType;
	int filter;
	int subjectId;
	private String title;
	private Future loadTask;

	@Override
	public String getPageName() {
		return "QFilterListFragment";
	}

	public QuestionStore getRepository() {
		return UdaApplication.getInstance().getDataStore();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This runs after onCreateView, so listView and emptyView already exist when the task's
		// success handler uses them.
		this.loadTask = new QuestionFilterLoadTask(this).execute(getApp().getBackgroundExecutor());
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			// Creating the fragment without newInstance leaves the arguments null, and this step
			// then fails.
			Bundle args = getArguments();
			this.practiceType = args.getInt(KEY_PRACTICE_TYPE);
			this.filter = args.getInt(KEY_FILTER);
			this.subjectId = args.getInt(KEY_SUBJECT);
			this.title = args.getString(KEY_PRACTICE_TITLE);
		} else {
			this.practiceType = savedInstanceState.getInt(KEY_PRACTICE_TYPE);
			this.filter = savedInstanceState.getInt(KEY_FILTER);
			this.subjectId = savedInstanceState.getInt(KEY_SUBJECT);
			this.title = savedInstanceState.getString(KEY_PRACTICE_TITLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ucenter_question_filter_list, container, false);
		v.findViewById(R.id.backup).setOnClickListener(this);
		((TextView) v.findViewById(R.id.title)).setText(this.title);
		this.listView = (ListView) v.findViewById(R.id.question_list);
		this.listView.setOnItemClickListener(this);
		// The empty view is attached only once loading succeeds, so before then an empty list
		// shows nothing in its place.
		this.emptyView = v.findViewById(R.id.empty);

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The adapter exists only if loading succeeded.
		if (this.adapter != null) {
			this.adapter.reset();
		}

		AppUtils.cancelFuture(this.loadTask, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QuestionRecord item = (QuestionRecord) parent.getAdapter().getItem(position);

		if (item != null) {
			Intent intent = new Intent(getActivity(), HistoryReviewActivity.class);
			// The review opens at path "/" plus the tapped position, so row 3 gives "/3", with the
			// same type, subject and filter as this list.
			intent.putExtra("_practice_mode", 100002);
			intent.putExtra(KEY_PRACTICE_TYPE, this.practiceType);
			intent.putExtra(KEY_SUBJECT, this.subjectId);
			intent.putExtra(KEY_FILTER, this.filter);
			intent.putExtra("_practice_path", "/" + position);
			startActivity(intent);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_PRACTICE_TYPE, this.practiceType);
		outState.putInt(KEY_FILTER, this.filter);
		outState.putInt(KEY_SUBJECT, this.subjectId);
		outState.putString(KEY_PRACTICE_TITLE, this.title);
	}
}
