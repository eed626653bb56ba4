/*
 * Lets the user search for one school and pick it, then writes it into the hosting
 * ProfileEditHost's profile. onCreateView builds the search box and a single-choice list backed by
 * SchoolAdapter. onActivityCreated starts a SchoolLoadTask that fills the adapter and filters it
 * by the current search text. Each edit refilters, and a tap records selectedSchool and moves the
 * check mark through checkedHolder, which the adapter also clears and rebuilds.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.Category;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditHost;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.concurrent.Future;

public class SchoolSelectFragment extends BaseFragment
		implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText searchEdit;


	private Future loadTask;

	/**
	 * These fields are package-visible so that SchoolLoadTask and SchoolAdapter can reach the
	 * adapter, the selection and the checked holder.
	 */
	SchoolAdapter schoolAdapter;
	/**
	 * This is the row currently drawn as checked, or null when none is known.
	 */
	SchoolItemHolder checkedHolder;

	private int gradeId;
	private int areaId;

	/**
	 * The chosen school; filterSchools resets it to null when the filter hides it.
	 */
	Category selectedSchool;

	public static Fragment newInstance(int gradeId, int areaId) {
		Fragment fragment = new SchoolSelectFragment();
		Bundle args = new Bundle();
		args.putInt("gradeId", gradeId);
		args.putInt("areaId", areaId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public String getPageName() {
		return "SchoolSelectFragment";
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, including the empty text set by clearSearch, which shows all
		// schools again.
		schoolAdapter.filterSchools(s.toString());
	}

	protected String getSearchText() {
		return searchEdit.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	protected void clearSearch() {
		searchEdit.setText("");
	}

	protected void confirmSchool() {
		// Nothing is saved until a school is chosen; the toast asks the user to pick one.
		if (selectedSchool == null) {
			Toast.makeText(getActivity(), R.string.school_not_selected, Toast.LENGTH_SHORT).show();
		} else {
			// The hosting activity must implement ProfileEditHost, or this cast throws.
			ProfileEditHost host = (ProfileEditHost) getActivity();
			host.getProfile().setSchool(selectedSchool);
			host.onFieldChanged("school");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView has created schoolAdapter, which applySchools needs.
		loadTask = new SchoolLoadTask(this, gradeId, areaId).execute(getApp().getTaskExecutor());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backup:
				getActivity().finish();
				break;
			case R.id.clean:
				clearSearch();
				break;
			case R.id.finish:
				confirmSchool();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disableBusRegistration();

		// A restored state reads gradeId and areaId from the Bundle written by
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			gradeId = getArguments().getInt("gradeId");
			areaId = getArguments().getInt("areaId");
		} else {
			gradeId = savedInstanceState.getInt("gradeId");
			areaId = savedInstanceState.getInt("areaId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ucenter_profile_school, container, false);

		view.findViewById(R.id.backup).setOnClickListener(this);

		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(this);

		view.findViewById(R.id.clean).setOnClickListener(this);
		view.findViewById(R.id.finish).setOnClickListener(this);

		ListView contentList = (ListView) view.findViewById(R.id.content_list);
		// The loading view stands in as the empty view until the adapter has rows.
		contentList.setEmptyView(view.findViewById(R.id.loading));
		contentList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		contentList.setOnItemClickListener(this);

		schoolAdapter = new SchoolAdapter(this);
		contentList.setAdapter(schoolAdapter);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancels with interruption only while the load is still running.
		if(loadTask != null && !loadTask.isDone()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Set before the check-state logic, so tapping the already-checked row still keeps it
		// selected.
		selectedSchool = (Category) parent.getAdapter().getItem(position);

		// The tag is the SchoolItemHolder that SchoolAdapter.getView attached to this row.
		SchoolItemHolder thisHolder = (SchoolItemHolder) view.getTag();
		if (checkedHolder != null) {
			// Compares list positions; a refilter drops the holder, and getView rebuilds it for
			// the row that shows the selected school.
			if (checkedHolder.position != thisHolder.position) {
				checkedHolder.checkedView.setChecked(false);
			} else {
				return;
			}
		}
		// With no previous holder, or with a different row checked, this row becomes the checked
		// one; for example, tapping row 3 while row 1 is checked unchecks row 1 first.
		thisHolder.checkedView.setChecked(true);

		checkedHolder = thisHolder;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("gradeId", gradeId);
		outState.putInt("areaId", areaId);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
