/*
 * Shows the user's ability report as a radar-chart header plus one row per practice summary,
 * loaded in the background and reloaded when another subject is picked. onCreateView binds the
 * header views and titles the report with the user's current subject, and onActivityCreated starts
 * the first RadarDataTask. That task stores the Ability result in radarData and installs a fresh
 * RadarAdapter that reads it. Tapping the title marks it selected and opens a subject popup, whose
 * dismiss listener unmarks it. Tapping a summary row opens a filtered question list for that
 * practice type.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.notice.Ability;
import com.pelmetor.uda.model.ucenter.PracticeSummary;
import com.pelmetor.uda.notice.UserProfile;
import com.pelmetor.uda.ui.activity.ucenter.QuestionFilterListActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.FloatingTipPopup;
import com.pelmetor.uda.ui.view.OnSubjectPickedListener;
import com.pelmetor.uda.ui.view.SubjectFilterPopup;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class ProgressRadarFragment extends BaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener, OnSubjectPickedListener {

	public static ProgressRadarFragment newInstance() {
		return new ProgressRadarFragment();
	}

	ListView radarList;
	/**
	 * Only RadarDataTask sets this, and only on a non-null result. RadarAdapter reads it on every
	 * call, so the adapter is installed only after this is assigned.
	 */
	Ability radarData;
	private Future loadTask;
	TextView titleView;
	private TextView titleItemView;
	private View headerView;
	private SubjectFilterPopup progressPopup;

	/**
	 * Both tip popups are created on first use and then reused.
	 */
	private FloatingTipPopup capabilityTip;
	private FloatingTipPopup radarTip;

	private void showCapabilityTip(View anchor) {
		if (capabilityTip == null) {
			capabilityTip = new FloatingTipPopup(getActivity());
			capabilityTip.setTipText(R.string.tip_what_is_capability);
		}

		capabilityTip.showAt(anchor);
	}

	// Orders axes 1 and 2 by descending label length, axes 3 and 4 by ascending label length.
	void sortRadarAxes(List axes) {
		try {
			// Only a five-axis list is touched, and index 0 keeps its place. For example, labels
			// of length 2 and 4 at indexes 1 and 2 are swapped. Any cast failure is swallowed,
			// which leaves whatever swaps were already made.
			if (axes != null && axes.size() == 5) {
				Pair neibu, shulu, tihui, kunnan;

				neibu = (Pair) axes.get(1);
				shulu = (Pair) axes.get(2);

				if (((String) neibu.first).length() < ((String) shulu.first).length()) {
					axes.set(1, shulu);
					axes.set(2, neibu);
				}

				tihui = (Pair) axes.get(3);
				kunnan = (Pair) axes.get(4);

				if (((String) tihui.first).length() > ((String) kunnan.first).length()) {
					axes.set(3, kunnan);
					axes.set(4, tihui);
				}
			}
		} catch (Exception e) {
		}
	}

	private void showRadarTip(View anchor) {
		if (radarTip == null) {
			radarTip = new FloatingTipPopup(getActivity(), 3, -2);
			radarTip.setTipText(R.string.tip_what_is_capability_radar);
		}

		radarTip.showAt(anchor);
	}

	@Override
	public String getPageName() {
		return "ProgressRadarFragment";
	}

	/**
	 * The reload below takes its subject id from the user profile, not from the picked subject.
	 */
	@Override
	public void onSubjectPicked(Subject subject) {
		bindReport(subject);
		loadRadarData();
	}

	protected void bindReport(Subject subject) {
		this.titleView.setText(getString(R.string.progress_report));
		this.titleItemView.setText(subject.getName());
		this.titleView.setOnClickListener(this);
	}

	/**
	 * The popup is built once, but a new dismiss listener is set on every show.
	 */
	protected void showProgressPopup() {
		if (this.progressPopup == null) {
			this.progressPopup = new SubjectFilterPopup(getActivity());
			this.progressPopup.setListener(this);
		}

		this.progressPopup.setOnDismissListener(new ProgressPopupDismissListener(this));
		this.progressPopup.showAtAnchor(this.headerView);
	}

	protected void loadRadarData() {
		UserProfile self = getApp().getUserProfile();

		// The previous future is passed to AppUtils.cancelFuture before the new task replaces it.
		AppUtils.cancelFuture(this.loadTask, true);
		this.loadTask = new RadarDataTask(this, self.getSubjectId()).execute(getApp().getTaskExecutor());
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadRadarData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title:
				this.titleView.setSelected(true);
				showProgressPopup();
				break;
			case R.id.backup:
				getActivity().finish();
				break;
			case R.id.radar_tip:
				showRadarTip(v);
				break;
			case R.id.cap_tip:
				showCapabilityTip(v);
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ucenter_progress, container, false);
		radarList = (ListView) v.findViewById(R.id.content);
		radarList.setOnItemClickListener(this);
		radarList.setEmptyView(v.findViewById(R.id.loading));
		this.headerView = v.findViewById(R.id.header);
		this.titleView = (TextView) v.findViewById(R.id.title);
		this.titleItemView = (TextView) v.findViewById(R.id.title_item);

		v.findViewById(R.id.backup).setOnClickListener(this);
		// The title comes from the settings-store entry that matches the profile's subject id.
		bindReport(getApp().getSettingsStore().findItem(getApp().getUserProfile().getSubjectId()));

		MissionDialogManager.getInstance().checkMonster(getActivity());

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		AppUtils.cancelFuture(loadTask, true);
		this.loadTask = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);

		// The header row yields null from the adapter, so only summary rows open the list; the
		// filter extra is always 0 here.
		if (item != null && item instanceof PracticeSummary) {
			PracticeSummary data = (PracticeSummary) item;

			Intent intent = new Intent(getActivity(), QuestionFilterListActivity.class);
			intent.putExtra(QuestionFilterListFragment.KEY_SUBJECT, getApp().getUserProfile().getSubjectId());
			intent.putExtra(QuestionFilterListFragment.KEY_PRACTICE_TYPE, data.getPracticeType());
			intent.putExtra(QuestionFilterListFragment.KEY_PRACTICE_TITLE, data.getTitle());
			intent.putExtra(QuestionFilterListFragment.KEY_FILTER, 0);
			startActivity(intent);
		}
	}
}
